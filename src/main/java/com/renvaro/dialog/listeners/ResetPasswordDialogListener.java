package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * Receives the mobile number and the new password from ResetPasswordDialog.
 */
public interface ResetPasswordDialogListener {

    void onOkClick(Dialog dialog, String mobileNumber, String newPassword);
}
