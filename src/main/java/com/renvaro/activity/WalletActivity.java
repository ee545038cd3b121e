/*
 * Shows the wallet screen. onCreate sets the activity_wallet layout, and Butter Knife then fills
 * the package-private view fields, which WalletActivity$$ViewBinder writes to directly, so they
 * must not be made private.
 */
package com.renvaro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.adapter.WalletAdapter;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class WalletActivity extends AppCompatActivity {
    private static final String TAG = "WalletActivity";
    @Bind(R.id.iv_drawer_wallet)
    ImageView ivDrawerWallet;
    @Bind(R.id.tv_toolbartitle_wallet)
    CustomTextView tvToolbartitleWallet;
    @Bind(R.id.iv_notification_wallet)
    ImageView ivNotificationWallet;
    @Bind(R.id.iv_wallet_wallet)
    ImageView ivWalletWallet;
    @Bind(R.id.tv_toolbar_RechargeMoney_wallet)
    TextView tvToolbarRechargeMoneyWallet;
    @Bind(R.id.toolbar_wallet)
    Toolbar toolbarWallet;
    @Bind(R.id.ll_wallet)
    ListView llWallet;
    private View view;
    private WalletAdapter walletAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }



}
