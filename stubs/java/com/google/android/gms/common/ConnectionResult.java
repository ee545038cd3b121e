// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: only the
// SUCCESS code the app compares against (the real library is tied to the Play services app).
package com.google.android.gms.common;

/**
 * Outcome codes of Play services checks and connections.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
