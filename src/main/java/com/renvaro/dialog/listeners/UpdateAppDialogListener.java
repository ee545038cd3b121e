package com.renvaro.dialog.listeners;

import android.app.Dialog;

/**
 * The buttons of UpdateAppDialog: isForceDismiss is true for "not now" (close the dialog without
 * updating) and false for "update".
 */
public interface UpdateAppDialogListener {

    void onUpdateClick(Dialog dialog, boolean isForceDismiss);
}
