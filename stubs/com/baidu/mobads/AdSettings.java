// Stand-in for the Baidu ad SDK (an ad service, not rebuilt here): it takes the ad keywords and
// serves no ad.
package com.baidu.mobads;

public class AdSettings {

	public static void setKey(String[] keys) {
	}
}
