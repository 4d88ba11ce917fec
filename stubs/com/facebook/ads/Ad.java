/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt here.
 * It has only the members that MainActivity calls and serves no real ads.
 */
package com.facebook.ads;

/** An ad that a listener is told about. */
public interface Ad {
}
