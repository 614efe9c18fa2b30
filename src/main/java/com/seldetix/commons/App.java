/*
 * Sets up process-wide services at startup: the ad SDK, the SharedPreferences behind Config, the
 * image loader that NetworkImageView uses, and the copy of bundled question databases to external
 * storage. The static fields item and temp carry question data between activities;
 * ExamResultActivity reads temp and writes item.
 */
package com.seldetix.commons;

import android.app.Application;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.BaiduManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Map;

public class App extends Application {

	public static Map<String, Object> item;
	public static Object temp;
	
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes of disk cache for images.
	 */
	final int maxDiskSize = 50 * 1024 * 1024;
	
	@Override
	public void onCreate() {
		super.onCreate();
		BaiduManager.init(this);
		
		AdView.setAppSid(this, "YOUR_BAIDU_APP_SID");
		AdView.setAppSec(this, "YOUR_BAIDU_APP_SEC");
		AdSettings.setKey(new String[]{"baidu", "中 国 "});
		
		Config.getInstance().init(this);

		ImageLoaderConfiguration config =
				new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(maxDiskSize)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		ImageLoader.getInstance().init(config);

		
		DBMover mover = new DBMover(this);
		mover.moveDB();
	}
}
