/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt here.
 * It has only the members that MainActivity calls and serves no real ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The AdChoices icon of a native ad: an empty view here. */
public class AdOptionsView extends LinearLayout {

    public enum Orientation {
        HORIZONTAL
    }

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout, Orientation orientation, int iconSizeDp) {
        super(context);
    }
}
