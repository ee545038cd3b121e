/*
 * Abstract base for screens that react to connectivity, show interstitial ads and warn blocked
 * users. While the screen is started, a receiver listens for wifi state broadcasts, records
 * whether a network is available, and calls the subclass's onNetworkConnected each time one is.
 * Ads need initializeAdMob before requestNewInterstitial, because the first creates the ad object
 * the second loads. A loaded ad is shown at once.
 */
package com.renvaro.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AppCompatActivity;

import com.renvaro.constants.ApplicationConstants;
import com.renvaro.dialog.UserBlockedDialog;
import com.renvaro.dialog.listeners.UserBlockedDialogListener;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.NetworkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public abstract class BaseActivity extends AppCompatActivity {


    public InterstitialAd mInterstitialAd;
    private UserBlockedDialog userBlockedDialog;

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so broadcasts arrive only while the screen
        // is visible; the unregister in onStop must stay paired with this call.
        registerReceiver(wifiReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Must run before requestNewInterstitial, which dereferences the ad object created here.
     */
    public void initializeAdMob(String adUnitId) {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad as soon as it finishes loading, so each load request leads straight
                // to a display.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    public abstract void onNetworkConnected();

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Updated on every broadcast, including ones reporting no network, so the flag follows
            // the latest state; repeated broadcasts while connected call onNetworkConnected again
            // each time.
            isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
            if (isNetworkConnected == true) {
                onNetworkConnected();
            }
        }
    };

    public boolean isNetworkConnected = false;

    public void showUserBlockedDialog() {
        // Any dialog still on screen is closed first, so repeated calls leave only one
        // blocked-user dialog showing.
        if (userBlockedDialog != null && userBlockedDialog.isShowing()) {
            userBlockedDialog.dismiss();
        }
        userBlockedDialog = new UserBlockedDialog(BaseActivity.this, new UserBlockedDialogListener() {
            @Override
            public void onOkClick(Dialog dialog) {
                String url = ApplicationConstants.BASE_KEY + ApplicationConstants.API_CONTACT_SUPPORT + "?fromPopUp=" + ApplicationConstants.FROM_POPUP;
                CommonUtils.openWebUrlInExternalBrowser(BaseActivity.this, url);
            }
        });
        userBlockedDialog.show();

    }

}
