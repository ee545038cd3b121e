package com.renvaro.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.renvaro.dialog.listeners.ForgotPassDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.Preferences;

class LogingActivity$2$1 implements ForgotPassDialogListener {

    final LogingActivity$2 this$1;

    LogingActivity$2$1(LogingActivity$2 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onOkClick(Dialog dialog, String mobileNumber) {
        if (CommonUtils.isNetworkAvailable(this.this$1.this$0.mContext)) {
            dialog.dismiss();
            CommonUtils.hideKeyboard(this.this$1.this$0);
            Preferences.setPreference(this.this$1.this$0.mContext, "forget_mobile_number", mobileNumber);
            this.this$1.this$0.apiCallForPasswordReset(mobileNumber);
        } else {
            Toast.makeText(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.txt_validation_signup_submit_no_internet), 0).show();
        }
    }
}
