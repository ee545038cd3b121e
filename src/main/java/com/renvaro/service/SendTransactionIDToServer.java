package com.renvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvaro.model.backroundservice.CallbackResponse;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.rest.RestClient;
import com.renvaro.util.CommonUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started by HomeActivity for a user registered through the app itself (referrer flag
 * "own_app_register"): sends the transaction id of each offer app installed through this app to
 * the campaign callback. The count in a confirmed reply is kept in the offer row, so each
 * transaction is sent once.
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

        List<OfferDetail> installed = OfferDetail.find(OfferDetail.class,
                "IS_APP_INSTALLED = ? AND IS_APP_INSTALLED_THROUGH_APP = ? AND COUNT = ?", "1", "1", "0");

        for (final OfferDetail offerDetail : installed) {
            if (TextUtils.isEmpty(offerDetail.getTransactionID()))
                continue;

            RestClient.getMyWebservice().getCallBack(offerDetail.getTransactionID()).enqueue(new Callback<CallbackResponse>() {
                @Override
                public void onResponse(Call<CallbackResponse> call, Response<CallbackResponse> response) {
                    if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                        offerDetail.setCount(response.body().getCount());
                        offerDetail.save();
                    }
                }

                // On failure the row keeps count 0 and goes with the next run.
                @Override
                public void onFailure(Call<CallbackResponse> call, Throwable t) {

                }
            });
        }
    }
}
