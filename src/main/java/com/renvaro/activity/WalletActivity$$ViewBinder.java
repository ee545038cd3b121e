/*
 * Connects the seven views of the wallet screen, namely the toolbar, its icons and texts, and the
 * list, to WalletActivity's fields by resource id, and clears them again. bind finds each view in
 * the source and casts it to the field's declared type. A layout that lacks one of these ids, or
 * holds another view type there, stops binding with an error labelled by the quoted field name.
 * unbind sets the same seven fields to null, and any later use of them in the activity sees null.
 */
package com.renvaro.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {

    public WalletActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        activity.ivDrawerWallet = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_drawer_wallet, "field 'ivDrawerWallet'"), R.id.iv_drawer_wallet, "field 'ivDrawerWallet'");
        activity.tvToolbartitleWallet = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.tv_toolbartitle_wallet, "field 'tvToolbartitleWallet'"), R.id.tv_toolbartitle_wallet, "field 'tvToolbartitleWallet'");
        activity.ivNotificationWallet = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_notification_wallet, "field 'ivNotificationWallet'"), R.id.iv_notification_wallet, "field 'ivNotificationWallet'");
        activity.ivWalletWallet = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_wallet_wallet, "field 'ivWalletWallet'"), R.id.iv_wallet_wallet, "field 'ivWalletWallet'");
        // This field is cast to a plain TextView while the title uses CustomTextView; each cast
        // follows the field's declared type in WalletActivity.
        activity.tvToolbarRechargeMoneyWallet = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_toolbar_RechargeMoney_wallet, "field 'tvToolbarRechargeMoneyWallet'"), R.id.tv_toolbar_RechargeMoney_wallet, "field 'tvToolbarRechargeMoneyWallet'");
        activity.toolbarWallet = (Toolbar) finder.castView(finder.findRequiredView(source, R.id.toolbar_wallet, "field 'toolbarWallet'"), R.id.toolbar_wallet, "field 'toolbarWallet'");
        activity.llWallet = (ListView) finder.castView(finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet'"), R.id.ll_wallet, "field 'llWallet'");
    }

    @Override
    public void unbind(T activity) {
        activity.ivDrawerWallet = null;
        activity.tvToolbartitleWallet = null;
        activity.ivNotificationWallet = null;
        activity.ivWalletWallet = null;
        activity.tvToolbarRechargeMoneyWallet = null;
        activity.toolbarWallet = null;
        activity.llWallet = null;
    }
}
