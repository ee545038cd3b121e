// Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient.
// There is no advertising id without Play services, so the lookup fails as it does on a device
// without them.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Looks up the device's advertising id.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
    }

    public static final class Info {

        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
