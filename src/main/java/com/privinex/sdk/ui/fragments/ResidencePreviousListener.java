/*
 * Passes Previous to the host listener with the fragment's index; the stored residence answer is
 * left as it is.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Previous on ResidenceFragment: the previous screen of the flow.
 */
class ResidencePreviousListener implements View.OnClickListener {
    final ResidenceFragment fragment;

    ResidencePreviousListener(ResidenceFragment fragment) {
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
