package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Continue on DobFragment: the next screen of the flow.
 */
class DobContinueListener implements View.OnClickListener {
    final DobFragment fragment;

    DobContinueListener(DobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onNext(fragment.index);
        }
    }
}
