/*
 * Shows a title-less dialog where the user types a mobile number, checks it on the OK tap and
 * hands it to a listener. onCreate inflates the layout and binds the views before any tap can
 * reach clickOk. The dialog never dismisses itself, so the listener receives the dialog and
 * decides what follows.
 */
package com.renvaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvaro.dialog.listeners.ForgotPassDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomEditText;
import com.renvaro.util.CustomTextView;

public class ForgotPassDialog extends Dialog {


    @Bind(R.id.et_mobile_no)
    CustomEditText etMobileNo;
    @Bind(R.id.tv_okButton)
    CustomTextView tvOkButton;


    private Context mContext;
    private ForgotPassDialogListener forgotPassDialogListener;

    public ForgotPassDialog(Context context, ForgotPassDialogListener forgotPassDialogListener) {
        super(context);
        this.mContext = context;
        this.forgotPassDialogListener = forgotPassDialogListener;
        // Android's setCanceledOnTouchOutside(true) also makes a non-cancelable dialog cancelable,
        // so back presses and outside taps both cancel it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
    }

    private void Init() {

    }

    @OnClick(R.id.tv_okButton)
    void clickOk(View v) {
        // Checks run in order on trimmed text, and empty or shorter than 10 both show the digits
        // message: "12345" fails here, while "0123456789" passes the length check but fails the
        // leading-zero check. The listener gets the field's text as typed.
        if (etMobileNo.getText().toString().trim().length() == 0) {
            Toast.makeText(mContext, R.string.txt_validation_login_mobile_digits, Toast.LENGTH_LONG).show();
        } else if (etMobileNo.getText().toString().trim().length() < 10) {
            Toast.makeText(mContext, R.string.txt_validation_login_mobile_digits, Toast.LENGTH_LONG).show();
        } else if (etMobileNo.getText().toString().trim().charAt(0) == '0') {
            Toast.makeText(mContext, R.string.txt_validation_signup_mobilenum_firstchar_zero, Toast.LENGTH_LONG).show();
        } else if (forgotPassDialogListener != null) {
            forgotPassDialogListener.onOkClick(this, etMobileNo.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forgot_password);
        ButterKnife.bind(this);


    }
}
