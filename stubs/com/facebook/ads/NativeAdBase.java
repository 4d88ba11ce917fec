/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt here.
 * It has only the members that MainActivity calls and serves no real ads.
 */
package com.facebook.ads;

/** What the native ads have in common; here only the media cache flag. */
public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }
}
