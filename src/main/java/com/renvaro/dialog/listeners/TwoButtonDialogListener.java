package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * The two buttons of TwoButtonsDialog.
 */
public interface TwoButtonDialogListener {

    void onPositiveButtonClicked(Dialog dialog);

    void onNagativeButtonClicked(Dialog dialog);
}
