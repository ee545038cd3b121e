package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Previous on DobFragment: the previous screen of the flow.
 */
class DobPreviousListener implements View.OnClickListener {
    final DobFragment fragment;

    DobPreviousListener(DobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onPrevious(fragment.index);
        }
    }
}
