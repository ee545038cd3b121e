/*
 * Binds one Transaction to a history row; onFinishInflate must have found the text views before
 * setTransaction fills them.
 */
package com.privinex.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.model.Transaction;

/**
 * Row of the offer history (root of adscend_list_item_transaction).
 */
public class TransactionView extends LinearLayout {

    private TextView offerNameText;
    private TextView amountText;
    private TextView statusText;

    public TransactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        offerNameText = (TextView) findViewById(R.id.adscend_transaction_offer_name);
        amountText = (TextView) findViewById(R.id.adscend_transaction_amount);
        statusText = (TextView) findViewById(R.id.adscend_transaction_status);
    }

    public void setTransaction(Transaction transaction) {
        offerNameText.setText(transaction.offerName);
        // Amount and currency are joined with a space, e.g. "5" and "USD" give "5 USD"; the status
        // and date share one line, separated by " · ".
        amountText.setText(transaction.amount + " " + transaction.currency);
        statusText.setText(transaction.status + " · " + transaction.date);
    }
}
