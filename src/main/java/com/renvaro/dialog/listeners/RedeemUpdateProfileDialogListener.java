package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * The two buttons of RedeemUpdateProfileDialog.
 */
public interface RedeemUpdateProfileDialogListener {

    void onOkClick(Dialog dialog);

    void onCancelClick(Dialog dialog);
}
