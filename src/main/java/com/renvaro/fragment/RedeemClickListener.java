/*
 * Routes a tap on the wallet's redeem control by the stored "user_profile_updated" flag: when it
 * is false, a profile prompt dialog opens and gets a RedeemDialogListener tied back to this
 * listener; when true, the wallet container is swapped for a RechargeFragment.
 */
package com.renvaro.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renvaro.dialog.RedeemUpdateProfileDialog;
import com.renvaro.rewards.R;
import com.renvaro.util.Preferences;

class RedeemClickListener implements View.OnClickListener {
    /**
     * Read by RedeemDialogListener too, which reaches the fragment manager through this field.
     */
    final WalletFragment walletFragment;

    RedeemClickListener(WalletFragment walletFragment) {
        this.walletFragment = walletFragment;
    }

    @Override
    public void onClick(View v) {
        if (!Preferences.getPreference_boolean(walletFragment.getActivity(), "user_profile_updated")) {
            new RedeemUpdateProfileDialog(walletFragment.getActivity(), new RedeemDialogListener(this)).show();
        } else {
            FragmentTransaction fragmentTransaction = walletFragment.getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.wallet_fragment, new RechargeFragment(), "");
            fragmentTransaction.commit();
        }
    }
}
