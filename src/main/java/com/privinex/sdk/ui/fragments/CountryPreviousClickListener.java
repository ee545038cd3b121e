/*
 * Forwards Previous on CountryFragment to the host's onPrevious with the screen's flow index;
 * while the fragment is detached, listener is null and the tap is ignored.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Previous on CountryFragment: the previous screen of the flow.
 */
class CountryPreviousClickListener implements View.OnClickListener {
    final CountryFragment fragment;

    CountryPreviousClickListener(CountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onPrevious(fragment.index);
        }
    }
}
