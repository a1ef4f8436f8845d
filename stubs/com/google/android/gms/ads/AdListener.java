/*
 * Stand-in for Google Mobile Ads' AdListener, which cannot be had here. No ad ever loads, so it is
 * never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
