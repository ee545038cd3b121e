/*
 * Runs the app's background services, alarms and receivers under Robolectric as the system would,
 * then checks local rows, preferences, notifications and the server's store. Helpers install offer
 * apps through the detail screen so OfferDetail rows exist, open HomeActivity to capture the
 * services and alarms it sets up, and run each service until it stops itself. Started service
 * intents are drained into a shared list that startedIntent searches from the newest and consumes,
 * so looking up the same type again needs a new start. Every read of the server store holds its
 * lock.
 */
package com.renvaro.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.iid.InstanceID;
import com.renvaro.AppTest;
import com.renvaro.activity.HomeActivity;
import com.renvaro.activity.NotificationActivity;
import com.renvaro.activity.OfferDetailsActivity;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.gcm.MyInstanceIDListenerService;
import com.renvaro.gcm.RegistrationIntentService;
import com.renvaro.model.localdb.ApplicationKeepDetail;
import com.renvaro.model.localdb.ApplicationPlayDetail;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.rewards.R;
import com.renvaro.standin.Store;
import com.renvaro.util.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that run without a screen, started as the app starts them (HomeActivity's service starts and alarms, the
 * push and connectivity broadcasts through the manifest receivers, the token refresh), over the OfferDetail rows an offer install leaves, against
 * the backend stand-in.
 */
public class BackgroundJobsTest extends AppTest {

    /**
     * Formatted dd-MM-yyyy, the form the play rows and play reports use for their date.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    /**
     * User whose store record unlocked and txn read; set by signIn or assigned directly.
     */
    private String userId;
    /**
     * Service intents drained from the application shadow; startedIntent removes each entry it
     * returns.
     */
    private final List<Intent> started = new ArrayList<>();

    /** Installs an offer's app the way the user does: Install on its detail screen, then back with the app on the device. */
    private OfferDetail install(String offerId, String name, String pkg, String type) {
        // The extras carry everything the detail screen reads, so it opens without a listing.
        Intent intent = new Intent(context(), OfferDetailsActivity.class).putExtra("offerId", offerId).putExtra("offerAppName", name)
                .putExtra("offerPackageName", pkg).putExtra("offerType", type).putExtra("offerImagePath", "");
        ActivityController<OfferDetailsActivity> c = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup();
        // Install is shown only after the offer detail has loaded.
        idleUntil(() -> c.get().findViewById(R.id.btn_install).getVisibility() == View.VISIBLE);
        c.get().findViewById(R.id.btn_install).performClick();
        // A started activity shows the tap went through before the package is added.
        idleUntil(() -> shadowOf(c.get()).getNextStartedActivity() != null);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Adding the package makes the app present when the screen resumes.
        shadowOf(context().getPackageManager()).installPackage(info);
        // Resuming with the app present plays the user coming back from the install, then the
        // screen is torn down; the offer's row is read afterwards.
        c.pause().resume().pause().stop().destroy();
        return row(offerId);
    }

    private static OfferDetail row(String offerId) {
        // Looks rows up by offer id; when several match the first is used, and null means none
        // exists.
        List<OfferDetail> rows = OfferDetail.find(OfferDetail.class, "OFFER_ID = ?", offerId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Opens HomeActivity for the signed-in user and keeps the services it starts. */
    private void openHome() {
        // Setup runs HomeActivity's start-up, which starts services and sets alarms; the started
        // services are captured right away.
        Robolectric.buildActivity(HomeActivity.class).setup();
        collectStarted();
    }

    private void collectStarted() {
        // Drains every pending start from the shadow queue into the list.
        for (Intent i; (i = shadowOf((Application) context()).getNextStartedService()) != null; ) {
            started.add(i);
        }
    }

    private Intent startedIntent(Class<?> type) {
        collectStarted();
        // Searches from the end so the newest start of the type wins; removal means each start is
        // returned once, and null means none is pending.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).getComponent().getClassName().equals(type.getName())) {
                return started.remove(i);
            }
        }
        return null;
    }

    /** The intent of HomeActivity's alarm for the service, at the given hour (-1: the one elapsed-time alarm). */
    private Intent alarm(Class<?> type, int hour) {
        AlarmManager am = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.setTimeInMillis(a.getTriggerAtMs());
            // Matches the target service and, for hour -1, the elapsed-realtime wakeup type,
            // otherwise the local hour of the trigger time; asking for 23 picks the nightly
            // SendPlayServiceData alarm.
            if (i.getComponent().getClassName().equals(type.getName())
                    && (hour < 0 ? a.getType() == AlarmManager.ELAPSED_REALTIME_WAKEUP : at.get(java.util.Calendar.HOUR_OF_DAY) == hour)) {
                return i;
            }
        }
        // A missing alarm fails the test at once instead of returning null.
        throw new AssertionError("no alarm for " + type.getSimpleName());
    }

    /** Hands the intent to the service as the system does and waits until its worker is done. */
    private <S extends Service> ServiceController<S> run(Class<S> type, Intent intent) {
        // A null intent means the service was never started, reported by its name.
        assertNotNull(type.getSimpleName() + " not started", intent);
        // Creates the service and delivers one start command with start id 1, as the system would.
        ServiceController<S> c = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // The service is done once it stops itself, which the shadow records.
        idleUntil(() -> shadowOf(c.get()).isStoppedBySelf());
        return c;
    }

    private static void setOnline(boolean online) {
        // Static, so it reaches the application through RuntimeEnvironment; online means a
        // connected Wi-Fi network, offline clears the active network.
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        // The big-text style carries the full body; String.valueOf turns a missing one into the
        // text null.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
    }

    private Store.Txn txn(String offerId) {
        // Returns the user's first transaction for the offer, or null.
        synchronized (server().store()) {
            for (Store.Txn t : server().store().transactionsOf(userId)) {
                if (t.offerId.equals(offerId)) {
                    return t;
                }
            }
        }
        return null;
    }

    private int unlocked() {
        synchronized (server().store()) {
            return server().store().users.get(userId).unlocked;
        }
    }

    /** Today's play row as the tracking leaves it after the given seconds of use. */
    private static void played(String offerId, String pkg, int seconds) {
        // Total time is stored as a string of seconds, so 600 means ten minutes.
        ApplicationPlayDetail p = new ApplicationPlayDetail();
        p.setCampaignId(offerId);
        p.setApplicationPackageName(pkg);
        p.setDate(TODAY);
        p.setTotalTime("" + seconds);
        p.setCount(0);
        p.setPlayOver("no");
        p.setPlayDay("3");
        p.save();
    }

    private static ApplicationPlayDetail todaysPlay(String pkg) {
        // Matched by package and today's date; null when tracking has written no row yet.
        List<ApplicationPlayDetail> rows = ApplicationPlayDetail.find(ApplicationPlayDetail.class, "APPLICATION_PACKAGE_NAME = ? AND DATE = ?", pkg, TODAY);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static long keepDays(String synced) {
        // Counts keep-day rows by sync flag, where 0 marks rows not yet sent and 1 rows sent.
        return ApplicationKeepDetail.count(ApplicationKeepDetail.class, "IS_SYNCED = ?", new String[]{synced});
    }

    @Test
    public void tokenRefreshFetchesAndStoresThePushToken() throws Exception {
        ServiceController<MyInstanceIDListenerService> listener = Robolectric.buildService(MyInstanceIDListenerService.class).create();
        // A token refresh starts the registration service, run here from its captured intent.
        listener.get().onTokenRefresh();
        run(RegistrationIntentService.class, startedIntent(RegistrationIntentService.class));
        // Asking InstanceID for the token again returns the one the service stored.
        String token = InstanceID.getInstance(context()).getToken(context().getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertFalse(token.isEmpty());
        assertEquals(token, Preferences.getPreference(context(), "gcm_registration_token"));
    }

    @Test
    public void pushMessagesBecomeNotificationsOpeningHomeOrTheNotificationScreen() {
        // Pins the raw resource id so the expected sound URI below can be written out.
        assertEquals(2131165184, R.raw.notification);
        Intent general = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.notification.body", "Hello<br>there")
                .putExtra("gcm.notification.title", "News").putExtra("type", "General");
        // The category routes the broadcast to the app's manifest receiver.
        context().sendBroadcast(general.addCategory("com.renvaro.rewards"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = notifications().get(0);
        assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE));
        // The br tag becomes a line break and the body gains a trailing newline.
        assertEquals("Hello\nthere\n", text(n));
        assertEquals(Uri.parse("android.resource://com.renvaro.rewards/2131165184"), n.sound);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // A General push opens home with From set to Notification and leaves notification_on
        // false.
        assertEquals("Notification", open.getStringExtra("From"));
        assertFalse(Preferences.getPreference_boolean(context(), "notification_on"));

        // With an image the picture comes from the server setting, and the notification waits for it.
        Intent offer = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.notification.body", "New offer")
                .putExtra("gcm.notification.title", "Earn more").putExtra("gcm.notification.icon", "/img/push.png").putExtra("type", "Offer");
        context().sendBroadcast(offer.addCategory("com.renvaro.rewards"));
        // The image push is posted only after its picture loads, so the test waits for a second
        // notification; list order is not fixed, hence the check against n.
        idleUntil(() -> notifications().size() == 2);
        Notification picture = notifications().get(notifications().get(0) == n ? 1 : 0);
        assertEquals("Earn more", picture.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(NotificationActivity.class.getName(), shadowOf(picture.contentIntent).getSavedIntent().getComponent().getClassName());
        // An Offer push opens the notification screen and sets notification_on.
        assertTrue(Preferences.getPreference_boolean(context(), "notification_on"));
    }

    @Test
    public void playTrackingCountsTheOfferAppOnTopAndNotifiesWhenTodaysTimeIsReached() {
        userId = signIn("9000000901");
        // Only the Play offer is tracked; the Install offer must get no play row.
        install("1", "Candy Match", "com.demoapps.candymatch", "Play");
        install("4", "Quick Notes", "com.demoapps.quicknotes", "Install");
        openHome();
        long now = System.currentTimeMillis();
        // Usage stats show candymatch last used now, inside a daily interval spanning the present.
        shadowOf(context().getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.demoapps.candymatch")
                        .setFirstTimeStamp(now - 3600000).setLastTimeStamp(now + 3600000).setLastTimeUsed(now).build());

        // The daily play service ticks on the main looper; ten seconds of idle give one tick,
        // which starts the check service.
        Robolectric.buildService(StartMyDailyPlayService.class, startedIntent(StartMyDailyPlayService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        run(DailyPlayCheckService.class, startedIntent(DailyPlayCheckService.class));
        ApplicationPlayDetail play = todaysPlay("com.demoapps.candymatch");
        // One tick adds 10 seconds to today's row, tied to campaign 1.
        assertEquals("10", play.getTotalTime());
        assertEquals("1", play.getCampaignId());
        assertNull(todaysPlay("com.demoapps.quicknotes"));
        // No notification until the daily target is reached.
        assertTrue(notifications().isEmpty());

        // 58 more ticks later the next one reaches the offer's 10 minutes.
        play.setTotalTime("590");
        // From 590, the next 10-second tick brings the total to 600 seconds, the offer's ten
        // minutes, which raises the done notification.
        play.save();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        run(DailyPlayCheckService.class, startedIntent(DailyPlayCheckService.class));
        assertEquals("600", todaysPlay("com.demoapps.candymatch").getTotalTime());
        Notification done = notifications().get(0);
        assertEquals("Task done for today", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today Play tasks is done for \n\nCandy Match", text(done));
    }

    @Test
    public void nightAlarmSendsTodaysPlayAndStartsTheNextDay() {
        userId = signIn("9000000902");
        install("1", "Candy Match", "com.demoapps.candymatch", "Play");
        // 600 seconds already played today.
        played("1", "com.demoapps.candymatch", 600);
        openHome();
        int before = unlocked();

        // The 23:00 alarm sends today's play.
        ServiceController<SendPlayServiceData> c = run(SendPlayServiceData.class, alarm(SendPlayServiceData.class, 23));
        // The server adds today to the transaction's play dates once the report lands.
        idleUntil(() -> txn("1") != null && txn("1").playDates.contains(TODAY));
        synchronized (server().store()) {
            assertEquals("600", server().store().playReports.get(0).get("timeUsed").getAsString());
        }
        // The report credits 2 to the unlocked balance.
        assertEquals(before + 2, unlocked());
        // Destroying the service resets today's row: total back to 0 and count up to 1.
        c.destroy();
        assertEquals("0", todaysPlay("com.demoapps.candymatch").getTotalTime());
        assertEquals(1, todaysPlay("com.demoapps.candymatch").getCount());
    }

    @Test
    public void offlinePlayIsKeptAndSentWhenTheNetworkComesBack() {
        userId = signIn("9000000903");
        install("1", "Candy Match", "com.demoapps.candymatch", "Play");
        played("1", "com.demoapps.candymatch", 720);
        openHome();
        // With no network the report is queued as JSON in play_offline_data instead of being sent.
        setOnline(false);
        run(SendPlayServiceData.class, alarm(SendPlayServiceData.class, 23)).destroy();
        assertTrue(Preferences.getPreference(context(), "play_offline_data").contains("\"timeUsed\":\"720\""));

        setOnline(true);
        // A connectivity broadcast with the network back flushes the queue, sends one report for
        // this user and starts the keep-data sender.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> Preferences.getPreference(context(), "play_offline_data").isEmpty());
        synchronized (server().store()) {
            assertEquals(1, server().store().playReports.size());
            assertEquals(userId, server().store().playReports.get(0).get("user_id").getAsString());
        }
        assertTrue(txn("1").playDates.contains(TODAY));
        assertNotNull(startedIntent(SendDailyKeepDataService.class));
    }

    @Test
    public void playWhoseUploadFailsIsKeptAndSentWhenTheNetworkComesBack() throws Exception {
        userId = signIn("9000000908");
        install("1", "Candy Match", "com.demoapps.candymatch", "Play");
        played("1", "com.demoapps.candymatch", 660);
        openHome();
        // Until BASE_KEY is set back to the server below, uploads get no answer.
        pointAppAtNothing();
        run(SendPlayServiceData.class, alarm(SendPlayServiceData.class, 23)).destroy();
        // A failed upload queues the report, and today's total is still reset to 0, so the queue
        // holds the only copy.
        idleUntil(() -> Preferences.getPreference(context(), "play_offline_data").contains("\"timeUsed\":\"660\""));
        assertEquals("0", todaysPlay("com.demoapps.candymatch").getTotalTime());

        // With the address restored, the next connectivity broadcast sends the queued report.
        ApplicationConstants.BASE_KEY = server().url();
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> Preferences.getPreference(context(), "play_offline_data").isEmpty());
        assertTrue(txn("1").playDates.contains(TODAY));
    }

    @Test
    public void offlinePlayIsSentOnceAndPlaySavedDuringTheUploadStays() throws Exception {
        userId = signIn("9000000909");
        install("1", "Candy Match", "com.demoapps.candymatch", "Play");
        played("1", "com.demoapps.candymatch", 720);
        openHome();
        setOnline(false);
        run(SendPlayServiceData.class, alarm(SendPlayServiceData.class, 23)).destroy();
        setOnline(true);
        // Date of a second report, added while the first upload is in flight.
        String yesterday = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
        String later;
        // The stand-in answers once the store is free: two broadcasts and a new offline row come while the upload is in flight.
        synchronized (server().store()) {
            // Two broadcasts while the server is held must still send the queued 720 report only
            // once.
            context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // The new row is appended to the stored queue during the upload, as element 1 after
            // the queued 720 one.
            JSONArray stored = new JSONArray(Preferences.getPreference(context(), "play_offline_data"));
            stored.put(new JSONObject().put("user_id", userId).put("campaign_id", "1").put("date", yesterday).put("timeUsed", "600"));
            later = stored.getJSONObject(1).toString();
            Preferences.setPreference(context(), "play_offline_data", stored.toString());
        }
        // When the upload completes only the sent entry is removed, and the later one stays.
        idleUntil(() -> !Preferences.getPreference(context(), "play_offline_data").contains("\"720\""));
        assertEquals("[" + later + "]", Preferences.getPreference(context(), "play_offline_data"));

        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> txn("1").playDates.contains(yesterday) && Preferences.getPreference(context(), "play_offline_data").isEmpty());
        synchronized (server().store()) {
            // Two reports in total shows the 720 one was not sent twice.
            assertEquals(2, server().store().playReports.size());
        }
    }

    @Test
    public void foregroundCheckRunsWhileTheAppHasNoTask() {
        OfferDetail offer = new OfferDetail();
        offer.setPackageName("com.demoapps.candymatch");
        ArrayList<OfferDetail> offers = new ArrayList<>();
        offers.add(offer);
        // The offer list is passed as an extra, as the detector receives it.
        Intent intent = new Intent(context(), ForegroundAppDetectorService.class).putExtra("recentAppList", offers);
        ServiceController<ForegroundAppDetectorService> c = Robolectric.buildService(ForegroundAppDetectorService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // With no app task the check still runs and reports the package as not in the foreground.
        assertFalse(c.get().isAppInForeground("com.demoapps.candymatch"));
        c.destroy();
    }

    @Test
    public void morningAndNightRemindersListTheMinutesUsedAndLeft() {
        userId = signIn("9000000904");
        install("1", "Candy Match", "com.demoapps.candymatch", "Play");
        // 250 seconds used: 250 / 60 rounds down to 4 minutes used, leaving 6 of the offer's 10.
        played("1", "com.demoapps.candymatch", 250);
        openHome();
        // The 9:00 morning alarm; a 21:00 one is set too.
        run(PlayNotificationService.class, alarm(PlayNotificationService.class, 9));
        String text = text(notifications().get(0));
        assertTrue(text, text.startsWith("Today Play tasks is over for\nCandy Match - 4 minutes used - 6 minutes remaining"));
        assertTrue(text.endsWith("before 12.00 AM midnight to earn rewards."));
        assertNotNull(alarm(PlayNotificationService.class, 21));
    }

    @Test
    public void keepCheckAddsADayPerFullDaySinceInstallAndSyncsThemUntilEarned() {
        userId = signIn("9000000905");
        OfferDetail keep = install("2", "Word Garden", "com.demoapps.wordgarden", "Keep");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // An install time three days and one minute ago gives three full days.
        keep.setAppInstalledTime(f.format(new Date(System.currentTimeMillis() - 3 * 86400000L - 60000)));
        keep.save();
        openHome();
        // A device id is set before the keep check runs.
        android.provider.Settings.Secure.putString(context().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f2c9a71d04e8b36");
        // The keep check runs from the single elapsed-realtime alarm.
        Intent alarm = alarm(DailyKeepCheckService.class, -1);

        run(DailyKeepCheckService.class, alarm);
        // One unsynced row per full day: 3.
        assertEquals(3, keepDays("0"));
        // The check starts the keep sender; its report lists the campaign id once per day.
        run(SendDailyKeepDataService.class, startedIntent(SendDailyKeepDataService.class));
        idleUntil(() -> keepDays("1") == 3);
        assertEquals(3, txn("2").keepDays);
        synchronized (server().store()) {
            assertEquals("[\"2\",\"2\",\"2\"]", server().store().keepReports.get(0).get("campaign_ids").getAsString());
        }

        // Two days on, the offer's 5 keep days are reached: the offer is earned and its days cleared.
        keep = row("2");
        // Five days and one minute back reaches the offer's 5 keep days.
        keep.setAppInstalledTime(f.format(new Date(System.currentTimeMillis() - 5 * 86400000L - 60000)));
        keep.save();
        run(DailyKeepCheckService.class, alarm);
        run(SendDailyKeepDataService.class, startedIntent(SendDailyKeepDataService.class));
        idleUntil(() -> row("2").isDailyKeepEarned());
        assertEquals(5, txn("2").keepDays);
        // Earning the offer removes every keep row.
        assertEquals(0, ApplicationKeepDetail.count(ApplicationKeepDetail.class));
    }

    @Test
    public void referredUserReportsTheReferralOnceAndTheReferrerIsCredited() {
        // The data file's user 1004 joined through 1001's share; login stores the referrer flag the server gives.
        Preferences.setPreference(context(), "user_id", "1004");
        // A verified user with the referrer flag as login would store it.
        Preferences.setPreference(context(), "registered_user_verified", true);
        Preferences.setPreference(context(), "referrar_flag", "own_app_register");
        // Balances are read for the referrer 1001, not for the signed-in user.
        userId = "1001";
        int before = unlocked();
        openHome();
        run(SendTransactionIDToServer.class, startedIntent(SendTransactionIDToServer.class));
        // The flag is cleared once the referral is reported.
        idleUntil(() -> Preferences.getPreference(context(), "referrar_flag").isEmpty());
        String id = Preferences.getPreference(context(), "user_referral_transaction_id");
        synchronized (server().store()) {
            assertEquals(userId, server().store().referrals.get("1004").userId);
            assertEquals(server().store().referrals.get("1004").id, id);
            // Exactly one callback carrying the referral id; the referrer is credited 20.
            assertEquals(java.util.Collections.singletonList(id), server().store().callbacks);
        }
        assertEquals(before + 20, unlocked());

        // With the flag cleared, a second home start does not start the referral service again.
        openHome();
        assertNull(startedIntent(SendTransactionIDToServer.class));
        synchronized (server().store()) {
            assertEquals(1, server().store().callbacks.size());
        }
    }

    @Test
    public void homeReportsTheUninstallOfATrackedOfferApp() {
        userId = signIn("9000000907");
        install("2", "Word Garden", "com.demoapps.wordgarden", "Keep");
        install("4", "Quick Notes", "com.demoapps.quicknotes", "Install");
        // Removing wordgarden after install leaves it the one tracked app missing.
        shadowOf(context().getPackageManager()).removePackage("com.demoapps.wordgarden");
        openHome();
        // No referral flag is set here, so the referral service is not started.
        assertNull(startedIntent(SendTransactionIDToServer.class));
        run(SendUninstallCallbacksService.class, startedIntent(SendUninstallCallbacksService.class));
        // Only transaction 2 gets an uninstall callback; the Install offer's row stays marked
        // installed.
        idleUntil(() -> !row("2").isAppInstalled());
        synchronized (server().store()) {
            assertEquals(1, server().store().campaignActions.size());
            assertEquals(txn("2").id, server().store().campaignActions.get(0)[0]);
            assertEquals("uninstall", server().store().campaignActions.get(0)[1]);
        }
        assertEquals("uninstalled", txn("2").status);
        assertTrue(row("4").isAppInstalled());
    }
}
