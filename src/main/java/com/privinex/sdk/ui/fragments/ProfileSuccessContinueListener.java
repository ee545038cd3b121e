/*
 * Passes Continue on the success screen to the host listener with the fragment's index; nothing
 * else is done.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Continue on ProfileSuccessFragment: the next screen of the flow.
 */
class ProfileSuccessContinueListener implements View.OnClickListener {
    final ProfileSuccessFragment fragment;

    ProfileSuccessContinueListener(ProfileSuccessFragment fragment) {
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
