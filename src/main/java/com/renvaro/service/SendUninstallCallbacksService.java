package com.renvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
 * Started by HomeActivity: for each offer app installed through this app that is no longer on the
 * device, reports the "uninstall" action of the offer's transaction (campaign_actions). A confirmed
 * report marks the row not installed, which also ends its keep and play tracking.
 */
public class SendUninstallCallbacksService extends IntentService {

    Context mContext;

    public SendUninstallCallbacksService() {
        super("SendUninstallCallbacksService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = this;
        if (!CommonUtils.isNetworkAvailable(this))
            return;

        List<OfferDetail> installed = OfferDetail.find(OfferDetail.class,
                "IS_APP_INSTALLED = ? AND IS_APP_INSTALLED_THROUGH_APP = ?", "1", "1");

        for (final OfferDetail offerDetail : installed) {
            if (TextUtils.isEmpty(offerDetail.getTransactionID()) || TextUtils.isEmpty(offerDetail.getPackageName()))
                continue;
            try {
                getPackageManager().getPackageInfo(offerDetail.getPackageName(), 0);
                continue;
            } catch (PackageManager.NameNotFoundException e) {
                // no longer installed: reported below
            }

            RestClient.getMyWebservice().getCampaignActions(offerDetail.getTransactionID(), "uninstall").enqueue(new Callback<CallbackResponse>() {
                @Override
                public void onResponse(Call<CallbackResponse> call, Response<CallbackResponse> response) {
                    if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                        offerDetail.setIsAppInstalled(false);
                        offerDetail.save();
                    }
                }

                // On failure the row stays installed and is reported on the next run.
                @Override
                public void onFailure(Call<CallbackResponse> call, Throwable t) {

                }
            });
        }
    }
}
