/*
 * Handles the button on ProcessAnswersFragment's error screen, using its label to decide between
 * going back and posting the answers again.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

import com.privinex.sdk.R;

class RetryClickListener implements View.OnClickListener {
    final ProcessAnswersFragment fragment;

    RetryClickListener(ProcessAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String goBack = fragment.getResources().getString(R.string.go_back);

        // AnswersCallback sets the label to go_back only after a 409 conflict. Any other label,
        // such as retry, resubmits the answers.
        if (fragment.retryButton.getText().toString().equals(goBack)) {
            if (fragment.listener != null) {
                fragment.listener.onPrevious(fragment.index);
            }
        } else {
            fragment.submitAnswers();
        }
    }
}
