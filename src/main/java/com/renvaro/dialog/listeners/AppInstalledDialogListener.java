package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * The OK button of AppInstalledDialog.
 */
public interface AppInstalledDialogListener {

    void onOkClick(Dialog dialog);
}
