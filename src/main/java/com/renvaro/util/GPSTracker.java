/*
 * Reads the position once, when the tracker is built, from the fix the location providers last
 * cached; it never requests updates. GPS is tried first, and the network provider is tried only
 * when GPS gives nothing. Callers check canGetLocation and then read latitude and longitude, and
 * showSettingsAlert offers a way to enable a provider.
 */
package com.renvaro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.renvaro.rewards.R;

/**
 * The device's last known location from the GPS or network provider.
 */
public class GPSTracker {

    private final Context mContext;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        // The lookup runs only here, so the values are fixed at creation; reading a newer fix
        // needs a new GPSTracker.
        getLocation();
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With both providers off, canGetLocation stays false and the coordinates stay 0.0.
        if (!isGPSEnabled && !isNetworkEnabled)
            return;
        // This is set before any fix is found, so true with coordinates of 0.0 means no provider
        // had a cached location.
        canGetLocation = true;
        try {
            Location location = null;
            if (isGPSEnabled)
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The network provider is the fallback when GPS is off or has no cached fix.
            if (location == null && isNetworkEnabled)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws SecurityException, which is only
            // logged; canGetLocation stays true and the coordinates stay 0.0.
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Offers to open the location settings.
     */
    public void showSettingsAlert() {
        // AlertDialog needs mContext to be an Activity context in order to show.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.gpsSettingsDialogTitle)
                .setMessage(R.string.gpsSettingsDialogMessage)
                .setPositiveButton(R.string.gpsSettingsButtonLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.gpsCancelButtonLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
