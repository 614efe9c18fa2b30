// Stand-in for the Baidu ad SDK (an ad service, not rebuilt here): the banner view that the
// screens add to their adContainer. It serves no ad, so it stays hidden and takes no room.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, String adPlaceId) {
		super(context);
		setVisibility(GONE);
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public static void setAppSec(Context context, String appSec) {
	}
}
