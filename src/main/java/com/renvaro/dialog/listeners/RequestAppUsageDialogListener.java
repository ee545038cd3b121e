package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * The OK button of RequestAppUsageDialog.
 */
public interface RequestAppUsageDialogListener {

    void onOkClick(Dialog dialog);
}
