// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd. No ad is ever
// served: loading logs the request and never reports an ad as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad.
 */
public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * No ad event ever happens here, so the listener is not kept.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "No ad served for ad unit " + adUnitId);
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public void show() {
        Log.i(TAG, "No ad loaded for ad unit " + adUnitId);
    }
}
