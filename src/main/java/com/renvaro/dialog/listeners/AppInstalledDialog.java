/*
 * Shows a system-level alert that names an installed application by its user-visible label. The
 * constructor stores a package name and the listener and sets the window type. onCreate inflates
 * and binds the layout, resolves the package through PackageManager, and writes the label, or a
 * placeholder, into the title view. Tapping OK forwards the dialog to the listener.
 */
package com.renvaro.dialog.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class AppInstalledDialog extends Dialog {

    private Context mContext;
    /**
     * Holds a package name rather than a display name, since it is passed to getApplicationInfo,
     * which looks up installed packages by that name.
     */
    private String appName;
    private ApplicationInfo applicationInfo;

    @Bind(R.id.tv_title_installed_app_notification) CustomTextView tvTitleInstalledAppNotification;
    @Bind(R.id.tv_okButton) CustomTextView tvOkButton;

    private AppInstalledDialogListener appInstalledDialogListener;

    public AppInstalledDialog(Context context, String appName, AppInstalledDialogListener appInstalledDialogListener){
        super(context);
        this.mContext = context;
        this.appName = appName;
        this.appInstalledDialogListener = appInstalledDialogListener;
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        // This window type lets the dialog be shown over other apps without an activity window.
        // The platform allows it only when the app holds the overlay permission, and it has to be
        // set before the dialog is shown.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    @OnClick(R.id.tv_okButton)
    public void onClick() {
        if (appInstalledDialogListener != null) {
            appInstalledDialogListener.onOkClick(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notification_app_installed);
        ButterKnife.bind(this);

        // This stays the shown text when the package is not installed, because applicationInfo is
        // then left null and the label lookup below is skipped.
        String appLabel = "???";
        PackageManager pm = mContext.getPackageManager();
        try {
            applicationInfo = pm.getApplicationInfo(appName, 0);
        }catch (PackageManager.NameNotFoundException e) {
            // unknown package: the placeholder label is shown
        }


        if (applicationInfo != null)
            appLabel = (String) pm.getApplicationLabel(applicationInfo);
        // The binding above must already have run, or this field would still be null here.
        tvTitleInstalledAppNotification.setText(appLabel);
    }
}
