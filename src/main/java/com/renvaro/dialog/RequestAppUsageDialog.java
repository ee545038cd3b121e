/*
 * Shows a title-less dialog from the app-usage request layout with one OK button, and forwards
 * each tap on it to a listener together with the dialog.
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

import com.renvaro.dialog.listeners.RequestAppUsageDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class RequestAppUsageDialog extends Dialog {

    @Bind(R.id.tv_okButton)
    CustomTextView tvOkButton;

  private Context mContext;
    private RequestAppUsageDialogListener requestAppUsageDialogListener;

    public RequestAppUsageDialog(Context context, RequestAppUsageDialogListener requestAppUsageDialogListener) {
        super(context);
        this.mContext = context;
        this.requestAppUsageDialogListener = requestAppUsageDialogListener;
        // Both flags are false, so neither back presses nor outside taps close the dialog; it
        // closes only when code such as the listener reacting to OK dismisses it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    private void Init() {
    }

    @OnClick(R.id.tv_okButton)
    void clickOk(View v){
        // With a null listener the tap does nothing.
        if(requestAppUsageDialogListener!=null){
            this.requestAppUsageDialogListener.onOkClick(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_request_app_usage);
        ButterKnife.bind(this);
        Init();
    }

}
