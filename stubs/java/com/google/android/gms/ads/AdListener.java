// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener. No ad is ever served
// here, so these callbacks are not called.
package com.google.android.gms.ads;

/**
 * Receives ad events; each method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
