/*
 * onHandleIntent stores the current date and the loaded rows in fields that apiForSendPlatData
 * then reads, so it must run first. When the service is destroyed, resetData clears each
 * unfinished row's time and increases its day counter. Once the counter reaches the required day
 * count, resetData calls deleteData, which removes the package's play rows and marks its offers as
 * earned. The upload is asynchronous, so its callbacks can run after onDestroy has already reset
 * the rows. For that reason the request body is built beforehand from the loaded objects.
 */
package com.renvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renvaro.constants.ApplicationConstants;
import com.renvaro.model.localdb.ApplicationPlayDetail;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.rest.MyWebservice;
import com.renvaro.rest.RestClient;
import com.renvaro.util.AESUtils;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.NetworkUtils;
import com.renvaro.util.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads today's unsynced play rows, or buffers them in a preference when offline or when the
 * upload fails. Each time the service is destroyed it advances the per-row day counters.
 */
public class SendPlayServiceData extends IntentService {

    /**
     * Filled by onHandleIntent. apiForSendPlatData builds the request body from this list.
     */
    private List<ApplicationPlayDetail> mPlayList = new ArrayList<ApplicationPlayDetail>();
    /**
     * Holds the local date as dd-MM-yyyy and is matched against the DATE column with LIKE, which
     * matches exactly here because the pattern has no wildcards.
     */
    private String currentDate;
    private Context mContext;

    public SendPlayServiceData() {
        super("SendPlayServiceData");
    }

    /**
     * Posts one encrypted JSON array with one object per play row. The response is only decrypted
     * and logged; no local row changes here. A failed request adds the array to the offline data.
     */
    private void apiForSendPlatData() {

        // This is a separate network check from the one in onHandleIntent. When it reports no
        // network, nothing is sent and nothing is added to the offline data.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            JSONArray jsonArray = new JSONArray();
            String userId = Preferences.getPreference(mContext, "user_id");
            for (ApplicationPlayDetail item : mPlayList) {
                JSONObject jsonObj = new JSONObject();
                try {
                    // A JSONException on one field leaves that object partly filled, but the
                    // object is still added to the array.
                    jsonObj.put("user_id", userId);
                    jsonObj.put("campaign_id", item.getCampaignId());
                    jsonObj.put("date", item.getDate());
                    jsonObj.put("timeUsed", item.getTotalTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObj);
            }

            jsonArray.toString();

            if (!mPlayList.isEmpty() && mPlayList.size() > 0) {

                MyWebservice myWebService = RestClient.getMyWebservice();
                try {
                    // Encryption may throw GeneralSecurityException, caught below. In that case no
                    // request is made and the rows are not buffered.
                    Call<JsonObject> call = myWebService.putDailyPlay(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonArray.toString()));
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.code() == 200) {
                                JsonObject body = response.body();
                                String playEarn = body.get("play_earn").getAsString();

                                // The reply's "play_earn" field holds encrypted JSON. Its
                                // decrypted code is read but changes no local data, and any
                                // decrypt or parse exception is only printed.
                                try {
                                    String decrypted = AESUtils.decrypt(ApplicationConstants.ApplicationName, playEarn);

                                    JsonObject playEarnReply = new Gson().fromJson(decrypted, JsonObject.class);

                                    Log.e("test SendPlayServiceData ", "decrypt---" + playEarnReply.toString());
                                    if (playEarnReply != null && playEarnReply.has("code")) {
                                        playEarnReply.get("code").getAsInt();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A failed request keeps the rows with the offline data, as an offline
                        // run does, since onDestroy has already reset today's time.
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            try {
                                String stored = Preferences.getPreference(mContext, "play_offline_data");
                                // A missing or empty preference starts a new array. Otherwise the
                                // failed request's objects are appended after the stored ones, so
                                // repeated failures accumulate entries.
                                JSONArray json = TextUtils.isEmpty(stored) ? new JSONArray() : new JSONArray(stored);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    json.put(jsonArray.get(i));
                                }
                                Preferences.setPreference(mContext, "play_offline_data", json.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Deletes every play row whose package name equals the argument, then marks each offer whose
     * package name matches (as a LIKE pattern) as play earned and saves it.
     */
    private void deleteData(String packageName) {
        ApplicationPlayDetail.deleteAll(ApplicationPlayDetail.class, "APPLICATION_PACKAGE_NAME = ?", packageName + "");

        List<OfferDetail> list =
                OfferDetail.findWithQuery(OfferDetail.class, "SELECT * FROM offer_detail WHERE PACKAGE_NAME LIKE ?", packageName + "");

        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIsDailyPlayEarned(true);
                list.get(i).save();
            }
        }
    }

    /**
     * For each play row still marked "no", resets its stored time to "0" and its sync flag for the
     * next day, then increases its day count. Example: a play day of "3" with count 1 saves count
     * 2. With count 2, the new count 3 is at least 3, so the row is set to "yes" and synced and
     * deleteData runs. A null or empty play day means 0 required days, so the row ends on its
     * first reset. A non-numeric play day throws NumberFormatException here.
     */
    private void resetData() {
        List<ApplicationPlayDetail> playList =
                ApplicationPlayDetail.find(ApplicationPlayDetail.class, "PLAY_OVER = ?", "no");

        if (!playList.isEmpty()) {
            for (int i = 0; i < playList.size(); i++) {
                ApplicationPlayDetail item = playList.get(i);
                item.setTotalTime("0");
                item.setIsSynced(false);
                String requiredDay = playList.get(i).getPlayDay();
                int mRequiredDay = 0;
                if (requiredDay != null && !requiredDay.isEmpty()) {
                    mRequiredDay = Integer.parseInt(requiredDay);
                }

                int jCount = item.getCount();
                jCount = jCount + 1;

                if (jCount >= mRequiredDay) {
                    item.setPlayOver("yes");
                    item.setIsSynced(true);
                    // deleteData removes this package's rows from the table before the save below
                    // runs.
                    deleteData(item.getApplicationPackageName());
                } else {
                    item.setCount(jCount);
                }
                item.save();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Runs when the service stops after handling its queued intents. So the rows are reset
        // even when they were only buffered offline or their upload is still in flight.
        resetData();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mContext = this;

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // The date is computed on every intent and inserted into the query text below.
        currentDate = sdf.format(cal.getTime());

        if (NetworkUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(Preferences.getPreference(this, "user_id"))) {

            mPlayList =
                    ApplicationPlayDetail.findWithQuery(ApplicationPlayDetail.class, "SELECT * FROM application_play_detail WHERE IS_SYNCED = 0 AND DATE LIKE '" + currentDate + "'");

            if (!mPlayList.isEmpty() && mPlayList.size() > 0) {
                apiForSendPlatData();
            }
        } else {
            // This branch runs when there is no network or no stored user id. The rows are
            // appended to the stored offline array with the user id read from preferences, which
            // may be empty here.
            mPlayList =
                    ApplicationPlayDetail.findWithQuery(ApplicationPlayDetail.class, "SELECT * FROM application_play_detail WHERE IS_SYNCED = 0 AND DATE LIKE '" + currentDate + "'");

            try {
                JSONArray json = null;
                if (!TextUtils.isEmpty(Preferences.getPreference(mContext, "play_offline_data"))) {
                    // Stored text that is not a valid JSON array throws JSONException, caught
                    // below, and the preference is left unchanged.
                    json = new JSONArray(Preferences.getPreference(mContext, "play_offline_data"));
                } else {
                    json = new JSONArray();
                }

                for (ApplicationPlayDetail item : mPlayList) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("user_id", Preferences.getPreference(mContext, "user_id"));
                        jsonObj.put("campaign_id", item.getCampaignId());
                        jsonObj.put("date", item.getDate());
                        jsonObj.put("timeUsed", item.getTotalTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.put(jsonObj);
                }

                // Each offline run appends again, and nothing in this class clears
                // play_offline_data.
                Preferences.setPreference(mContext, "play_offline_data", json.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public SendPlayServiceData(String name) {
        super(name);
    }


}
