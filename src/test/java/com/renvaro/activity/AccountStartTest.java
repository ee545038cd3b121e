/*
 * Drives SplashActivity through Robolectric against the server from AppTest and checks where a
 * launch leads: the usage-access prompt, the optional and forced update dialogs, the network-error
 * retry, and routing to login, verification or home. It also checks that the two package services
 * store and upload the installed apps. Each test builds a fresh activity with setup(), idles the
 * main looper through idleUntil until the activity finishes or a dialog shows, and then reads the
 * next started intent from the activity's shadow. Usage access is granted before every test, so
 * only the test that sets it to MODE_IGNORED sees the prompt.
 */
package com.renvaro.activity;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.renvaro.AppTest;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.dialog.RequestAppUsageDialog;
import com.renvaro.dialog.SingleButtonDialog;
import com.renvaro.dialog.UpdateAppDialog;
import com.renvaro.rewards.R;
import com.renvaro.model.localdb.InstalledApplication;
import com.renvaro.service.GetInstalledPackagesService;
import com.renvaro.service.SendAllPackageService;
import com.renvaro.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: SplashActivity's gates and routes against the backend stand-in. */
public class AccountStartTest extends AppTest {

    /**
     * Runs before every test so splash's usage-access gate passes by default.
     */
    @Before
    public void grantUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
    }

    private void setUsageAccess(int mode) {
        try {
            // The app op is keyed by uid and package, so the uid comes from this app's own
            // ApplicationInfo.
            int uid = context().getPackageManager().getApplicationInfo(context().getPackageName(), 0).uid;
            shadowOf(context().getSystemService(AppOpsManager.class))
                    .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, context().getPackageName(), mode);
        } catch (Exception e) {
            // getApplicationInfo declares a checked NameNotFoundException, and wrapping it keeps
            // both callers free of throws clauses.
            throw new RuntimeException(e);
        }
    }

    private static void click(View view) {
        view.performClick();
        // Click handlers may post work, so idling the main looper runs it before the test reads
        // dialogs or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Explicit intents name a component class, while the settings and store intents carry only
        // an action, so either one comes back as a single comparable string.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // Each call drains the shadow's queue of started services, so what one call returns is
        // gone for the next call.
        for (Intent i; (i = shadowOf((Application) context()).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Issue 2: a first launch, no stored user, stand-in up: usage access is asked for, then the login screen. */
    @Test
    public void firstLaunchAsksForUsageAccessThenEndsOnLoginScreen() {
        // With usage access denied, splash shows RequestAppUsageDialog instead of moving on.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        Dialog usage = ShadowDialog.getLatestDialog();
        assertTrue(usage instanceof RequestAppUsageDialog);
        click(usage.findViewById(R.id.tv_okButton));
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", started(splash));

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Discards the services started so far, so the later check only sees what the resume
        // starts.
        startedServices();
        // Pausing and then resuming plays the user coming back from the settings screen with
        // access now granted.
        controller.pause().resume();
        assertTrue(startedServices().contains(GetInstalledPackagesService.class.getName()));
        idleUntil(splash::isFinishing);
        assertEquals(LogingActivity.class.getName(), started(splash));
    }

    @Test
    public void storedUsersGoToVerificationOrHome() {
        // A stored user who is not yet verified is sent to VerificationActivity, and the intent is
        // flagged with isFromSplash.
        signIn("9876500001");
        Preferences.setPreference(context(), "registered_user_verified", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromSplash", false));

        // The same stored user, now marked verified, goes straight to HomeActivity.
        Preferences.setPreference(context(), "registered_user_verified", true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), started(splash));
    }

    @Test
    public void optionalUpdateGoesOnAndForcedUpdateOpensTheStore() {
        // With version 99 on the server, splash shows UpdateAppDialog; "optional" keeps its Not
        // now button.
        server().store().appVersion = 99;
        server().store().updateType = "optional";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_updateAppNotNow).getVisibility());
        click(update.findViewById(R.id.tv_updateAppNotNow));
        // Not now dismisses the dialog, and with no user signed in splash goes on to login.
        assertFalse(update.isShowing());
        assertEquals(LogingActivity.class.getName(), started(splash));

        server().store().updateType = "force";
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // ShadowDialog keeps the latest dialog across activities, so the wait must skip the
        // optional-update dialog left over from the first half.
        idleUntil(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog forced = ShadowDialog.getLatestDialog();
        // A forced update hides Not now, and Update opens the store page by a market URI while
        // splash stays open.
        assertEquals(View.GONE, forced.findViewById(R.id.tv_updateAppNotNow).getVisibility());
        click(forced.findViewById(R.id.tv_updateAppUpdate));
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context().getPackageName(), store.getDataString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineShowsNetworkErrorWhoseOkTriesAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network info so it can be restored after going offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof SingleButtonDialog);
        assertEquals("Network Error", ((android.widget.TextView) error.findViewById(R.id.tv_dialogTitle)).getText().toString());

        click(error.findViewById(R.id.tv_dialogButton));
        Dialog again = ShadowDialog.getLatestDialog();
        // While still offline, Ok checks connectivity again and shows a new dialog rather than
        // reusing the old one.
        assertTrue("still offline: the dialog comes back", again != error && again.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        click(again.findViewById(R.id.tv_dialogButton));
        assertFalse(again.isShowing());
        idleUntil(splash::isFinishing);
        assertEquals(LogingActivity.class.getName(), started(splash));

        // the version check can't reach the server: the same dialog, whose Ok asks again
        pointAppAtNothing();
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != again && ShadowDialog.getLatestDialog().isShowing());
        // Pointing BASE_KEY back at the server before clicking Ok lets the retried version check
        // succeed, so splash finishes on login.
        ApplicationConstants.BASE_KEY = server().url();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogButton));
        idleUntil(failed::isFinishing);
        assertEquals(LogingActivity.class.getName(), started(failed));
    }

    /** Runs the service's work on this thread, as its worker thread would. */
    private static void handle(Class<? extends IntentService> service) throws Exception {
        // onHandleIntent is protected on IntentService, so reflection reaches it; calling it
        // directly runs the work synchronously on the test thread.
        Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        // create() runs the service's onCreate first, so the work has a set-up service to run in.
        work.invoke(Robolectric.buildService(service).create().get(), new Intent());
    }

    @Test
    public void installedPackagesAreStoredOnceAndUploaded() throws Exception {
        String userId = signIn("9876500012");
        handle(GetInstalledPackagesService.class);
        // The second run checks that rows are not duplicated: the app's own package must be
        // counted once.
        handle(GetInstalledPackagesService.class);
        assertEquals(1, InstalledApplication.count(InstalledApplication.class, "APP_PACKAGE = ?", new String[]{context().getPackageName()}));

        handle(SendAllPackageService.class);
        // The expected entry pairs the package name and the app label with "@".
        String entry = context().getPackageName() + "@" + context().getString(R.string.app_name);
        // The upload is asynchronous, so the test waits until no local row is left unsynced before
        // it reads the server.
        idleUntil(() -> InstalledApplication.count(InstalledApplication.class, "IS_SYNCED = 0", null) == 0);
        // Reading under the store's lock keeps the check from racing a request that the server
        // thread is still applying.
        synchronized (server().store()) {
            assertTrue(server().store().users.get(userId).devicePackages.contains(entry));
        }
    }
}
