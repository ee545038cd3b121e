/*
 * Presents a title-less prompt with OK and cancel buttons and reports which one was tapped to a
 * listener. onCreate inflates the layout and binds both buttons, after which ButterKnife routes
 * either tap into onClick, which branches on the view id. The dialog does not dismiss itself, so
 * the listener, which receives the dialog, must close it.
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

import com.renvaro.dialog.listeners.RedeemUpdateProfileDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class RedeemUpdateProfileDialog extends Dialog {


    @Bind(R.id.tv_okButton)
    CustomTextView tvOkButton;
    @Bind(R.id.tv_cancel_button)
    CustomTextView tvCancelButton;

    private Context mContext;
    private RedeemUpdateProfileDialogListener redeemUpdateProfileDialogListener;

    public RedeemUpdateProfileDialog(Context context, RedeemUpdateProfileDialogListener redeemUpdateProfileDialogListener) {
        super(context);
        this.mContext = context;
        this.redeemUpdateProfileDialogListener = redeemUpdateProfileDialogListener;
        // The following setCanceledOnTouchOutside(true) makes the dialog cancelable again, so back
        // presses also close it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.tv_okButton, R.id.tv_cancel_button})
    public void onClick(View view) {
        // The ids match the two bound buttons. The OK branch checks the listener first and shows a
        // short "Null" toast when none was given.
        switch (view.getId()) {
            case R.id.tv_okButton:
                if (redeemUpdateProfileDialogListener != null) {
                    redeemUpdateProfileDialogListener.onOkClick(this);
                }else{
                    Toast.makeText(mContext, "Null", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_cancel_button:
                redeemUpdateProfileDialogListener.onCancelClick(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_redeem_update_profile);
        ButterKnife.bind(this);


    }

}
