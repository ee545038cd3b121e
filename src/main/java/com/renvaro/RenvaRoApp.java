/*
 * Application object built on SugarApp that prepares the process before any screen opens. It
 * enables MultiDex as the base context attaches, stores the app name string in a shared static at
 * startup, and starts Crashlytics. It also hands out one lazily created Google Analytics tracker
 * on request.
 */
package com.renvaro;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.renvaro.constants.ApplicationConstants;
import com.renvaro.rewards.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.orm.SugarApp;

import io.fabric.sdk.android.Fabric;

public class RenvaRoApp extends SugarApp {

    private Tracker mTracker;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate and before any class from a secondary
        // dex file loads; it follows super so the base context is already attached.
        MultiDex.install(this);
    }

    /**
     * Synchronized so that two threads asking at once still create only one tracker; every later
     * call returns that same instance.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts, so code reading ApplicationConstants.ApplicationName
        // later finds it filled.
        ApplicationConstants.ApplicationName = getBaseContext().getString(R.string.BOUNTYAPPNAME);
        Fabric.with(this, new Crashlytics());
    }

}
