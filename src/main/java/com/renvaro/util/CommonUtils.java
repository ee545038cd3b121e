/*
 * Static helpers shared by screens and services. They cover connectivity checks, keyboard hiding,
 * minute arithmetic and date formatting, finding the most recently used app from usage stats, and
 * checking whether one of the three upload services runs. They also open store and web links, copy
 * text to the clipboard and log out. Apart from the key list that logout clears through
 * Preferences, the helpers keep no state; each works on the Context or Activity passed in.
 */
package com.renvaro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renvaro.activity.LogingActivity;
import com.renvaro.dialog.TwoButtonsDialog;
import com.renvaro.dialog.listeners.TwoButtonDialogListener;
import com.renvaro.rewards.R;
import com.renvaro.service.SendAllPackageService;
import com.renvaro.service.SendTransactionIDToServer;
import com.renvaro.service.SendUninstallCallbacksService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommonUtils {

    /**
     * Preferences of the logged-in user, removed on logout.
     */
    private static final String[] USER_PREFERENCES = {"user_id", "user_name", "mobile_num", "user_email",
            "user_age", "user_gender", "user_education", "user_occupation", "user_zipcode", "user_city",
            "user_state", "user_address", "user_profile_updated", "user_referral_url",
            "user_referral_transaction_id", "referrar_flag", "registered_user_verified", "lock_wallet",
            "unlock_wallet", "total_wallet", "password", "otp", "register_otp"};

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, for example in airplane
        // mode, and that reads as unavailable. The services call this before building any request.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null)
            view = new View(activity);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The difference in whole minutes: the caller turns it into days with /60/24.
     */
    public static int minutesDifference(Date date1, Date date2) {
        // Integer division truncates toward zero: dates 90 seconds apart give 1 and dates 59
        // seconds apart give 0. When date1 is earlier than date2 the result is negative.
        return (int) ((date1.getTime() - date2.getTime()) / (1000 * 60));
    }

    /**
     * Package of the app used last, from the usage stats of the last minute; "" when there is none.
     */
    public static String getTopAppName(Context context) {
        String topPackageName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The string usagestats is the value of Context.USAGE_STATS_SERVICE. The query
            // generally returns nothing unless the user has granted usage access to the app.
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
            long time = System.currentTimeMillis();
            // The window is the last 60,000 ms, but INTERVAL_DAILY returns whole daily buckets.
            // Their last-used times can reach back before that minute.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 60, time);
            long lastTimeUsed = 0;
            if (stats != null) {
                for (UsageStats usageStats : stats) {
                    // The strict greater-than keeps the first package among equal times. With no
                    // stats, or on Android below Lollipop, the result stays empty.
                    if (usageStats.getLastTimeUsed() > lastTimeUsed) {
                        lastTimeUsed = usageStats.getLastTimeUsed();
                        topPackageName = usageStats.getPackageName();
                    }
                }
            }
        }
        return topPackageName;
    }

    public static String formatTimeStamp(long timeStamp, String pattern) {
        // A new SimpleDateFormat is made on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(timeStamp));
    }

    /**
     * The date re-written from one pattern into another; the input as it is when it does not parse.
     */
    public static String getDate(String date, String fromPattern, String toPattern) {
        try {
            // The text is parsed with fromPattern and re-formatted with toPattern. A string that
            // parse rejects comes back unchanged, while an invalid pattern throws
            // IllegalArgumentException, which is not caught here.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Every running service is requested and matched on its fully qualified class name. On
        // recent Android versions the list holds only the caller's own services, and these checks
        // ask only about those.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Each of the three checks below passes the class name of one upload service to
     * isServiceRunning.
     */
    public static boolean isSendAllPackageServiceRunning(Context context) {
        return isServiceRunning(context, SendAllPackageService.class.getName());
    }

    public static boolean isSendTransactionIDToServerRunning(Context context) {
        return isServiceRunning(context, SendTransactionIDToServer.class.getName());
    }

    public static boolean isSendUninstallCallbacksServiceRunning(Context context) {
        return isServiceRunning(context, SendUninstallCallbacksService.class.getName());
    }

    /**
     * Opens the app's store page, in the browser when there is no store app.
     */
    public static void rateOurApp(Context context) {
        String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Asks for confirmation, then removes the stored user and opens the login screen as a new task.
     * The flag (false at the one caller) is not used.
     */
    public static void showLogoutDialog(final Activity activity, boolean flag) {
        new TwoButtonsDialog(activity, activity.getString(R.string.logoutDialogTitle), activity.getString(R.string.logoutDialogMessage),
                activity.getString(R.string.logoutButtonLabel), activity.getString(R.string.logoutCancelButtonLabel),
                new TwoButtonDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(Dialog dialog) {
                        dialog.dismiss();
                        // Only the keys in USER_PREFERENCES are removed; any other key in the
                        // preference file stays.
                        Preferences.removePreferences(activity, USER_PREFERENCES);
                        Intent intent = new Intent(activity, LogingActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity of the old task,
                        // so Back cannot return to a logged-in screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    @Override
                    public void onNagativeButtonClicked(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static void openWebUrlInExternalBrowser(Context context, String url) {
        // No handler for the URL makes startActivity throw ActivityNotFoundException, which is not
        // caught here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openLink(Context context, String url) {
        openWebUrlInExternalBrowser(context, url);
    }

    public static void copyCouponCode(Context context, String couponCode) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label coupon_code only describes the clip; the clip's text is the code itself.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("coupon_code", couponCode));
        Toast.makeText(context, R.string.couponCodeCopiedMessage, Toast.LENGTH_SHORT).show();
    }
}
