/*
 * Hands the Previous tap to the host listener with this fragment's index. Unlike Continue, it
 * saves nothing from the address fields.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Previous on MailingAddressFragment: the previous screen of the flow.
 */
class MailingAddressPreviousClickListener implements View.OnClickListener {
    final MailingAddressFragment fragment;

    MailingAddressPreviousClickListener(MailingAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no listener attached, the tap is dropped.
        if (fragment.listener != null) {
            fragment.listener.onPrevious(fragment.index);
        }
    }
}
