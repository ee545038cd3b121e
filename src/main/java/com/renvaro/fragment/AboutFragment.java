/*
 * Builds the about page and, each time the page resumes, adjusts the toolbar it shares with
 * HomeActivity. It hides the wallet, search, notification, recharge balance and floating button
 * controls and sets the about title. The version is read from the PackageManager entry for the
 * app's own package and formatted into R.string.about_version.
 */
package com.renvaro.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvaro.activity.HomeActivity;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

/**
 * Plain about page: the app's name (from the layout) and its installed version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        try {
            // The app looks up its own package name here. If the lookup throws
            // NameNotFoundException, the stack trace is printed and the version text keeps
            // whatever the layout set.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((CustomTextView) view.findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // The casts below assume the host activity is HomeActivity; any other host throws
        // ClassCastException.
        super.onResume();
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).btnfab.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivNotificationStatus.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvProjecttitle.setText(R.string.about_title);
    }
}
