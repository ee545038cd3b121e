/*
 * Handles the reply to the wallet request made by WalletFragment, writing straight into that
 * fragment's package-private fields. On a 200 reply for an unblocked user it adds the balance
 * header and rebuilds the history adapter. It also saves the locked, unlocked and total balances
 * to Preferences and fills the toolbar and header with them. It then picks between the balance
 * card and the no-money panel. Every branch, including failure, dismisses the fragment's progress
 * dialog.
 */
package com.renvaro.fragment;

import android.view.View;
import android.widget.Toast;

import com.renvaro.activity.BaseActivity;
import com.renvaro.activity.HomeActivity;
import com.renvaro.adapter.WalletAdapter;
import com.renvaro.model.wallet.WalletResponse;
import com.renvaro.util.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for wallet
 */
class WalletCallback implements Callback<WalletResponse> {
    /**
     * The fragment whose fields and views this callback fills; it must still have its views bound
     * when onResponse runs.
     */
    final WalletFragment walletFragment;

    WalletCallback(WalletFragment walletFragment) {
        this.walletFragment = walletFragment;
    }

    @Override
    public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
        if (response.code() == 200) {
            if (!response.body().isIsUserBlocked()) {
                // Must come before the tvLockWallet and tvUnlockWallet writes below, since it
                // inflates the header and assigns those fields and walletCardView; it also adds
                // that header to the list each time it runs.
                walletFragment.initHeader();
                walletFragment.walletItems.clear();
                walletFragment.walletItems.addAll(response.body().getWalletHistory());
                // A new adapter over the shared walletItems list replaces the old one on every
                // successful reply.
                walletFragment.walletAdapter = new WalletAdapter(walletFragment.mContext, walletFragment.walletItems);

                // An exception from setAdapter is only printed, so the balance handling below
                // still runs.
                try {
                    if (walletFragment.walletAdapter != null) {
                        walletFragment.lvWallet.setAdapter(walletFragment.walletAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                walletFragment.wallet = response.body().getWallet();
                walletFragment.lockedWallet = walletFragment.wallet.getLocked();
                walletFragment.unlockedWallet = walletFragment.wallet.getUnlocked();
                // Total is derived, not sent: locked 30 and unlocked 70 give 100, stored under
                // "total_wallet".
                walletFragment.totalWallet = walletFragment.lockedWallet + walletFragment.unlockedWallet;
                Preferences.setPreference_int(walletFragment.mContext, "lock_wallet", walletFragment.lockedWallet);
                Preferences.setPreference_int(walletFragment.mContext, "unlock_wallet", walletFragment.unlockedWallet);
                Preferences.setPreference_int(walletFragment.mContext, "total_wallet", walletFragment.totalWallet);
                ((HomeActivity) walletFragment.getActivity()).tvToolbarRechargeMoney.setText("" + Preferences.getPreference_int(walletFragment.getActivity(), "unlock_wallet"));
                ((HomeActivity) walletFragment.getActivity()).tvRechargeMoney.setText("" + walletFragment.unlockedWallet);

                walletFragment.tvLockWallet.setText("" + Preferences.getPreference_int(walletFragment.mContext, "lock_wallet"));
                walletFragment.tvUnlockWallet.setText("" + Preferences.getPreference_int(walletFragment.mContext, "unlock_wallet"));
                walletFragment.dismissProgressDialog();
                // Shows the card only when the total is above zero and history is not empty. For
                // example, total 0 with three history rows, or total 50 with no rows, shows the
                // no-money panel.
                if (walletFragment.totalWallet > 0 && !walletFragment.walletItems.isEmpty()) {
                    if (!walletFragment.walletItems.isEmpty()) {
                        walletFragment.llNoMoney.setVisibility(View.GONE);
                    }
                    walletFragment.llNoMoney.setVisibility(View.GONE);
                    walletFragment.walletCardView.setVisibility(View.VISIBLE);
                } else {
                    walletFragment.llNoMoney.setVisibility(View.VISIBLE);
                    walletFragment.walletCardView.setVisibility(View.GONE);
                }
            } else {
                walletFragment.dismissProgressDialog();
                if (walletFragment.getActivity() instanceof BaseActivity) {
                    ((BaseActivity) walletFragment.getActivity()).showUserBlockedDialog();
                }
            }
        } else {
            walletFragment.dismissProgressDialog();
            Toast.makeText(walletFragment.getActivity(), "Failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<WalletResponse> call, Throwable t) {
        walletFragment.dismissProgressDialog();
        // A cancelled call, as WalletFragment makes in onDestroyView, closes the dialog but shows
        // no toast.
        if (call != null && !call.isCanceled()) {
            Toast.makeText(walletFragment.mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
