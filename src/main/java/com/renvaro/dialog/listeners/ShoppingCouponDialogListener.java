package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * The OK button of ShoppingCouponDialog.
 */
public interface ShoppingCouponDialogListener {

    void onOkClick(Dialog dialog);
}
