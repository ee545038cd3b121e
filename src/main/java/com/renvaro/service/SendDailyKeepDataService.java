/*
 * Reports the campaign ids of unsynced keep rows to the server. On a confirmed reply it marks
 * those rows synced and clears the keep data of offers that have reached their required number of
 * synced keep days. onHandleIntent checks the network and a stored user id, loads every row with
 * IS_SYNCED = 0, turns the rows' campaign ids into a JSON array string, and passes both the string
 * and the rows to sendDailyKeepDataToTheServer. That method encrypts a request and sends it
 * asynchronously. Its callback updates exactly the rows it was handed, then calls
 * deleteAlreadyEarnedData and sets the keep_sync preference.
 */
package com.renvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.renvaro.constants.ApplicationConstants;
import com.renvaro.model.localdb.ApplicationKeepDetail;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.rest.MyWebservice;
import com.renvaro.rest.RestClient;
import com.renvaro.util.AESUtils;
import com.renvaro.util.NetworkUtils;
import com.renvaro.util.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendDailyKeepDataService extends IntentService {

    Context mContext;

    public SendDailyKeepDataService() {
        super("SendDailyKeepDataService");
    }

    /**
     * For each offer with a keep task, counts the synced keep rows of its package. Once the count
     * reaches the offer's required keep days, the offer is marked as having earned its daily keep
     * reward and every keep row of that package is deleted. Example: a required "3" with three
     * synced rows marks the offer and removes the rows, while two rows leave both unchanged.
     */
    final void deleteAlreadyEarnedData()
    {
        List<OfferDetail> list =
                OfferDetail.findWithQuery(OfferDetail.class, "SELECT * FROM offer_detail WHERE IS_PROCESS_KEEP_AVAILABLE = 1");
        for (int i = 0; i < list.size(); i++)
        {
            String requiredKeepDay =  list.get(i).getProcessKeepDay();

            try{
                // The package name is used as a LIKE pattern, so any % or _ in it acts as a
                // wildcard.
                List<ApplicationKeepDetail> keepList = ApplicationKeepDetail.findWithQuery(ApplicationKeepDetail.class,
                        "SELECT * FROM application_keep_detail WHERE APPLICATION_PACKAGE_NAME LIKE ? AND IS_SYNCED = 1", list.get(i).getPackageName() + "");

                // A null or non-numeric required day count throws here. The catch skips only that
                // offer, and the loop goes on to the next one.
                if (keepList.size() >= Integer.parseInt(requiredKeepDay))
                {
                    list.get(i).setIsDailyKeepEarned(true);
                    list.get(i).save();
                    ApplicationKeepDetail.executeQuery("DELETE FROM application_keep_detail WHERE APPLICATION_PACKAGE_NAME LIKE ?", list.get(i).getPackageName() + "");
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns JSON array text with one campaign id per row in list order, duplicates included;
     * three rows give a three-element array.
     */
    private String getJsonStringOfKeepPackages(List<ApplicationKeepDetail> tempList)
    {
        JSONArray jsonArray = new JSONArray();

        for (ApplicationKeepDetail item : tempList) {
            jsonArray.put(item.getCampaignId());
        }
        return jsonArray.toString();
    }

    private void sendDailyKeepDataToTheServer(String campaignIds, final List<ApplicationKeepDetail> tempList)
    {
        // No request is made when the device's ANDROID_ID is null or empty.
        if (!TextUtils.isEmpty(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)))
        {
            try {
                Calendar cal = Calendar.getInstance();
                // The date is the device's current local date, written day-month-year with
                // two-digit day and month.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String date = sdf.format(cal.getTime());

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("date",date);
                jsonObject.put("user_id", Preferences.getPreference(SendDailyKeepDataService.this,"user_id"));
                // The ids are added as already-serialised text, so the server receives a string
                // field rather than a nested array.
                jsonObject.put("campaign_ids",campaignIds);

                MyWebservice myWebService = RestClient.getMyWebservice();
                // The whole request object is encrypted with AESUtils, keyed by the application
                // name, and the reply field is decrypted the same way below.
                Call<JsonObject> call = myWebService.sendKeepDataToServer(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString()));
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body;
                        String keepPlay;
                        // Only HTTP 200 is acted on. Other codes and failed calls leave the rows
                        // unsynced, so the next run selects and sends them again.
                        if (response.code() == 200)
                           {
                               body = response.body();
                               // The reply carries encrypted JSON under "keepplay", and its own
                               // "code" must also be 200 before anything local changes.
                               keepPlay = body.get("keepplay").getAsString();

                               try {
                                   String decrypted = AESUtils.decrypt(ApplicationConstants.ApplicationName, keepPlay);

                                   JsonObject jObjectUpdatedKeep = new Gson().fromJson(decrypted, JsonObject.class);

                                   if (jObjectUpdatedKeep != null && jObjectUpdatedKeep.has("code"))
                                   {
                                       if (jObjectUpdatedKeep.get("code").getAsInt() == 200)
                                       {
                                           // Marks only the rows that were sent; rows saved since
                                           // stay unsynced for the next run.
                                           for (ApplicationKeepDetail item : tempList) {
                                               ApplicationKeepDetail.executeQuery("UPDATE application_keep_detail SET IS_SYNCED = 1 WHERE ID = ?", item.getId() + "");
                                           }
                                           // This runs after the rows are marked synced so that
                                           // the just-confirmed days count toward each offer's
                                           // required total.
                                           deleteAlreadyEarnedData();

                                           // The callback runs asynchronously after onHandleIntent
                                           // has returned, which is why it uses the mContext field
                                           // set there.
                                           Preferences.setPreference(mContext, "keep_sync", true);
                                       }
                                   }
                               } catch (Exception e) {
                                   e.printStackTrace();
                               }
                           }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = this;
        if (NetworkUtils.isNetworkAvailable(this))
        {
            if (!TextUtils.isEmpty(Preferences.getPreference(this, "user_id")))
            {
                List<ApplicationKeepDetail> tempList =
                        ApplicationKeepDetail.findWithQuery(ApplicationKeepDetail.class, "SELECT * FROM application_keep_detail WHERE IS_SYNCED = 0");

                if (!tempList.isEmpty())
                {
                    String jsonString = getJsonStringOfKeepPackages(tempList);
                    sendDailyKeepDataToTheServer(jsonString, tempList);
                }
            }
        }
    }
}
