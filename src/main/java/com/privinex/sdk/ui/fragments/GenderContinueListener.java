package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Continue on GenderFragment: the next screen of the flow.
 */
class GenderContinueListener implements View.OnClickListener {
    final GenderFragment fragment;

    GenderContinueListener(GenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onNext(fragment.index);
        }
    }
}
