package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * Receives the verification code entered in ForgotPassVerificatioDialog.
 */
public interface ForgotPasswordVerificationListener {

    void onOkClick(Dialog dialog, String verificationCode);
}
