/*
 * Shows a non-cancelable notice with one OK button. onCreate sets the layout, binds the button and
 * then calls Init. A tap on OK is handed to the listener together with the dialog.
 */
package com.renvaro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvaro.dialog.listeners.UserBlockedDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class UserBlockedDialog extends Dialog {

    private Context mContext;

    @Bind(R.id.tv_blockUserOkButton) CustomTextView tvBlockUserOkButton;

    private UserBlockedDialogListener userBlockedDialogListener;

    public UserBlockedDialog(Context context, UserBlockedDialogListener dialogListener) {
        super(context);
        this.mContext = context;
        this.userBlockedDialogListener = dialogListener;

        // With back presses and outside taps disabled, the dialog stays up until some code
        // dismisses it, such as code run from the listener's onOkClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void Init() {

    }

    @OnClick(R.id.tv_blockUserOkButton)
    void clickOk(View view) {
       // A null listener makes the OK tap do nothing, leaving the dialog on screen.
       if(userBlockedDialogListener != null)
           userBlockedDialogListener.onOkClick(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_blocked);
        ButterKnife.bind(this);

        Init();
    }
}
