// Stand-in for Google Cloud Messaging's com.google.android.gms.gcm.GoogleCloudMessaging: only the
// token scope the app asks InstanceID for.
package com.google.android.gms.gcm;

/**
 * Google Cloud Messaging constants.
 */
public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
