/*
 * Passes Continue to the host listener with the fragment's index; no income answer is checked or
 * saved here.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Continue on PreTaxIncomeFragment: the next screen of the flow.
 */
class PreTaxIncomeContinueClickListener implements View.OnClickListener {
    final PreTaxIncomeFragment fragment;

    PreTaxIncomeContinueClickListener(PreTaxIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no listener attached, the tap is ignored.
        if (fragment.listener != null) {
            fragment.listener.onNext(fragment.index);
        }
    }
}
