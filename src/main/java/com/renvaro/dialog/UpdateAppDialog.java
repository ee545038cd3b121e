/*
 * Presents an app-update prompt with an update button and an optional not-now button.
 * isForceUpdate, fixed at construction, decides in Init whether not-now is shown, and Init runs in
 * onCreate after view binding. Both buttons report to the same listener method, with a boolean
 * telling which one was pressed.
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

import com.renvaro.dialog.listeners.UpdateAppDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class UpdateAppDialog extends Dialog {

    private Context mContext;

    @Bind(R.id.tv_updateAppUpdate) CustomTextView tvUpdateAppUpdate;
    @Bind(R.id.tv_updateAppNotNow) CustomTextView tvUpdateAppNotNow;

    /**
     * When this is true, not-now is set to GONE, and together with cancelling being disabled the
     * dialog then offers only the update button. The flag is read once, when the dialog is first
     * created.
     */
    boolean isForceUpdate = false;

    private UpdateAppDialogListener updateAppDialogListener;

    public UpdateAppDialog(Context context, boolean isForceUpdate, UpdateAppDialogListener dialogListener) {
        super(context);
        this.mContext = context;
        this.isForceUpdate = isForceUpdate;
        this.updateAppDialogListener = dialogListener;

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void Init() {
        if (isForceUpdate) {
            tvUpdateAppNotNow.setVisibility(View.GONE);
        } else {
            tvUpdateAppNotNow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_updateAppNotNow)
    void clickNotNow(View view) {
        if (updateAppDialogListener != null) {
            // The second argument is true for the not-now button and false for the update button
            // (see clickUpdate), which lets one listener method tell the two apart.
            updateAppDialogListener.onUpdateClick(this, true);
        }
    }

    @OnClick(R.id.tv_updateAppUpdate)
    void clickUpdate(View view) {
        if (updateAppDialogListener != null) {
            updateAppDialogListener.onUpdateClick(this, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_app);
        ButterKnife.bind(this);

        Init();

    }
}
