package com.privinex.sdk.ui.fragments;

import android.content.DialogInterface;

/**
 * OK on the no-connection dialog: closes it; the form keeps its input.
 */
class SupportErrorOkListener implements DialogInterface.OnClickListener {
    final SupportFragment fragment;

    SupportErrorOkListener(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
