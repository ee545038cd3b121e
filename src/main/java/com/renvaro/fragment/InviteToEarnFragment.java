/*
 * Shows invite text fetched from a web service and lets the user share a referral link.
 * onCreateView binds the views, prepares a non-cancelable progress dialog and requests an ad.
 * onViewCreated starts attribution tracking and loads the content, showing the dialog until the
 * call returns. The share button, wired through the binder, opens a chooser with the stored
 * referral URL and logs the share to both analytics services. onResume hides toolbar controls,
 * sets the title and sends a screen view.
 */
package com.renvaro.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.renvaro.RenvaRoApp;
import com.renvaro.activity.HomeActivity;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteToEarnFragment extends BaseFragment {

    @Bind(R.id.btn_refer_share)
    Button btnReferShare;
    @Bind(R.id.tv_invite_earn_title)
    CustomTextView tvInviteEarnTitle;
    @Bind(R.id.tv_invite_earn_desc)
    CustomTextView tvInviteEarnDesc;
    private final String TAG = InviteToEarnFragment.class.getSimpleName();
    private Context mContext;
    private Tracker mTracker;
    /**
     * This dialog is shared between initData's callbacks and onDestroyView, and whichever of them
     * runs first while it is showing dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invite_to_earn, container, false);
        ButterKnife.bind(this, v);
        mContext = getActivity();
        // Not cancelable, so only the response or failure callback below or onDestroyView can
        // dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("loading...");
        progressDialog.setCancelable(false);
        initializeAdMob(getResources().getString(R.string.interstital_invite_to_earn_ad_unit_id));
        requestNewInterstitial();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initData on every view creation, so tracking starts again each time the view
        // is recreated.
        AppsFlyerLib.getInstance().startTracking(getActivity().getApplication(), "YOUR_APPSFLYER_DEV_KEY");
        initData();
    }

    /**
     * Without a network no request is made, no dialog is shown and the texts keep their layout
     * values.
     */
    private void initData() {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            progressDialog.show();
            RestClient.getMyWebservice().getInviteContent().enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Content is applied only when both the HTTP status and the body's own "code"
                    // field are 200. The body must hold a "message" object with string "title" and
                    // "message" entries, and the latter may contain HTML. Any parse error, such as
                    // a missing key, is printed and the texts stay unchanged.
                    if (response.code() == 200) {
                        JsonObject jsonObject = response.body();
                        if (jsonObject != null) {
                            try {
                                if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 200) {
                                    tvInviteEarnTitle.setText(jsonObject.getAsJsonObject("message").get("title").getAsString());
                                    tvInviteEarnDesc.setText(Html.fromHtml(jsonObject.getAsJsonObject("message").get("message").getAsString()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs after every response, successful or not, because it sits outside the
                    // status check.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }


                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the view when the request is still
        // pending as the view is destroyed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        ButterKnife.unbind(this);
    }

    @Override
    public void onNetworkConnected() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).btnfab.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivNotificationStatus.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvProjecttitle.setText(R.string.invite_earn_title);


        // Get tracker.
        Tracker t = ((RenvaRoApp) getActivity().getApplication()).getDefaultTracker();

        // Set screen name.
        t.setScreenName("Invite to Earn Screen");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @OnClick(R.id.btn_refer_share)
    public void onClick() {
        // The shared message is fixed text followed by the value stored under "user_referral_url".
        String referCode = "Hey! Check out Bounty Star, an awesome app that lets you earn Money! It's working great for me!! Get it free here: " + Preferences.getPreference(getActivity(), "user_referral_url");
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, referCode);
        share.setType("text/plain");
        // The chooser, titled by the sendViaLabel resource, makes the user pick a target each
        // time.
        startActivity(Intent.createChooser(share, getResources().getText(R.string.sendViaLabel)));

        // Appsflyer logs

        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Logs the share with an empty value map, then sends a matching analytics event through
        // the application's default tracker, which is read from mContext at click time.
        AppsFlyerLib.getInstance().trackEvent(getActivity(), "Own_App_Share", eventValue);
        mTracker = ((RenvaRoApp) mContext.getApplicationContext()).getDefaultTracker();
        // The label carries no personal data, and the value is always 1.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("App share")
                .setAction("Click share application")
                .setLabel("User has click on share")
                .setValue(1L)
                .build());

    }
}
