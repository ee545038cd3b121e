/*
 * Each run first checks the network and reads every row still marked unsynced, stopping early when
 * there is none. It then builds one JSON request holding the user id, the device's ANDROID_ID and
 * the packages, encrypts it and sends it asynchronously. The rows are updated only from the
 * callback, so an offline device, a failed call, an error reply or an exception all leave them to
 * a later run.
 */
package com.renvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.renvaro.constants.ApplicationConstants;
import com.renvaro.model.localdb.InstalledApplication;
import com.renvaro.rest.RestClient;
import com.renvaro.util.AESUtils;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads the unsynced rows of installed_application as "pkg@AppName" entries through
 * device_packages. When the server confirms with code 200, the rows that were sent are marked synced.
 */
public class SendAllPackageService extends IntentService {

    /**
     * Set to the service itself at the start of each run and used to read the user_id preference.
     */
    Context mContext;

    public SendAllPackageService() {
        super("SendAllPackageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = this;
        if (!CommonUtils.isNetworkAvailable(this))
            return;

        // The list is final because the callback marks exactly these rows, not rows added after
        // the request was built.
        final List<InstalledApplication> unsynced = InstalledApplication.findWithQuery(InstalledApplication.class,
                "SELECT * FROM installed_application WHERE IS_SYNCED = 0");
        if (unsynced.isEmpty())
            return;

        JSONArray packageSet = new JSONArray();
        for (InstalledApplication installedApplication : unsynced) {
            // For example, package com.example.notes labelled Notes becomes
            // com.example.notes@Notes. The label is not escaped, so an @ inside it is sent as it
            // is.
            packageSet.put(installedApplication.getAppPackage() + "@" + installedApplication.getAppName());
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", Preferences.getPreference(mContext, "user_id"));
            // The empty-string prefix turns a null ANDROID_ID into the text null instead of a null
            // value, which would drop the key.
            jsonObject.put("device_id", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            // The array goes in as its JSON text, so packages is a string that holds an array, not
            // a nested array.
            jsonObject.put("packages", packageSet.toString());

            // The request body is the Base64 AES ciphertext of the JSON text, keyed with
            // ApplicationConstants.ApplicationName. An encryption failure reaches the outer catch
            // and nothing is sent.
            Call<JsonObject> call = RestClient.getMyWebservice().sendPackageName(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString()));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (response.code() == 200) {
                            // A missing body or device_packages field, or ciphertext that will not
                            // decrypt, throws and is caught below, which leaves the rows unsynced.
                            String reply = AESUtils.decrypt(ApplicationConstants.ApplicationName, response.body().get("device_packages").getAsString());
                            JsonObject jsonReply = new Gson().fromJson(reply, JsonObject.class);
                            // Both the HTTP status and the code inside the decrypted reply must be
                            // 200.
                            if (jsonReply != null && jsonReply.has("code") && jsonReply.get("code").getAsInt() == 200) {
                                for (InstalledApplication installedApplication : unsynced) {
                                    installedApplication.setIsSynced(true);
                                    installedApplication.save();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On failure the rows stay unsynced and go with the next run.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
