// Stand-in for Google Cloud Messaging's com.google.android.gms.gcm.GcmReceiver. The app's
// subclass handles the push broadcasts itself; without Play services there is nothing more to
// hand them to.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives GCM push broadcasts.
 */
public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
