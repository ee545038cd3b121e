/*
 * Forwards Continue on CountryFragment to the host's onNext with the screen's flow index; while
 * the fragment is detached, listener is null and the tap is ignored.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Continue on CountryFragment: the next screen of the flow.
 */
class CountryContinueClickListener implements View.OnClickListener {
    final CountryFragment fragment;

    CountryContinueClickListener(CountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onNext(fragment.index);
        }
    }
}
