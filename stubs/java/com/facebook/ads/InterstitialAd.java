/*
 * Stand-in for the ad service's com.facebook.ads.InterstitialAd, which is not rebuilt here: there
 * is no ad to be had, so every load answers onError with "no fill"; show and destroy do nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /**
     * Always calls onError with "No fill" before returning; the SDK loads asynchronously and may
     * succeed.
     */
    public void loadAd(LoadAdConfig config) {
        config.listener.onError(this, new AdError("No fill"));
    }

    public void show() {
    }

    public void destroy() {
    }

    public static class LoadAdConfig {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
