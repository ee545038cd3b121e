package com.renvaro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvaro.activity.HomeActivity;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;

/**
 * The recharge screen, reached from Redeem, from a profile saved for Redeem and from the drawer. It
 * shows the user's mobile number and the redeemable (unlocked) balance as stored by the last
 * wallet load; there is no recharge request to send.
 */
public class RechargeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        ((CustomTextView) view.findViewById(R.id.tv_recharge_mobile)).setText(Preferences.getPreference(getActivity(), "mobile_num"));
        ((CustomTextView) view.findViewById(R.id.tv_recharge_balance)).setText("" + Preferences.getPreference_int(getActivity(), "unlock_wallet"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).btnfab.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvProjecttitle.setText(R.string.recharge_title);
    }
}
