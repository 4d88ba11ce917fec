/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt here.
 * It has only the members that MainActivity calls and serves no real ads.
 */
package com.facebook.ads;

import android.content.Context;

/** The SDK's start; the stand-in has nothing to set up. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
