/*
 * Shows a static layout and, on every resume, hides the home toolbar's icons, money fields and
 * action button and sets the title to "Rate This App". It has no input or network logic.
 * getActivity is cast to HomeActivity, so it only works when hosted there.
 */
package com.renvaro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvaro.activity.HomeActivity;
import com.renvaro.rewards.R;

public class RateThisAppFragment extends Fragment {
    Context mContext;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set here and not in onCreateView, so it stays null until the activity has
        // been created, and nothing in this class reads it.
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment manager adds the view to container itself.
        View view = inflater.inflate(R.layout.fragment_rate_this_app, container, false);
        return view;
    }

    @Override
    public void onResume() {
        // super.onResume runs first, then the toolbar changes that must be applied again each time
        // this screen returns.
        super.onResume();
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).btnfab.setVisibility(View.GONE);
        ((HomeActivity)getActivity()).tvProjecttitle.setText("Rate This App");
    }
}
