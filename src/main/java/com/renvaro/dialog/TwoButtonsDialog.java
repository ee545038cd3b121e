/*
 * Shows a modal dialog with a title, a message and two text-view buttons whose texts come from the
 * constructor. The constructor only stores the strings and the listener. onCreate inflates the
 * layout and binds the views through ButterKnife, and then Init copies the strings into them, so
 * the texts appear only once the dialog is first created. Each button tap is passed to the
 * listener together with the dialog itself, and the dialog does not dismiss itself.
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

import com.renvaro.dialog.listeners.TwoButtonDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class TwoButtonsDialog extends Dialog {

    private Context mContext;

    private TwoButtonDialogListener twoButtonDialogListener;

    @Bind(R.id.tv_dialogTitle) CustomTextView tvDialogTitle;
    @Bind(R.id.tv_dialogMessage) CustomTextView tvDialogMessage;
    @Bind(R.id.tv_negativeButton) CustomTextView tvNegativeButton;
    @Bind(R.id.tv_positiveButton) CustomTextView tvPositiveButton;

    private String dialogTitle;
    private String dialogMessage;
    private String dialogPositiveButtonText;
    private String dialogNagativeButtonText;

    public TwoButtonsDialog(Context context, String dialogTitle, String dialogMessage, String dialogPositiveButtonText, String dialogNagativeButtonText, TwoButtonDialogListener twoButtonDialogListener) {
        super(context);
        this.mContext = context;
        this.twoButtonDialogListener = twoButtonDialogListener;

        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.dialogPositiveButtonText = dialogPositiveButtonText;
        this.dialogNagativeButtonText = dialogNagativeButtonText;

        // Back presses and outside taps do not close the dialog, so closing it is left to other
        // code, such as code run from the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Must run after ButterKnife.bind, because the four view fields stay null until binding has
     * filled them.
     */
    private void Init() {
        tvDialogTitle.setText(dialogTitle);
        tvDialogMessage.setText(dialogMessage);
        tvPositiveButton.setText(dialogPositiveButtonText);
        tvNegativeButton.setText(dialogNagativeButtonText);
    }

    @OnClick(R.id.tv_negativeButton)
    void clickNagativeButton(View view) {
        // With a null listener the tap does nothing and the dialog stays open.
        if (twoButtonDialogListener != null) {
            twoButtonDialogListener.onNagativeButtonClicked(this);
        }
    }

    @OnClick(R.id.tv_positiveButton)
    void clickPositiveButton(View view) {
        if (twoButtonDialogListener != null) {
            twoButtonDialogListener.onPositiveButtonClicked(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_buttons);
        // Binding needs the content view to be set already, and it must precede Init, which reads
        // the bound fields.
        ButterKnife.bind(this);

        Init();

    }
}
