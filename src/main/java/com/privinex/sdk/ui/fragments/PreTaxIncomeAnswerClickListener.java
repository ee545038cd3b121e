/*
 * A tap on the answer view opens the shared answer chooser and hands it this PreTaxIncomeFragment.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Opens the answer chooser of PreTaxIncomeFragment.
 */
class PreTaxIncomeAnswerClickListener implements View.OnClickListener {
    final PreTaxIncomeFragment fragment;

    PreTaxIncomeAnswerClickListener(PreTaxIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnswerChooserFragment.show(fragment);
    }
}
