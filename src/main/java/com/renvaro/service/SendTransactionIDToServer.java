package com.renvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.renvaro.model.backroundservice.CallbackResponse;
import com.renvaro.rest.RestClient;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started by HomeActivity for a user registered through another user's share of this app (referrer flag
 * "own_app_register"): asks ownappshare for the referral's transaction id, keeps it in
 * user_referral_transaction_id and sends it to the campaign callback. A confirmed callback clears the
 * referrer flag, so the referral is not sent again until a login sets the flag anew.
 */
public class SendTransactionIDToServer extends IntentService {

    Context mContext;

    public SendTransactionIDToServer() {
        super("SendTransactionIDToServer");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = this;
        if (!CommonUtils.isNetworkAvailable(this))
            return;

        String transactionId = Preferences.getPreference(this, "user_referral_transaction_id");
        if (!TextUtils.isEmpty(transactionId)) {
            sendTransactionId(transactionId);
            return;
        }

        RestClient.getMyWebservice().shareOwnApp(Preferences.getPreference(this, "user_id")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200 && response.body() != null && response.body().has("transaction_id")) {
                    String id = response.body().get("transaction_id").getAsString();
                    Preferences.setPreference(mContext, "user_referral_transaction_id", id);
                    sendTransactionId(id);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    private void sendTransactionId(String transactionId) {
        RestClient.getMyWebservice().getCallBack(transactionId).enqueue(new Callback<CallbackResponse>() {
            @Override
            public void onResponse(Call<CallbackResponse> call, Response<CallbackResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                    Preferences.setPreference(mContext, "referrar_flag", "");
                }
            }

            // On failure the kept id goes with the next run.
            @Override
            public void onFailure(Call<CallbackResponse> call, Throwable t) {

            }
        });
    }
}
