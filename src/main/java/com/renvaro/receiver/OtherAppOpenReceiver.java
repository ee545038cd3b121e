/*
 * A broadcast receiver whose onReceive does nothing, so any broadcast delivered to it is ignored.
 */
package com.renvaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OtherAppOpenReceiver extends BroadcastReceiver {

    public OtherAppOpenReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
    }

}
