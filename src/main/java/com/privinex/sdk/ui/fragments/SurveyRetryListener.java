/*
 * A Retry tap starts the fragment's usual survey load again, with no state changed here first.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Retry after a failed survey load.
 */
class SurveyRetryListener implements View.OnClickListener {
    final SurveyListFragment fragment;

    SurveyRetryListener(SurveyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadSurveys();
    }
}
