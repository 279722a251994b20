package com.obvodor.indian.metrotrainsimulatore;

/**
 * Stand-in for the ad network: Start creates it and Group calls it where ads would show. It
 * shows no ad and asks no network.
 */
public class GameAd {
	void initAds(Start start) {
	}

	void loadInterstitialAd() {
	}

	void showInterstitialAd() {
	}
}
