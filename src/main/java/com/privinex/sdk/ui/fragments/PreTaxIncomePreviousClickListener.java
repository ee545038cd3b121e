/*
 * Passes Previous to the host listener with the fragment's index; no income answer is cleared
 * here.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Previous on PreTaxIncomeFragment: the previous screen of the flow.
 */
class PreTaxIncomePreviousClickListener implements View.OnClickListener {
    final PreTaxIncomeFragment fragment;

    PreTaxIncomePreviousClickListener(PreTaxIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no listener attached, the tap is ignored.
        if (fragment.listener != null) {
            fragment.listener.onPrevious(fragment.index);
        }
    }
}
