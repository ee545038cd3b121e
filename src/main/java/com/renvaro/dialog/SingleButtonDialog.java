/*
 * Shows a generic title-less dialog whose title, message and button label come from the caller,
 * and reports the button tap to a listener together with the dialog. The constructor only stores
 * the strings. onCreate inflates the layout and binds the views, then Init copies the strings into
 * them, so the text is applied once when the dialog is first created.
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

import com.renvaro.dialog.listeners.SingleButtonDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class SingleButtonDialog extends Dialog {


    @Bind(R.id.tv_dialogTitle)
    CustomTextView tvDialogTitle;
    @Bind(R.id.tv_dialogMessage)
    CustomTextView tvDialogMessage;
    @Bind(R.id.tv_dialogButton)
    CustomTextView tvDialogButton;

    private Context mContext;
    private SingleButtonDialogListener singleButtonDialogListener;
    private String dialogTitle, dialogMessage, dialogButtonText;

    public SingleButtonDialog(Context context, String dialogTitle, String dialogMessage, String dialogButtonText, SingleButtonDialogListener singleButtonDialogListener) {
        super(context);
        this.mContext = context;
        this.singleButtonDialogListener = singleButtonDialogListener;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.dialogButtonText = dialogButtonText;
        this.setCancelable(false);
        // Neither back presses nor outside taps close the dialog; it stays open until the listener
        // or other code dismisses it.
        this.setCanceledOnTouchOutside(false);
    }

    private void Init() {
        tvDialogTitle.setText(dialogTitle);
        tvDialogMessage.setText(dialogMessage);
        tvDialogButton.setText(dialogButtonText);
    }


    @OnClick(R.id.tv_dialogButton)
    void clickUpdate(View v){
        // With no listener the tap is ignored.
        if(singleButtonDialogListener!=null){
            this.singleButtonDialogListener.onOkClick(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_button);
        ButterKnife.bind(this);
        Init();
    }

}
