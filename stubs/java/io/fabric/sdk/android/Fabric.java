// Stand-in for Fabric's io.fabric.sdk.android.Fabric (crash reporting SDK): starting it does
// nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits.
 */
public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
