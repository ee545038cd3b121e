/*
 * Hands the Previous tap to the fragment's host listener, together with the fragment's index in
 * the flow.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Previous on HispanicDescentFragment: the previous screen of the flow.
 */
class HispanicPreviousClickListener implements View.OnClickListener {
    final HispanicDescentFragment fragment;

    HispanicPreviousClickListener(HispanicDescentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no listener attached, the tap does nothing.
        if (fragment.listener != null) {
            fragment.listener.onPrevious(fragment.index);
        }
    }
}
