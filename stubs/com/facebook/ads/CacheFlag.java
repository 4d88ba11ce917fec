/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt here.
 * It has only the members that MainActivity calls and serves no real ads.
 */
package com.facebook.ads;

/** What an interstitial caches before it is shown. */
public enum CacheFlag {
    VIDEO
}
