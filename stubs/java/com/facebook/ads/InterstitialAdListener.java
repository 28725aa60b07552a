/*
 * Stand-in for the ad service's com.facebook.ads.InterstitialAdListener, which is not rebuilt
 * here: what an interstitial ad tells its caller.
 */
package com.facebook.ads;

/**
 * The SDK's version inherits four of these from AdListener.
 */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
