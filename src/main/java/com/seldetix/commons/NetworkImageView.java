/*
 * An ImageView that loads its picture from a URI through the shared ImageLoader, which App
 * initializes at startup and which must be ready before setImageUri is called. All three
 * constructors build the same display options.
 */
package com.seldetix.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class NetworkImageView extends ImageView {

    private DisplayImageOptions options;

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDisplayOption();
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplayOption();
    }

    public NetworkImageView(Context context) {
        super(context);
        initDisplayOption();
    }
    
    public void initDisplayOption() {
    	// Caches in memory and on disk, decodes with an integer sample factor to shrink large
    	// images, and uses RGB_565 at two bytes per pixel.
    	options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
    }
    
    public void setImageUri(String imageUri) {
        ImageLoader.getInstance().displayImage(imageUri, this, options);
    }
}
