package com.renvaro.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.renvaro.rewards.R;
import com.renvaro.util.Preferences;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Fetches the GCM registration token and stores it in the preferences.
 */
public class RegistrationIntentService extends IntentService {
    /**
     * Also names the service's worker thread through super(TAG).
     */
    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    /**
     * Only writes the token to preferences. A null or empty token leaves any earlier stored token
     * unchanged.
     */
    private void sendRegistrationToServer(String token) {
        // Only non-empty tokens are stored locally.
        if (!TextUtils.isEmpty(token)) {
            Preferences.setPreference(this, "gcm_registration_token", token);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, so the blocking token call is allowed here. Any
        // failure is printed and nothing is stored.
        try {

            // Initially this call goes out to the network to retrieve the token, subsequent calls for the same context,
            // receive the same token

            final String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            sendRegistrationToServer(token);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
