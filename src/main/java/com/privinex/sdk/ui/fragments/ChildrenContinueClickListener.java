/*
 * Forwards Continue on ChildrenFragment to the host's onNext with the screen's flow index; while
 * the fragment is detached, listener is null and the tap is ignored.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Continue on ChildrenFragment: the next screen of the flow.
 */
class ChildrenContinueClickListener implements View.OnClickListener {
    final ChildrenFragment fragment;

    ChildrenContinueClickListener(ChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onNext(fragment.index);
        }
    }
}
