// Stand-in for Google Play services' com.google.android.gms.iid.InstanceIDListenerService. The
// token of these stand-ins never changes, so onTokenRefresh is only there for subclasses.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service told when the install's token has to be fetched again.
 */
public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
