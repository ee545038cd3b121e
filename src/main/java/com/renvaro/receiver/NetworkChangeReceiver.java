/*
 * When the network is available, each broadcast uploads the offline play data stored in
 * preferences. The data is encrypted with AESUtils under ApplicationConstants.ApplicationName and
 * sent through MyWebservice.putDailyPlay. The static sending flag keeps one upload in flight at a
 * time across broadcasts. On HTTP 200 the sent rows are removed from the stored JSON array and
 * SendDailyKeepDataService is started.
 */
package com.renvaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvaro.constants.ApplicationConstants;
import com.renvaro.rest.MyWebservice;
import com.renvaro.rest.RestClient;
import com.renvaro.service.SendDailyKeepDataService;
import com.renvaro.util.AESUtils;
import com.renvaro.util.NetworkUtils;
import com.renvaro.util.Preferences;
import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkChangeReceiver extends BroadcastReceiver {
    // True while an upload is in flight, so a broadcast meanwhile does not send the same data again.
    private static boolean sending;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if ((NetworkUtils.isNetworkAvailable(context))) {
            String jsonVal = Preferences.getPreference(context, "play_offline_data");
            // Nothing is sent when the stored data is missing or empty, or when an earlier upload
            // has not answered yet.
            if (!TextUtils.isEmpty(jsonVal) && !sending) {

                final MyWebservice myWebService = RestClient.getMyWebservice();
                try {
                    Call<JsonObject> call = myWebService.putDailyPlay(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonVal));
                    // The flag is set only after encrypt and putDailyPlay have returned. If
                    // encrypt throws GeneralSecurityException, nothing is enqueued and the flag
                    // stays false.
                    sending = true;

                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            sending = false;
                            int responseCode = response.code();
                            // Only HTTP 200 clears the sent data. Any other code, or onFailure,
                            // keeps it, so the next connectivity broadcast sends it again.
                            if (responseCode == 200) {
                                // Rows saved offline meanwhile were appended after the sent ones
                                // and stay for the next upload.
                                try {
                                    JSONArray stored = new JSONArray(Preferences.getPreference(context, "play_offline_data"));
                                    JSONArray rest = new JSONArray();
                                    // Rows are removed by position, because jsonVal is the exact
                                    // string that was sent. Example: 3 rows were sent and 5 are
                                    // stored now, so indexes 3 and 4 are kept.
                                    for (int i = new JSONArray(jsonVal).length(); i < stored.length(); i++) {
                                        rest.put(stored.get(i));
                                    }
                                    // When nothing remains, an empty string is stored, and the
                                    // isEmpty check in onReceive then treats that as no data.
                                    Preferences.setPreference(context, "play_offline_data", rest.length() == 0 ? "" : rest.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(context, SendDailyKeepDataService.class);
                                context.startService(intent);
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Clearing the flag here, as in onResponse, lets a later broadcast try
                            // again. Without it, no further upload would start while the process
                            // lives.
                            sending = false;
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
