package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * A tap on the logo bar of the survey list goes to the list's host.
 */
class LogoClickListener implements View.OnClickListener {
    final SurveyListFragment fragment;

    LogoClickListener(SurveyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onLogoClicked();
        }
    }
}
