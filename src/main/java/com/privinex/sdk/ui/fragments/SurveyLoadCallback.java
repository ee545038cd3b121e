/*
 * Handles the result of the survey list request. Success appends the results to the fragment's
 * survey list and refreshes the adapter; failure shows the retry button, the failure text and the
 * image. Both outcomes hide the progress bar.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

import com.privinex.sdk.rest.callback.ApiCallback;
import com.privinex.sdk.rest.model.Survey;

import java.util.List;

/**
 * Fills the survey grid with the loaded surveys, or shows the error views with the retry button.
 */
class SurveyLoadCallback implements ApiCallback {
    final SurveyListFragment fragment;

    SurveyLoadCallback(SurveyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int httpStatusCode, Object data) {
        // addAll appends to the existing list, so the list must be empty before a load if
        // duplicates are unwanted.
        fragment.surveys.addAll((List<Survey>) data);
        fragment.adapter.notifyDataSetChanged();
        fragment.progressBar.setVisibility(View.GONE);
        // An empty result shows the not-available text instead of an empty grid.
        fragment.notAvailableText.setVisibility(fragment.surveys.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int httpStatusCode, Object data) {
        // The grid and adapter are left untouched on failure.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.retryButton.setVisibility(View.VISIBLE);
        fragment.failedText.setVisibility(View.VISIBLE);
        fragment.whoopsImage.setVisibility(View.VISIBLE);
    }
}
