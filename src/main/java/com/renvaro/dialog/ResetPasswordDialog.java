/*
 * Lets the user enter a new password for a given mobile number in a title-less dialog and passes
 * both to a listener once the length is acceptable. The number comes in through the constructor
 * and is only carried along to the listener. onCreate inflates the layout, binds the views and
 * then attaches the OK handler, which has to come after binding because it uses the bound button
 * and field.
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

import com.renvaro.dialog.listeners.ResetPasswordDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomEditText;
import com.renvaro.util.CustomTextView;

public class ResetPasswordDialog extends Dialog {


    @Bind(R.id.et_new_password)
    CustomEditText etNewPassword;
    @Bind(R.id.tv_okButton)
    CustomTextView tvOkButton;

    String mobileNo = "";

    ResetPasswordDialogListener resetPasswordDialogListener;
    Context mContext;

    public ResetPasswordDialog(Context context, String mobileNo, ResetPasswordDialogListener resetPasswordDialogListener) {
        super(context);
        this.mContext = context;
        this.resetPasswordDialogListener = resetPasswordDialogListener;
        this.mobileNo = mobileNo;
        this.setCancelable(false);
        // The following call makes the dialog cancelable again, so back presses and outside taps
        // both cancel it.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forgot_pass_new_pass);
        ButterKnife.bind(this);


        tvOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Length bounds apply to the trimmed text: "abc12" (5 characters) shows the
                // minimum message, 6 through 16 characters pass, and 17 or more show the maximum
                // message. On either failure the field is refocused and the dialog stays open.
                if (etNewPassword.getText().toString().trim().length() < 6) {
                    Toast.makeText(mContext, R.string.txt_validation_signup_password_min_chars, Toast.LENGTH_SHORT).show();
                    etNewPassword.requestFocus();

                } else if (etNewPassword.getText().toString().trim().length() > 16) {
                    Toast.makeText(mContext, R.string.txt_signup_password_max_chars, Toast.LENGTH_LONG).show();
                    etNewPassword.requestFocus();
                } else if (resetPasswordDialogListener != null) {
                    // The trimmed text is sent to the listener, as login trims the password it sends.
                    resetPasswordDialogListener.onOkClick(ResetPasswordDialog.this, mobileNo, etNewPassword.getText().toString().trim());
                }

            }
        });

    }

}
