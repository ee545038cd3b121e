package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * The OK button of UserBlockedDialog.
 */
public interface UserBlockedDialogListener {

    void onOkClick(Dialog dialog);
}
