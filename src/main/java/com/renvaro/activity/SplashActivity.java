/*
 * Runs the launch checks on every resume and then sends the user to login, verification or home.
 * startSplashTask makes the checks in order: Google Play services, GCM registration, the
 * usage-stats permission, the installed-packages service, and finally a network call with the
 * encrypted version code. The server reply either opens the update dialog or calls
 * navigateToNextScreen, and every one of those screens finishes this activity. onPause cancels the
 * pending call and dismisses open dialogs, and onResume then runs the whole chain again. This
 * matters when the user comes back from the usage-access settings.
 */
package com.renvaro.activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.renvaro.RenvaRoApp;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.dialog.RequestAppUsageDialog;
import com.renvaro.dialog.SingleButtonDialog;
import com.renvaro.dialog.UpdateAppDialog;
import com.renvaro.dialog.listeners.RequestAppUsageDialogListener;
import com.renvaro.dialog.listeners.SingleButtonDialogListener;
import com.renvaro.dialog.listeners.UpdateAppDialogListener;
import com.renvaro.gcm.RegistrationIntentService;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.service.GetInstalledPackagesService;
import com.renvaro.util.AESUtils;
import com.renvaro.util.NetworkUtils;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements Serializable {

    /**
     * Request code passed to getErrorDialog for the Play services resolution flow.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Set in onCreate and used by the network checks, toasts, dialogs and REST callbacks.
     */
    Context mContext;
    RequestAppUsageDialog requestAppUsageDialog = null;
    SingleButtonDialog singleButtonDialog = null;
    /**
     * Kept so onPause can cancel the version request while it is still in flight.
     */
    Call<JsonObject> checkAppVersionAPICall = null;
    UpdateAppDialog updateAppDialog = null;

    /**
     * Returns false for any result other than SUCCESS. A user-resolvable error shows Google's fix
     * dialog, and any other error closes the activity.
     */
    private boolean checkPlayServices() {
        boolean result = true;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            result = false;
        }
        return result;
    }

    /**
     * The installed versionCode is sent as a string, for example versionCode 42 becomes "42". If
     * the package lookup fails, the version stays empty and no request is sent. The request is
     * also skipped when offline, with no dialog, because startSplashTask and the no-internet
     * dialog check the network before calling here.
     */
    private void getAppCurrentVersion() {
        String appCurrentVersion = "";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            appCurrentVersion = "" + pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((NetworkUtils.isNetworkAvailable(mContext)) && (!TextUtils.isEmpty(appCurrentVersion))) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("app_version", appCurrentVersion);

                checkAppVersionAPICall = RestClient.getMyWebservice().sendCheckVersion(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString()));
                checkAppVersionAPICall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // A null result from getResponse leaves the splash screen as it is,
                            // with no navigation and no toast.
                            JsonObject jsonObject = AESUtils.getResponse(response, "SplashActivity");
                            if (jsonObject != null) {
                                boolean isForceUpdate = false;

                                String update_type = "";
                                if ((jsonObject.has("update_type")) && (!jsonObject.get("update_type").isJsonNull()))
                                    update_type = jsonObject.get("update_type").getAsString();
                                // update_type "Force" sets the force flag. "soft" leaves it false
                                // but still counts as non-empty.
                                if ((!TextUtils.isEmpty(update_type)) && (update_type.compareToIgnoreCase("force") == 0))
                                    isForceUpdate = true;

                                // status code 2 means a newer app version is available
                                if ((jsonObject.has("status_code")) && (jsonObject.get("status_code").getAsInt() == 2) && (!TextUtils.isEmpty(update_type))) {
                                    // For example, status_code 2 with update_type "force" opens a
                                    // forced update dialog. Status_code 2 with no update_type goes
                                    // straight to navigateToNextScreen.
                                    showUpdateAppDialog(isForceUpdate);
                                } else {
                                    navigateToNextScreen();
                                }
                            }
                        } catch (Exception e) {
                            Log.d("SplashActivity", "EXCEPTION ==>> " + e.getMessage());
                            Toast.makeText(mContext, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The toast appears on every failure, including a cancel from onPause. The
                        // retry dialog appears only when the call was not cancelled.
                        Toast.makeText(mContext, "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                        if (!call.isCanceled())
                            showNoInternetDialog();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Before Lollipop, no system check is used and the answer is a stored flag that
     * showAppUsageDialog sets when OK is tapped. From Lollipop on, AppOps is queried for
     * GET_USAGE_STATS. Only MODE_ALLOWED counts as granted, so MODE_DEFAULT or a failed package
     * lookup returns false.
     */
    private boolean isAppHasUsagePermission() {
        boolean isAppUsagerGrantedFlag = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isAppUsagerGrantedFlag = Preferences.getPreference_boolean(SplashActivity.this, "is_app_has_usage_permission");
        } else {
            try {
                PackageManager packageManager = getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);

                isAppUsagerGrantedFlag = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return isAppUsagerGrantedFlag;
    }

    /**
     * Logs an AppsFlyer event with SplashScreen set to 1. An empty stored user_id leads to login.
     * A user whose registered_user_verified flag is false goes to verification, and everyone else
     * goes home.
     */
    final void navigateToNextScreen() {
        // AppsFlyer
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("SplashScreen", 1);
        AppsFlyerLib.getInstance().trackEvent(SplashActivity.this, "Splash Screen Achieved", eventValue);

        if (TextUtils.isEmpty(Preferences.getPreference(SplashActivity.this, "user_id")))
            startMainActivity();
        else if (!Preferences.getPreference_boolean(SplashActivity.this, "registered_user_verified"))
            startVerificationActivity();
        else
            startHomeActivity();
    }

    /**
     * When offline, only a toast is shown. Otherwise the update preference is cleared to false and
     * the market: link is tried first. The https store page is opened only when no activity
     * handles market: links.
     */
    final void redirectToPlayStore() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.errorNoInternetMessage), Toast.LENGTH_LONG).show();
        } else {
            String appPackageName = mContext.getPackageName();
            try {
                Preferences.setPreference(mContext, "update", false);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Before Lollipop, tapping OK records the permission as granted and restarts startSplashTask
     * straight away. From Lollipop on, it opens the usage-access settings screen, and the chain
     * restarts through onResume when the user comes back.
     */
    private void showAppUsageDialog() {
        requestAppUsageDialog = new RequestAppUsageDialog(this, new RequestAppUsageDialogListener() {
            @Override
            public void onOkClick(Dialog dialog) {
                dialog.dismiss();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Preferences.setPreference(SplashActivity.this, "is_app_has_usage_permission", true);
                    startSplashTask();
                } else {
                    try {
                        startActivity(new Intent().setAction("android.settings.USAGE_ACCESS_SETTINGS"));
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Please Enable App Usage Permission For RenvaRo App From Setting Menu.", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }
        });

        requestAppUsageDialog.show();
    }

    /**
     * Tapping OK retries the version check if the network is back, and otherwise shows this dialog
     * again, so the user cannot pass it while offline.
     */
    private void showNoInternetDialog() {
        if ((singleButtonDialog != null) && (singleButtonDialog.isShowing()))
            singleButtonDialog.dismiss();

        singleButtonDialog = new SingleButtonDialog(mContext, "Network Error", "Please check your network connection and try again.", "Ok", new SingleButtonDialogListener() {
            @Override
            public void onOkClick(Dialog dialog) {
                dialog.dismiss();
                if (NetworkUtils.isNetworkAvailable(mContext))
                    getAppCurrentVersion();
                else
                    showNoInternetDialog();
            }
        });
        singleButtonDialog.show();
    }

    /**
     * Any update dialog still showing is dismissed first. The listener moves on to the next screen
     * when isForceDismiss is true and opens the store when it is false.
     */
    final void showUpdateAppDialog(boolean isForceUpdate) {
        if ((updateAppDialog != null) && (updateAppDialog.isShowing()))
            updateAppDialog.dismiss();

        updateAppDialog = new UpdateAppDialog(mContext, isForceUpdate, new UpdateAppDialogListener() {
            @Override
            public void onUpdateClick(Dialog dialog, boolean isForceDismiss) {
                if (isForceDismiss) {
                    dialog.dismiss();
                    navigateToNextScreen();
                } else {
                    dialog.dismiss();
                    redirectToPlayStore();
                }
            }
        });
        updateAppDialog.show();
    }

    private void startGetInstalledPackagesService() {
        startService(new Intent(mContext, GetInstalledPackagesService.class));
    }

    private void startHomeActivity() {
        startActivity(new Intent(mContext, HomeActivity.class));
        finish();
    }

    private void startMainActivity() {
        startActivity(new Intent(mContext, LogingActivity.class));
        finish();
    }

    /**
     * If Play services is not ready, nothing else runs on this pass. Without usage permission, the
     * packages service and the version check are both skipped until the dialog path grants it.
     */
    final void startSplashTask() {
        if (checkPlayServices()) {
            //start RegisterationService to register for GCM
            startService(new Intent(SplashActivity.this, RegistrationIntentService.class));

            if (isAppHasUsagePermission()) {
                startGetInstalledPackagesService();

                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    getAppCurrentVersion();
                } else {
                    showNoInternetDialog();
                }
            } else {
                showAppUsageDialog();
            }
        }
    }

    private void startVerificationActivity() {
        Intent it = new Intent(mContext, VerificationActivity.class);
        it.putExtra("isFromSplash", true);
        startActivity(it);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = this;
        // Turns off the AESUtils debug logging flag before any encrypted request is built.
        AESUtils.DEBUG_LOG_ENABLED = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancelling checkAppVersionAPICall here makes onFailure see isCanceled() as true, so no retry
     * dialog opens over a paused screen.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if ((singleButtonDialog != null) && (singleButtonDialog.isShowing()))
            singleButtonDialog.dismiss();

        if ((requestAppUsageDialog != null) && (requestAppUsageDialog.isShowing()))
            requestAppUsageDialog.dismiss();

        if (checkAppVersionAPICall != null)
            checkAppVersionAPICall.cancel();

        if ((updateAppDialog != null) && (updateAppDialog.isShowing()))
            updateAppDialog.dismiss();
    }

    /**
     * startSplashTask runs on every resume, not only the first, and a screen view for "Splash
     * Screen" is sent each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        startSplashTask();

        Tracker tracker = ((RenvaRoApp) getApplication()).getDefaultTracker();
        tracker.setScreenName("Splash Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
