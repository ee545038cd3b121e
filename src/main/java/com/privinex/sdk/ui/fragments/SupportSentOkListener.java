package com.privinex.sdk.ui.fragments;

import android.content.DialogInterface;

/**
 * OK on the sent dialog: closes it and clears the form for a new message.
 */
class SupportSentOkListener implements DialogInterface.OnClickListener {
    final SupportFragment fragment;

    SupportSentOkListener(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.resetForm();
    }
}
