// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest. No ad is ever served
// here, so a request carries nothing.
package com.google.android.gms.ads;

/**
 * A request for one ad.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * Test devices only matter when ads are served, which they are not here.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
