/*
 * Passes Continue to the host listener with the fragment's index; no answer is checked or saved
 * here.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Continue on OccupationFragment: the next screen of the flow.
 */
class OccupationContinueClickListener implements View.OnClickListener {
    final OccupationFragment fragment;

    OccupationContinueClickListener(OccupationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no listener attached, there is no navigation.
        if (fragment.listener != null) {
            fragment.listener.onNext(fragment.index);
        }
    }
}
