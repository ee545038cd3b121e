/*
 * Receives the result of posting the survey answers and writes it straight into
 * ProcessAnswersFragment's fields. Success clears the fragment's processing flag and passes its
 * index to the listener's onNext. Failure clears the flag and switches the screen to an error
 * state. The error state's button label is later read by RetryClickListener to decide what a click
 * does.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.callback.ApiCallback;

import java.net.HttpURLConnection;

class AnswersCallback implements ApiCallback {
    final ProcessAnswersFragment fragment;
    AnswersCallback(ProcessAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int httpStatusCode, Object data) {
        // Cleared before notifying the listener, so the fragment's onStop no longer finishes the
        // activity once the request is over.
        fragment.processing = false;

        if (fragment.listener != null) {
            fragment.listener.onNext(fragment.index);
        }
    }

    @Override
    public void onFailure(int httpStatusCode, Object data) {

        // A 409 conflict sets the button label to go_back. RetryClickListener treats that label as
        // a request to return to an earlier step instead of posting again.
        if (httpStatusCode == HttpURLConnection.HTTP_CONFLICT) {
            fragment.retryButton.setText(fragment.getResources().getString(R.string.go_back));
            fragment.failedText.setText(fragment.getResources().getString(R.string.email_exists));

        } else {
            fragment.retryButton.setText(fragment.getResources().getString(R.string.retry));
            fragment.failedText.setText(fragment.getResources().getString(R.string.request_failed));
        }


        // Cleared on every failure, so leaving the error screen does not finish the activity.
        fragment.processing = false;

        fragment.progressBar.setVisibility(View.INVISIBLE);

        fragment.retryButton.setVisibility(View.VISIBLE);
        fragment.failedText.setVisibility(View.VISIBLE);
        fragment.errorImage.setVisibility(View.VISIBLE);
    }
}
