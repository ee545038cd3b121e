/*
 * Receives the result of a transaction-history request. On success it builds a TransactionAdapter
 * over the returned list for the fragment's list view; both outcomes hide the progress bar.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

import com.privinex.sdk.rest.callback.ApiCallback;
import com.privinex.sdk.rest.model.Transaction;

import java.util.List;

/**
 * Shows the loaded transactions in the history list; either way the progress bar goes.
 */
class OfferHistoryCallback implements ApiCallback {
    final OfferHistoryFragment fragment;

    OfferHistoryCallback(OfferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int httpStatusCode, Object data) {
        // data is cast unchecked to a list of Transaction.
        fragment.listView.setAdapter(new TransactionAdapter(fragment, fragment.getContext(), 0, (List<Transaction>) data));
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int httpStatusCode, Object data) {
        // On failure the list keeps whatever adapter it had, and no error is shown.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
