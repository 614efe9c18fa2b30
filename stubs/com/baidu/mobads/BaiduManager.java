// Stand-in for the Baidu ad SDK (an ad service, not rebuilt here): init connects to no ad server.
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {

	public static void init(Context context) {
	}
}
