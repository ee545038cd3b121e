/*
 * Shows the wallet screen: a history list topped by a header with locked and unlocked balances and
 * a redeem control, or a no-money panel. Each onCreateView binds views, shows a blocking progress
 * dialog and starts the wallet request. The request is kept in walletCall so onDestroyView can
 * cancel it. WalletCallback fills this fragment's fields when the reply arrives, and its header's
 * redeem control hands taps to RedeemClickListener. onResume restyles the host HomeActivity
 * toolbar from stored balances without waiting for the network.
 */
package com.renvaro.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.RenvaRoApp;
import com.renvaro.activity.HomeActivity;
import com.renvaro.adapter.WalletAdapter;
import com.renvaro.model.Wallet;
import com.renvaro.model.wallet.WalletHistory;
import com.renvaro.model.wallet.WalletResponse;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WalletFragment extends BaseFragment {
    @Bind(R.id.lv_wallet)
    public ListView lvWallet;
    @Bind(R.id.llNointernet)
    public LinearLayout llNointernet;
    @Bind(R.id.ll_no_money)
    public LinearLayout llNoMoney;
    /**
     * Shared list: WalletCallback clears and refills it, and the adapter reads from it.
     */
    List<WalletHistory> walletItems = new ArrayList<>();

    Context mContext;
    /**
     * Null until WalletCallback calls initHeader, since these views live in the list header, not
     * the fragment layout.
     */
    CustomTextView tvLockWallet, tvUnlockWallet, tvReedem;
    WalletAdapter walletAdapter;
    /**
     * Written by WalletCallback from the server's Wallet; total is locked plus unlocked.
     */
    int lockedWallet = 0, totalWallet = 0, unlockedWallet = 0;
    CardView walletCardView;
    Wallet wallet;
    private ProgressDialog mProgressDialog;
    /**
     * Kept only so onDestroyView can cancel a reply still on its way.
     */
    Call<WalletResponse> walletCall;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Binding the views
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        ButterKnife.bind(this, view);
        // mContext must be set before the request below, which uses it for the network check and
        // the dialog.
        mContext = getContext();
        // Loading starts here, not in onActivityCreated, so every new view, including one after
        // returning from the back stack, fetches again.
        apiCallForWalletList();
        initializeAdMob(getResources().getString(R.string.interstital_wallet_screen_ad_unit_id));
        requestNewInterstitial();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view loads the wallet again, so a reply still on its way is dropped with this view.
        dismissProgressDialog();
        if (walletCall != null)
            walletCall.cancel();
        ButterKnife.unbind(this);
    }

    /**
     * Left empty, so regaining the connection does not reload the wallet; only a new view does.
     */
    @Override
    public void onNetworkConnected() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).btnfab.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvProjecttitle.setText(R.string.wallet_tital);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setText("" + Preferences.getPreference_int(getActivity(), "unlock_wallet"));


        // Only toggles the banner; no request is made here.
        if (!CommonUtils.isNetworkAvailable(mContext))
            llNointernet.setVisibility(View.VISIBLE);
        else
            llNointernet.setVisibility(View.GONE);

        if (Preferences.getPreference_boolean(mContext, "notification_on")) {
            ((HomeActivity) getActivity()).ivNotificationStatus.setVisibility(View.VISIBLE);
        }

        /* Add the analytics code */
        Tracker mTracker = ((RenvaRoApp) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("Wallet Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Api call for wallet list
     */
    private void apiCallForWalletList() {
        // Offline, nothing is shown or sent, so the list and balances stay empty until the next
        // onCreateView.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            // Neither Back nor an outside touch closes this dialog, so it stays until the callback
            // calls dismissProgressDialog or the view is destroyed.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            // Uses the stored user_id to pick whose wallet is returned.
            Call<WalletResponse> call = RestClient.getMyWebservice().getWalletList(Preferences.getPreference(mContext, "user_id"));
            call.enqueue(new WalletCallback(this));
            walletCall = call;
        }
    }

    /**
     * dismissProgressDialog
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Initalize header for ListView
     */
    final void initHeader() {
        // Passing lvWallet with attach false gives the header list-style layout params without
        // adding it; addHeaderView below adds it.
        View header = LayoutInflater.from(mContext).inflate(R.layout.single_row_header_wallet, lvWallet, false);
        if (header != null && lvWallet != null) {
            lvWallet.addHeaderView(header);
        }
        tvLockWallet = (CustomTextView) header.findViewById(R.id.tv_lock_wallet);
        tvUnlockWallet = (CustomTextView) header.findViewById(R.id.tv_unlock_wallet);
        tvReedem = (CustomTextView) header.findViewById(R.id.tv_redeem_wallet);
        walletCardView = (CardView) header.findViewById(R.id.cv_row_wallet_header);
        // The redeem control only exists after a successful reply, since the header is built here.
        tvReedem.setOnClickListener(new RedeemClickListener(this));
    }
}
