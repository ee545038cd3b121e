/*
 * Passes Continue to the host listener with the fragment's index; the chosen option was already
 * stored when it was tapped.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Continue on ResidenceFragment: the next screen of the flow.
 */
class ResidenceContinueListener implements View.OnClickListener {
    final ResidenceFragment fragment;

    ResidenceContinueListener(ResidenceFragment fragment) {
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
