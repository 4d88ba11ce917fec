/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt here.
 * It has only the members that MainActivity calls and serves no real ads.
 */
package com.facebook.ads;

/** Why a load failed; the stand-in never fails. */
public class AdError {
}
