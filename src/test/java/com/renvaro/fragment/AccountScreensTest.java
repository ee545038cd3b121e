/*
 * Drives HomeActivity's drawer under Robolectric against a test server whose in-memory store the
 * tests seed and inspect, then checks each screen's views, toasts, dialogs and started intents.
 * Most tests sign in, let open build the home activity once and tap a drawer item, then read the
 * fragment placed in the main content container. user() reads the signed-in record straight from
 * the store, so balances and history set before a screen loads reach its first reply. Tests that
 * need a reply held back synchronize on the store until the screen is left, then check that the
 * late reply does not reach the destroyed view.
 */
package com.renvaro.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvaro.AppTest;
import com.renvaro.activity.HomeActivity;
import com.renvaro.activity.LogingActivity;
import com.renvaro.activity.NotificationActivity;
import com.renvaro.dialog.RedeemUpdateProfileDialog;
import com.renvaro.dialog.UserBlockedDialog;
import com.renvaro.gcm.GcmBroadcastReceiver;
import com.renvaro.rewards.R;
import com.renvaro.standin.Store;
import com.renvaro.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import android.app.NotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens the drawer opens (wallet, redeem, recharge, profile, invite, help, about, logout and
 * rate), the notification history a notification opens and the blocked-user dialog, against the stand-in.
 */
public class AccountScreensTest extends AppTest {

    /**
     * Built by the first open call and reused by later ones in the same test, so a second open
     * only taps another drawer item on the same activity.
     */
    private HomeActivity home;
    /**
     * Id of the signed-in user; open signs in a fixed number only while this is still null, so
     * tests that seed data sign in their own number first.
     */
    private String userId;

    /**
     * Looks the record up on each call, so changes the test makes are seen by the next server
     * reply and assertions read the server's current values.
     */
    private Store.User user() {
        return server().store().users.get(userId);
    }

    /**
     * Appends an unlocked entry with a fixed date to the user's wallet history in the store; it
     * has to be added before the wallet opens so the first wallet reply carries it.
     */
    private void addHistory(String title, int amount) {
        JsonObject h = new JsonObject();
        h.addProperty("title", title);
        h.addProperty("amount", amount);
        h.addProperty("status", "unlocked");
        h.addProperty("date", "01-02-2026 10:00:00");
        user().walletHistory.add(h);
    }

    /** Signs in, starts the home screen and taps the drawer item. */
    private Fragment open(int drawerItem) {
        // The activity is built only on first use; idling the main looper runs the work posted
        // during setup before any drawer item is tapped.
        if (home == null) {
            // Falls back to a fixed number when the test has not already signed in.
            if (userId == null) userId = signIn("9800000001");
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The drawer click is what swaps the fragment; idling afterwards lets the transaction
        // commit, so the lookup below sees the new fragment rather than the previous one.
        home.findViewById(drawerItem).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.maincontent);
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Every click is followed by a main-looper idle so toasts, dialogs and fragment changes posted
     * by the handler are in place for the next assertion.
     */
    private void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so calls must
     * follow the order in which the activities were started.
     */
    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Signs in its own number and seeds 30 locked, 70 unlocked and two history entries summing to
     * 70 before the wallet opens, then waits until the fragment has built its adapter.
     */
    private WalletFragment openWalletWithMoney() {
        userId = signIn("9800000002");
        user().locked = 30;
        user().unlocked = 70;
        addHistory("Install Quiz App", 50);
        addHistory("Share Quiz App", 20);
        final WalletFragment wallet = (WalletFragment) open(R.id.ll_wallet);
        // The adapter is set only once the wallet reply has been handled, so its presence marks
        // the end of loading.
        idleUntil(() -> wallet.walletAdapter != null);
        return wallet;
    }

    @Test
    public void walletShowsBalancesAndHistory() {
        WalletFragment wallet = openWalletWithMoney();
        assertEquals("30", wallet.tvLockWallet.getText().toString());
        assertEquals("70", wallet.tvUnlockWallet.getText().toString());
        // The unlocked balance is shown both in the wallet card and in the toolbar, and is stored
        // under unlock_wallet.
        assertEquals("70", home.tvToolbarRechargeMoney.getText().toString());
        assertEquals(70, Preferences.getPreference_int(home, "unlock_wallet"));
        ListView list = wallet.lvWallet;
        // Two history entries yield three adapter items, one more than the history size.
        assertEquals(1 + 2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Share Quiz App", ((TextView) row.findViewById(R.id.tv_wallet_row_title)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.tv_wallet_row_amount)).getText().toString());
        // With money, the empty-state layout is hidden and the wallet card is shown.
        assertEquals(View.GONE, wallet.llNoMoney.getVisibility());
        assertEquals(View.VISIBLE, wallet.walletCardView.getVisibility());
    }

    @Test
    public void walletEmptyStateAndFailureToast() {
        // The default signed-in user has no balances or history, so the empty state is shown and
        // the card hidden.
        final WalletFragment wallet = (WalletFragment) open(R.id.ll_wallet);
        idleUntil(() -> wallet.walletAdapter != null);
        assertEquals(View.VISIBLE, wallet.llNoMoney.getVisibility());
        assertEquals(View.GONE, wallet.walletCardView.getVisibility());

        // Pointing the stored id at an unknown user makes the next wallet request come back as an
        // error, which the fragment reports as a Failed toast.
        Preferences.setPreference(home, "user_id", "no-such-user");
        open(R.id.ll_wallet);
        idleUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void walletLeftWhileLoadingDropsItsReply() {
        userId = signIn("9800000009");
        user().unlocked = 70;
        addHistory("Install Quiz App", 70);
        // Opening About first creates the home activity, so the wallet opened below replaces an
        // existing fragment.
        open(R.id.ll_about);
        // While the store lock is held the wallet request gets no answer, so the progress dialog
        // is still up when the drawer switches away.
        synchronized (server().store()) {
            open(R.id.ll_wallet);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog && loading.isShowing());
            // Leaving the wallet must dismiss its loading dialog even though no reply has come.
            open(R.id.ll_about);
            assertFalse(loading.isShowing());
        }
        // The reply to the wallet left behind comes first and must not reach its destroyed view.
        final WalletFragment wallet = (WalletFragment) open(R.id.ll_wallet);
        // Only the new wallet's reply may fill its views; seeing 70 shows the fresh fragment got
        // its own data.
        idleUntil(() -> wallet.walletAdapter != null);
        assertEquals("70", wallet.tvUnlockWallet.getText().toString());
    }

    @Test
    public void walletBackFromStackShowsHistoryOnce() {
        final WalletFragment wallet = openWalletWithMoney();
        open(R.id.ll_about);
        // Popping the back stack brings back the same fragment instance with a rebuilt view; a
        // count of 3 shows the history was not appended a second time.
        home.getSupportFragmentManager().popBackStackImmediate();
        idleUntil(() -> wallet.lvWallet != null && wallet.lvWallet.getAdapter() != null);
        assertEquals(1 + 2, wallet.lvWallet.getAdapter().getCount());
    }

    @Test
    public void redeemWithIncompleteProfileAsksForProfileThenOpensRecharge() {
        // This user's profile-updated flag is not set, so Redeem asks for the profile first.
        click(openWalletWithMoney().tvReedem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedeemUpdateProfileDialog);
        click(dialog.findViewById(R.id.tv_okButton));

        // The form is placed in the wallet fragment's own container, not the main one, and its
        // isFrom argument records that it came from Redeem.
        ProfileFragment profile = (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.wallet_fragment);
        assertEquals("Redeem", profile.getArguments().getString("isFrom"));
        fillProfile(profile, "Test User", "test@example.com", "25", "560001", "Pune", "Maharashtra");
        click(profile.btnSaveProfile);
        // Saving a profile opened from Redeem ends on the recharge screen in the main container
        // instead of staying on the form.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.maincontent) instanceof RechargeFragment);

        assertTrue(Preferences.getPreference_boolean(home, "user_profile_updated"));
        assertEquals("Pune", user().profile.get("city").getAsString());
        // Recharge shows the signed-in number and the unlocked balance of 70.
        assertEquals("9800000002", text(R.id.tv_recharge_mobile));
        assertEquals("70", text(R.id.tv_recharge_balance));
    }

    @Test
    public void redeemWithCompleteProfileOpensRechargeAtOnce() {
        WalletFragment wallet = openWalletWithMoney();
        // With the flag set locally the dialog is skipped, and recharge opens straight into the
        // wallet's container.
        Preferences.setPreference(home, "user_profile_updated", true);
        click(wallet.tvReedem);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.wallet_fragment);
        assertTrue(shown instanceof RechargeFragment);
        assertEquals("70", ((TextView) shown.getView().findViewById(R.id.tv_recharge_balance)).getText().toString());
    }

    @Test
    public void rechargeFromDrawerShowsNumberAndRedeemableBalance() {
        userId = signIn("9800000003");
        user().unlocked = 45;
        // No wallet load runs before Recharge here, so the balance is seeded both on the server
        // and in the unlock_wallet preference the wallet screen would otherwise write.
        Preferences.setPreference_int(context(), "unlock_wallet", 45);
        assertTrue(open(R.id.ll_recharge) instanceof RechargeFragment);
        assertEquals("9800000003", text(R.id.tv_recharge_mobile));
        assertEquals("45", text(R.id.tv_recharge_balance));
    }

    /**
     * Writes all six text fields at once, overwriting whatever the previous case left.
     */
    private void fillProfile(ProfileFragment p, String name, String email, String age, String zip, String city, String state) {
        p.edtName.setText(name);
        p.edtEmail.setText(email);
        p.edtAge.setText(age);
        p.edtZipcode.setText(zip);
        p.edtCity.setText(city);
        p.edtState.setText(state);
    }

    @Test
    public void profileSavesThroughServerAndStoresProfile() {
        userId = signIn("9800000004");
        // The form is pre-filled from stored values: the city set here and the name left by
        // sign-in.
        Preferences.setPreference(context(), "user_city", "Delhi");
        ProfileFragment profile = (ProfileFragment) open(R.id.ll_profile);
        assertEquals("Test User", profile.edtName.getText().toString());
        assertEquals("Delhi", profile.edtCity.getText().toString());

        fillProfile(profile, "Asha Rao", "asha@example.com", "31", "110001", "Delhi", "Delhi");
        profile.rbGenderFemale.setChecked(true);
        // Position 2 of the occupation spinner is the entry saved as Self Employed.
        profile.spOccupationProfile.setSelection(2);
        click(profile.btnSaveProfile);
        // A successful save shows Profile updated and stores the fields locally, on the server and
        // in the drawer header name.
        idleUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asha Rao", Preferences.getPreference(home, "user_name"));
        assertEquals("Self Employed", Preferences.getPreference(home, "user_occupation"));
        assertEquals("Female", user().profile.get("gender").getAsString());
        assertEquals("Asha Rao", home.tvUserName.getText().toString());

        // With an unknown id the server answers with its not-found message, which the toast shows
        // as received, leading space included.
        Preferences.setPreference(home, "user_id", "no-such-user");
        click(profile.btnSaveProfile);
        idleUntil(() -> " User not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileValidationStopsAtFirstFailure() {
        ProfileFragment p = (ProfileFragment) open(R.id.ll_profile);
        // Each row is name, email, age, zip, city, state and the expected message id, and breaks
        // exactly one field of an otherwise valid form: "Abc" is too short where "Abcd" passes,
        // "a@b" lacks a domain, age "9" is rejected, a blank zip counts as missing and the
        // five-digit "11001" fails where "110001" passes.
        Object[][] cases = {
                {"", "a@b.co", "25", "110001", "C", "S", R.string.txt_validation_signup_blank_name},
                {"Abc", "a@b.co", "25", "110001", "C", "S", R.string.txt_validation_profile_length_name},
                {"Abcd", "", "25", "110001", "C", "S", R.string.txt_validation_profile_empty_email},
                {"Abcd", "a@b", "25", "110001", "C", "S", R.string.txt_validation_profile_valid_email},
                {"Abcd", "a@b.co", "", "110001", "C", "S", R.string.txt_validation_profile_empty_age},
                {"Abcd", "a@b.co", "9", "110001", "C", "S", R.string.txt_validation_profile_valid_age},
                {"Abcd", "a@b.co", "25", "  ", "C", "S", R.string.txt_validation_zip_missing},
                {"Abcd", "a@b.co", "25", "11001", "C", "S", R.string.txt_validation_profile_valid_pincode},
                {"Abcd", "a@b.co", "25", "110001", "", "S", R.string.txt_validation_profile_empty_city},
                {"Abcd", "a@b.co", "25", "110001", "C", "", R.string.txt_validation_profile_empty_state},
        };
        for (Object[] c : cases) {
            fillProfile(p, (String) c[0], (String) c[1], (String) c[2], (String) c[3], (String) c[4], (String) c[5]);
            click(p.btnSaveProfile);
            assertEquals(home.getString((Integer) c[6]), ShadowToast.getTextOfLatestToast());
        }
        // No case got past validation, so the stored profile on the server stays empty.
        assertTrue(user().profile.entrySet().isEmpty());
    }

    /**
     * Counts the views the shadow window manager holds; an open spinner dropdown adds one.
     */
    private int windows() {
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(home.getWindowManager())).getViews().size();
    }

    /**
     * Dispatches a single touch at the view's centre, recycles the event, then idles so any popup
     * posted by the touch is shown.
     */
    private void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void profileSpinnerTapOpensOneList() {
        ProfileFragment p = (ProfileFragment) open(R.id.ll_profile);
        // A full down-up tap must add exactly one window, so the list does not open twice.
        int before = windows();
        touch(p.spEducationProfile, MotionEvent.ACTION_DOWN);
        touch(p.spEducationProfile, MotionEvent.ACTION_UP);
        assertEquals(before + 1, windows());
    }

    @Test
    public void inviteShowsServerContentAndSharesReferralLink() {
        userId = signIn("9800000005");
        // The share text ends with this referral link.
        Preferences.setPreference(context(), "user_referral_url", "http://127.0.0.1/r/42");
        open(R.id.ll_inviteearn);
        // The title and description come from the server reply, so the test waits for them.
        idleUntil(() -> "Invite friends and earn".equals(text(R.id.tv_invite_earn_title)));
        assertTrue(text(R.id.tv_invite_earn_desc).startsWith("Earn 20 for every friend"));

        // Clearing the log makes the first Tracker entry the one logged by the share tap.
        ShadowLog.clear();
        click(view(R.id.btn_refer_share));
        String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
        assertTrue(hit.contains("category=App share"));
        // The analytics hit names the share category but must not carry the user's phone number.
        assertFalse(hit.contains("9800000005"));
        // Sharing starts a chooser that wraps the send intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1/r/42"));
    }

    @Test
    public void helpChecksMessageAndSubjectThenMailsHelpdesk() {
        // Name and number are pre-filled from the signed-in user.
        open(R.id.ll_faq);
        assertEquals("Test User", text(R.id.et_faq_name));
        assertEquals("9800000001", text(R.id.et_faq_number));

        // Submit checks the message before the subject, so an empty form reports the missing
        // message first.
        click(view(R.id.btn_faq_submit));
        assertEquals(home.getString(R.string.txt_validation_help_enter_message), ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.et_faq_desc)).setText("Wallet not updated");
        click(view(R.id.btn_faq_submit));
        assertEquals(home.getString(R.string.txrt_validation_help_enter_subject), ShadowToast.getTextOfLatestToast());

        ((Spinner) view(R.id.spinner)).setSelection(1);
        // With subject position 1 chosen and a message entered, submit starts a send intent
        // addressed to the helpdesk.
        click(view(R.id.btn_faq_submit));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(home.getString(R.string.txt_help_mail_helpdesk_bounty), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Wallet and redeem", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body ends with the message after an Issue label.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Issue : Wallet not updated"));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // About also retitles the toolbar.
        assertTrue(open(R.id.ll_about) instanceof AboutFragment);
        assertEquals("Version 1.0", text(R.id.tv_about_version));
        assertEquals(home.getString(R.string.about_title), home.tvProjecttitle.getText().toString());
    }

    /** Posts a notification of the given type as the server would and returns the intent its tap sends. */
    private Intent notificationTap(String type) {
        // The extras mimic a push payload: gcm.notification keys for body and title, plus a type
        // that decides where a tap leads.
        Bundle extras = new Bundle();
        extras.putString("gcm.notification.body", "New offer for you");
        extras.putString("gcm.notification.title", "RenvaRo");
        extras.putString("type", type);
        // The receiver is called directly instead of through a broadcast; the idle lets it post
        // the notification.
        new GcmBroadcastReceiver().onReceive(context(), new Intent().putExtras(extras));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowNotificationManager nm = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification is expected, so the helper suits one call per test.
        assertEquals(1, nm.size());
        // The tap target is read from the saved intent of the notification's pending intent.
        return shadowOf(nm.getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void notificationOpensHistoryWithWeekAndYearTabs() {
        userId = signIn("9800000006");
        // An Offer notification opens the notification history.
        Intent tap = notificationTap("Offer");
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        // Building the activity with the tap intent opens it as tapping the notification would.
        final NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_notifications);
        idleUntil(() -> rv.getAdapter() != null);
        int week = rv.getAdapter().getItemCount();
        assertTrue(week > 0);

        ((TabLayout) activity.findViewById(R.id.tabs_notification)).getTabAt(2).select();
        // Tab 2 swaps in the one-year fragment; its list must hold at least the week's items,
        // since a year covers the week.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final RecyclerView yearRv = (RecyclerView) activity.findViewById(R.id.rv_notifications);
        idleUntil(() -> yearRv.getAdapter() != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_notification_history) instanceof OneYearNotificationFragment);
        assertTrue(yearRv.getAdapter().getItemCount() >= week);
    }

    @Test
    public void notificationHistoryEmptyAndOfflineStates() {
        userId = signIn("9800000007");
        // The list is cleared under the store lock so no request reads it mid-change.
        synchronized (server().store()) {
            server().store().notifications.clear();
        }
        // An empty reply shows the no-notification text and hides the list.
        final NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        idleUntil(() -> empty.findViewById(R.id.tvNoNotification).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rv_notifications).getVisibility());

        // Clearing the active network makes the app see no connection; the offline text is checked
        // right after setup without idling.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NotificationActivity offline = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tv_no_internet).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.rv_notifications).getVisibility());
    }

    @Test
    public void notificationHistoryClosedWhileLoadingDropsItsReplies() {
        userId = signIn("9800000010");
        OneWeekNotificationFragment week;
        OneMonthNotificationFragment month;
        OneYearNotificationFragment year;
        // Holding the lock leaves all three tab requests unanswered while the tabs are switched
        // and the activity is destroyed.
        synchronized (server().store()) {
            server().store().notifications.clear();
            ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
            android.support.v4.app.FragmentManager fm = controller.get().getSupportFragmentManager();
            TabLayout tabs = (TabLayout) controller.get().findViewById(R.id.tabs_notification);
            week = (OneWeekNotificationFragment) fm.findFragmentById(R.id.fl_notification_history);
            tabs.getTabAt(1).select();
            // Running pending transactions makes each selected tab's fragment current before the
            // lookup.
            fm.executePendingTransactions();
            month = (OneMonthNotificationFragment) fm.findFragmentById(R.id.fl_notification_history);
            tabs.getTabAt(2).select();
            fm.executePendingTransactions();
            year = (OneYearNotificationFragment) fm.findFragmentById(R.id.fl_notification_history);
            // Destroying the activity must dismiss each tab fragment's progress dialog.
            controller.pause().stop().destroy();
            assertFalse(week.progressDialog.isShowing());
            assertFalse(month.progressDialog.isShowing());
            assertFalse(year.progressDialog.isShowing());
        }
        // The replies to the closed screen come first and must not reach its destroyed views.
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ((TabLayout) again.findViewById(R.id.tabs_notification)).getTabAt(2).select();
        // After the held replies are handled, the new screen's year tab still reaches its empty
        // state and no toast has been shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View none = again.findViewById(R.id.tvNoNotification);
        idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void blockedUserGetsDialogThatOpensContactSupport() {
        userId = signIn("9800000008");
        // About is opened first so the home screen exists before the user is marked blocked on the
        // server.
        open(R.id.ll_about);
        user().blocked = true;
        open(R.id.ll_wallet);
        // The wallet request for a blocked user brings up the blocked dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UserBlockedDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_blockUserOkButton));
        Intent support = nextStarted();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        // Its OK button opens contact support on the server's URL with the pop-up flag.
        assertEquals(server().url() + "contact_support?fromPopUp=1", support.getDataString());
    }

    @Test
    public void logoutClearsUserAndReturnsToLoginAndRateOpensStore() {
        // Rate opens the store page for the app's package.
        open(R.id.ll_rate);
        Intent rate = nextStarted();
        assertEquals("market://details?id=com.renvaro.rewards", rate.getDataString());

        // Logout asks for confirmation; the positive button empties the stored user id, starts the
        // login activity and finishes home.
        open(R.id.ll_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        click(confirm.findViewById(R.id.tv_positiveButton));
        assertEquals("", Preferences.getPreference(home, "user_id"));
        assertEquals(LogingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
