/*
 * Collects a verification code in a title-less dialog and passes it to a listener once it passes
 * basic length checks. onCreate inflates the layout and binds the field and button before any tap
 * can reach clickOk. The dialog stays open after a successful tap, so dismissal is up to the
 * listener, which receives the dialog itself.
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

import com.renvaro.dialog.listeners.ForgotPasswordVerificationListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomEditText;
import com.renvaro.util.CustomTextView;

public class ForgotPassVerificatioDialog extends Dialog {


    @Bind(R.id.et_verification_code)
    CustomEditText etVerificationCode;
    @Bind(R.id.tv_okButton)
    CustomTextView tvOkButton;


    private Context mContext;
    private ForgotPasswordVerificationListener forgotPasswordVerificationListener;

    public ForgotPassVerificatioDialog(Context context, ForgotPasswordVerificationListener forgotPasswordVerificationListener) {
        super(context);
        this.mContext = context;
        this.forgotPasswordVerificationListener = forgotPasswordVerificationListener;
        // The next call turns outside-touch cancelling on, and Android then makes the dialog
        // cancelable again, so back presses cancel it too.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.tv_okButton)
    void clickOk(View v) {
        // Trimmed length decides the case: empty shows the string-resource message, and 1 to 3
        // characters such as "123" show the literal message. Four or more characters reach the
        // listener with the untrimmed text.
        if (etVerificationCode.getText().toString().trim().length() == 0) {
            Toast.makeText(mContext, R.string.txt_validation_invalid_otp_forgot_pass, Toast.LENGTH_LONG).show();
        } else if (etVerificationCode.getText().toString().trim().length() < 4) {
            Toast.makeText(mContext, "Please enter valid verification code", Toast.LENGTH_LONG).show();
        } else if (forgotPasswordVerificationListener != null) {
            forgotPasswordVerificationListener.onOkClick(this, etVerificationCode.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forgot_pass_otp);
        ButterKnife.bind(this);

    }

}
