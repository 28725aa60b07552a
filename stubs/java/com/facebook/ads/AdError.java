/*
 * Stand-in for the ad service's com.facebook.ads.AdError, which is not rebuilt here: why no ad
 * came.
 */
package com.facebook.ads;

/**
 * Only a public message field here; the SDK's AdError offers getErrorCode and getErrorMessage.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
