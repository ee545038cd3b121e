/*
 * Handles the two buttons of the redeem profile prompt opened by RedeemClickListener. Cancel only
 * closes the dialog. OK closes it and puts a ProfileFragment in the wallet container, borrowing
 * the wallet fragment's manager through the click listener.
 */
package com.renvaro.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.renvaro.dialog.listeners.RedeemUpdateProfileDialogListener;
import com.renvaro.rewards.R;

class RedeemDialogListener implements RedeemUpdateProfileDialogListener {
    final RedeemClickListener clickListener;

    RedeemDialogListener(RedeemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancelClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onOkClick(Dialog dialog) {
        dialog.dismiss();
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        // Passes "isFrom" = "Redeem" so the profile screen can tell it was opened from the redeem
        // flow rather than elsewhere.
        bundle.putString("isFrom", "Redeem");
        profileFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = clickListener.walletFragment.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.wallet_fragment, profileFragment, "");
        fragmentTransaction.commit();
    }
}
