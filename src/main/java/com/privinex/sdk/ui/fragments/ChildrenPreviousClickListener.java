/*
 * Forwards Previous on ChildrenFragment to the host's onPrevious with the screen's flow index;
 * while the fragment is detached, listener is null and the tap is ignored.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Previous on ChildrenFragment: the previous screen of the flow.
 */
class ChildrenPreviousClickListener implements View.OnClickListener {
    final ChildrenFragment fragment;

    ChildrenPreviousClickListener(ChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onPrevious(fragment.index);
        }
    }
}
