package com.renvaro.fragment;

import android.support.v4.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the app's screens shown as fragments. The hosting BaseFragmentActivity calls
 * onNetworkConnected when the network comes back. The interstitial members work as BaseActivity's.
 */
public abstract class BaseFragment extends Fragment {

    public InterstitialAd mInterstitialAd;
    public boolean isNetworkConnected = false;

    public abstract void onNetworkConnected();

    /**
     * Must run before requestNewInterstitial, which uses mInterstitialAd. The argument becomes the
     * ad unit id.
     */
    public void initializeAdMob(String adUnitId) {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
