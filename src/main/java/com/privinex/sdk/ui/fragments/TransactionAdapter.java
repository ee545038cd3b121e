/*
 * Turns a list of Transaction objects into rows for the offer history list. Each row is a
 * TransactionView bound to the transaction at its position.
 */
package com.privinex.sdk.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.model.Transaction;
import com.privinex.sdk.ui.TransactionView;

import java.util.List;

class TransactionAdapter extends ArrayAdapter<Transaction> {
    final OfferHistoryFragment offerHistory;
    public TransactionAdapter(OfferHistoryFragment offerHistory, Context context, int resource, List<Transaction> objects) {
        super(context, resource, objects);
        this.offerHistory = offerHistory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and the cast assumes every view this list hands back was
        // created here as a TransactionView.
        TransactionView view = (TransactionView)convertView;
        if(view == null) {
            // Inflated with no parent, so the root of the item layout must itself be a
            // TransactionView.
            view = (TransactionView) LayoutInflater.from(getContext()).inflate(R.layout.adscend_list_item_transaction, null);
        }
        // Every call rebinds the row, since a reused view still shows its previous transaction
        // until it is set again.
        view.setTransaction(getItem(position));
        return view;
    }
}
