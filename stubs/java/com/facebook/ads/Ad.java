/*
 * Stand-in for the ad service's com.facebook.ads.Ad, which is not rebuilt here: an ad.
 */
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods such as destroy.
 */
public interface Ad {
}
