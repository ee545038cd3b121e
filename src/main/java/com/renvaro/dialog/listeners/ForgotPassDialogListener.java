package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * Receives the mobile number entered in ForgotPassDialog.
 */
public interface ForgotPassDialogListener {

    void onOkClick(Dialog dialog, String mobileNumber);
}
