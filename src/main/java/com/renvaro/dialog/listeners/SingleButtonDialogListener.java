package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * The one button of SingleButtonDialog.
 */
public interface SingleButtonDialogListener {

    void onOkClick(Dialog dialog);
}
