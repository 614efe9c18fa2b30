// Stand-in for the Baidu ad SDK (an ad service, not rebuilt here): the interstitial's callbacks.
package com.baidu.mobads;

public interface InterstitialAdListener {

	void onAdReady();

	void onAdPresent();

	void onAdClick(InterstitialAd interstitialAd);

	void onAdDismissed();

	void onAdFailed(String reason);
}
