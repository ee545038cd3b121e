/*
 * Exercises HomeActivity and its tabs with Robolectric against the server from AppTest. It covers
 * the toolbar wallet, drawer navigation, the notification toggle, logout, the exit dialog and
 * recreation. It also covers the paging and pull-to-refresh lists of offers, shopping,
 * transactions and coupons, offline waiting, blocked users and SearchActivity. Most tests sign in,
 * seed server().store(), build the activity and idle the main looper until a RecyclerView reaches
 * an expected count. Several tests point ApplicationConstants.BASE_KEY at an unreachable or silent
 * address to force failures and then restore the server URL. Helpers lay lists out before reading
 * rows and call SwipeRefreshLayout's private listener to trigger refreshes.
 */
package com.renvaro.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvaro.AppTest;
import com.renvaro.dialog.TwoButtonsDialog;
import com.renvaro.dialog.UserBlockedDialog;
import com.renvaro.fragment.AboutFragment;
import com.renvaro.fragment.CouponFragment;
import com.renvaro.fragment.FaqFragment;
import com.renvaro.fragment.HomeFragment;
import com.renvaro.fragment.InviteToEarnFragment;
import com.renvaro.fragment.OfferFragment;
import com.renvaro.fragment.ProfileFragment;
import com.renvaro.fragment.RechargeFragment;
import com.renvaro.fragment.ShoppingFragment;
import com.renvaro.fragment.TranscationsFragment;
import com.renvaro.fragment.WalletFragment;
import com.renvaro.rewards.R;
import com.renvaro.standin.Store;
import com.renvaro.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs from HomeActivity against the backend stand-in: the drawer and toolbar, the offers,
 * shopping, transactions and coupons tabs, and search.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Id from signIn; addTransaction tags rows with it, and the coupon link is expected to end
     * with it.
     */
    private String userId;
    /**
     * The activity under test; search() clicks its toolbar icon and reads the intent it starts.
     */
    private HomeActivity home;

    /** Signs in, sets the wallet the server holds, opens HomeActivity and waits for the first offers page. */
    private void openHome(int locked, int unlocked) {
        userId = signIn("9000000601");
        // The server reports these wallet amounts; with 20 locked and 35 unlocked, the app stores
        // 20, 35 and a total of 55.
        server().store().users.get(userId).locked = locked;
        server().store().users.get(userId).unlocked = unlocked;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the first offer row means the initial offers request has completed before a
        // test goes on.
        idleUntil(() -> count(tab(home, OfferFragment.class), R.id.rvOfferList) > 0);
    }

    private static RecyclerView list(Fragment f, int id) {
        // getView() is null until the fragment has created its view, so callers wait for the tab
        // before using this.
        return (RecyclerView) f.getView().findViewById(id);
    }

    /** Lets the posted layout passes and animations run. */
    private void settle() {
        // Advances 500 ms of looper time, which runs delayed posts as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        // A fixed 480x800 measure and layout makes the RecyclerView bind holders for its visible
        // rows. A position outside them gives a null holder and a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // isShown requires the view and all its parents to be visible, so a refresh is only fired
        // on a list a user could actually pull.
        assertTrue("the list can be pulled", swipe.isShown());
        // mListener is the private field where SwipeRefreshLayout keeps its OnRefreshListener.
        // Calling it directly does what a finished pull does, but does not turn on the refreshing
        // indicator.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Scrolls to the end and starts a fling, as a user reaching the last rows does. */
    private void scrollToEnd(RecyclerView rv) {
        // After jumping to the last row, the small smooth scroll gives scroll listeners a movement
        // at the end of the list, which is where paging is triggered.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
        rv.smoothScrollBy(0, 10);
        settle();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            // A connected Wi-Fi NetworkInfo counts as online; null in the else branch means there
            // is no active network.
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** A transaction of the signed-in user on the offer, as the server makes one when an offer is taken. */
    private void addTransaction(String offerId) {
        Store.Txn t = new Store.Txn();
        // The id comes from the offer, so adding the same offer twice replaces the map entry
        // instead of adding a second one.
        t.id = "T-" + offerId;
        t.userId = userId;
        t.offerId = offerId;
        t.time = System.currentTimeMillis();
        server().store().transactions.put(t.id, t);
    }

    /** Clicks a button of the shown latest dialog, then lets the looper run what ButterKnife posts to take the next click. */
    private void clickDialog(int id) {
        settle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    @Test
    public void homeShowsTheWalletAndTheDrawerOpensEveryScreen() {
        // Offline, nothing replaces the stored amount.
        setOnline(false);
        // The stored 12 is what the toolbar must show, since no request can replace it while
        // offline.
        Preferences.setPreference_int(context(), "unlock_wallet", 12);
        userId = signIn("9000000602");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("12", home.tvToolbarRechargeMoney.getText().toString());
        assertEquals("12", home.tvRechargeMoney.getText().toString());
        assertEquals("Test User", home.tvUserName.getText().toString());
        // The mobile number is shown wrapped in parentheses.
        assertEquals("(9000000602)", home.tvMobileNumber.getText().toString());
        setOnline(true);
        // The home tabs appear only once the network is back.
        idleUntil(() -> tab(home, HomeFragment.class) != null && tab(home, CouponFragment.class) != null);
        // Four pages; search() selects them by index 0 to 3 as offers, shopping, transactions and
        // coupons.
        assertEquals(4, tab(home, HomeFragment.class).getPager().getAdapter().getCount());

        // Each click flips the notification_on preference and the status dot together.
        home.ivNotification.performClick();
        assertEquals(View.VISIBLE, home.ivNotificationStatus.getVisibility());
        assertTrue(Preferences.getPreference_boolean(context(), "notification_on"));
        home.ivNotification.performClick();
        assertEquals(View.GONE, home.ivNotificationStatus.getVisibility());
        assertFalse(Preferences.getPreference_boolean(context(), "notification_on"));

        // items and screens are parallel arrays: item i must open screens[i]. Both wallet entries
        // lead to WalletFragment, and both the profile row and the picture lead to
        // ProfileFragment.
        View[] items = {home.llOffer, home.llShopping, home.llWallet, home.llWalletRupees, home.llRecharge,
                home.llInviteEarn, home.llProfile, home.ivProfilePic, home.llAbout, home.llFaq};
        Class<?>[] screens = {OfferFragment.class, ShoppingFragment.class, WalletFragment.class, WalletFragment.class,
                RechargeFragment.class, InviteToEarnFragment.class, ProfileFragment.class, ProfileFragment.class,
                AboutFragment.class, FaqFragment.class};
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            // Waits until no dialog is showing, so a screen that shows one while loading has
            // finished before its fragment is checked.
            idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            settle();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.maincontent);
            assertEquals(screens[i], shown.getClass());
            // Back must pop the screen and leave HomeFragment in maincontent, or the next
            // iteration would start from the wrong screen.
            home.onBackPressed();
            settle();
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.maincontent) instanceof HomeFragment);
        }

        home.llRate.performClick();
        // Rate opens a VIEW intent, and the social rows open the URLs from Constant.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        home.llFacebook.performClick();
        assertEquals(com.renvaro.util.Constant.FB_URL, shadowOf(home).getNextStartedActivity().getDataString());
        home.llTwitter.performClick();
        assertEquals(com.renvaro.util.Constant.TWITTER_URL, shadowOf(home).getNextStartedActivity().getDataString());

        // Back on the home tabs asks to exit: cancel stays, exit finishes.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TwoButtonsDialog);
        clickDialog(R.id.tv_negativeButton);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        clickDialog(R.id.tv_positiveButton);
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutFromTheDrawerClearsTheUserAndGoesToLogin() {
        openHome(0, 0);
        home.llLogout.performClick();
        clickDialog(R.id.tv_positiveButton);
        // Logout leaves user_id as an empty string rather than removing it.
        assertEquals("", Preferences.getPreference(context(), "user_id"));
        assertEquals(LogingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutUserGoesToLoginWithoutServicesOrAlarms() {
        // create() alone with no signed-in user: the activity finishes at once and starts no
        // service and schedules no alarm.
        HomeActivity loggedOut = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertTrue(loggedOut.isFinishing());
        assertEquals(LogingActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        org.junit.Assert.assertNull(shadowOf(loggedOut).getNextStartedService());
        android.app.AlarmManager alarms = (android.app.AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void recreatedHomeKeepsTheScreenItShowed() {
        userId = signIn("9000000606");
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().llAbout.performClick();
        settle();
        // Records the back-stack depth so the check can show that recreation neither adds nor
        // drops entries.
        int entries = controller.get().getSupportFragmentManager().getBackStackEntryCount();
        controller.recreate();
        home = controller.get();
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.maincontent) instanceof AboutFragment);
        assertEquals(entries, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void offersTabShowsThePageTheBannerAndTheWallet() {
        openHome(20, 35);
        OfferFragment offers = tab(home, OfferFragment.class);
        // The first page holds 10 offers, and the special-offer banner shows above them.
        assertEquals(10, count(offers, R.id.rvOfferList));
        assertEquals(View.VISIBLE, offers.getView().findViewById(R.id.ll_special_offer).getVisibility());
        assertEquals("Candy Match", rowText(list(offers, R.id.rvOfferList), 0, R.id.tv_appname));
        assertEquals(35, Preferences.getPreference_int(context(), "unlock_wallet"));
        assertEquals(20, Preferences.getPreference_int(context(), "lock_wallet"));
        assertEquals(55, Preferences.getPreference_int(context(), "total_wallet"));
        // Both toolbar and drawer show the unlocked amount, not the total.
        assertEquals("35", home.tvToolbarRechargeMoney.getText().toString());
        assertEquals("35", home.tvRechargeMoney.getText().toString());
    }

    @Test
    public void offersTabPagesAsTheListScrollsAndRefreshStartsAgain() throws Exception {
        openHome(0, 0);
        OfferFragment offers = tab(home, OfferFragment.class);
        settle();
        scrollToEnd(list(offers, R.id.rvOfferList));
        // Reaching the end loads the next page, and the list grows from the first 10 rows to 12.
        idleUntil(() -> count(offers, R.id.rvOfferList) == 12);

        pullToRefresh((SwipeRefreshLayout) offers.getView().findViewById(R.id.swipe_refresh));
        // Refresh hides the list while it reloads, so the wait is for it to show again. It then
        // holds only the first page of 10.
        idleUntil(() -> offers.getView().findViewById(R.id.ll_rvlist).getVisibility() == View.VISIBLE);
        assertEquals(10, count(offers, R.id.rvOfferList));
    }

    @Test
    public void blockedUserSeesTheBlockedDialogFromTheHomeTabs() {
        userId = signIn("9000000603");
        // A blocked user gets UserBlockedDialog, and the offers list stays empty.
        server().store().users.get(userId).blocked = true;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UserBlockedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, count(tab(home, OfferFragment.class), R.id.rvOfferList));
    }

    @Test
    public void offersTabWaitsOfflineAndLoadsWhenTheNetworkComesBack() {
        setOnline(false);
        userId = signIn("9000000604");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        OfferFragment offers = tab(home, OfferFragment.class);
        // Offline, both the offers and shopping tabs show their no-internet view.
        assertEquals(View.VISIBLE, offers.getView().findViewById(R.id.llNointernet).getVisibility());
        assertEquals(View.VISIBLE, tab(home, ShoppingFragment.class).getView().findViewById(R.id.llNointernet).getVisibility());

        setOnline(true);
        // After going back online, this broadcast prompts the tabs to load, with no user action.
        context().sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
        idleUntil(() -> count(offers, R.id.rvOfferList) == 10 && count(tab(home, CouponFragment.class), R.id.rv_couponlist) > 0);
        assertEquals(View.GONE, offers.getView().findViewById(R.id.llNointernet).getVisibility());
        assertEquals("Candy Match", rowText(list(offers, R.id.rvOfferList), 0, R.id.tv_appname));
    }

    @Test
    public void shoppingTabPagesAndRefreshes() throws Exception {
        userId = signIn("9000000605");
        // Adds 8 copies of the first store, with ids "90" to "97", so there are enough stores for
        // a second page.
        for (int i = 0; i < 8; i++) {
            // Going through Gson gives a separate JsonObject, so changing id and name leaves the
            // original store untouched.
            JsonObject shop = new Gson().fromJson(server().store().stores.get(0), JsonObject.class);
            shop.addProperty("id", "9" + i);
            shop.addProperty("name", "Extra Store " + i);
            server().store().stores.add(shop);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> count(tab(home, ShoppingFragment.class), R.id.rv_Offerlist) == 10);
        ShoppingFragment shopping = tab(home, ShoppingFragment.class);
        RecyclerView rv = list(shopping, R.id.rv_Offerlist);
        assertEquals(server().store().stores.get(0).get("name").getAsString(), rowText(rv, 0, R.id.tv_appname));

        scrollToEnd(rv);
        idleUntil(() -> count(shopping, R.id.rv_Offerlist) == 12);

        pullToRefresh((SwipeRefreshLayout) shopping.getView().findViewById(R.id.swipe_refresh));
        idleUntil(() -> count(shopping, R.id.rv_Offerlist) == 10);
    }

    @Test
    public void shoppingTabRefreshesAfterAFailedLoad() throws Exception {
        // No server answers at port 1, so the first load fails.
        String standIn = com.renvaro.constants.ApplicationConstants.BASE_KEY;
        com.renvaro.constants.ApplicationConstants.BASE_KEY = "http://127.0.0.1:1/";
        userId = signIn("9000000606");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> tab(home, ShoppingFragment.class) != null);
        ShoppingFragment shopping = tab(home, ShoppingFragment.class);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) shopping.getView().findViewById(R.id.swipe_refresh);
        // The progress bar hides once the failed request has finished.
        idleUntil(() -> shopping.getView().findViewById(R.id.progressBar1).getVisibility() == View.GONE);

        com.renvaro.constants.ApplicationConstants.BASE_KEY = standIn;
        pullToRefresh(swipe);
        idleUntil(() -> count(shopping, R.id.rv_Offerlist) > 0);

        // A refresh that fails stops the indicator and shows the list again, to be pulled once more.
        com.renvaro.constants.ApplicationConstants.BASE_KEY = "http://127.0.0.1:1/";
        // Calling the listener directly does not show the indicator, so it is turned on first. The
        // test then checks that the failed refresh turns it off.
        swipe.setRefreshing(true);
        pullToRefresh(swipe);
        idleUntil(() -> shopping.getView().findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertFalse(swipe.isRefreshing());
        // After the failure the list container is visible again, so the user can pull once more.
        assertEquals(View.VISIBLE, shopping.getView().findViewById(R.id.ll_rvshopping).getVisibility());
        com.renvaro.constants.ApplicationConstants.BASE_KEY = standIn;
        pullToRefresh(swipe);
        idleUntil(() -> count(shopping, R.id.rv_Offerlist) > 0);
    }

    @Test
    public void transactionsTabListsRefreshesWithoutRepeatsAndShowsTheEmptyState() throws Exception {
        openHome(0, 0);
        TranscationsFragment transactions = tab(home, TranscationsFragment.class);
        idleUntil(() -> transactions.getView().findViewById(R.id.tvNoTranscation).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, transactions.getView().findViewById(R.id.ll_trans_list).getVisibility());

        addTransaction("1");
        // Offers 1 and 4 give the user two transactions to list.
        addTransaction("4");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) transactions.getView().findViewById(R.id.swipe_refresh);
        pullToRefresh(swipe);
        idleUntil(() -> count(transactions, R.id.rvOfferList) == 2);
        // A second refresh must replace the rows, not append them, so the count stays 2.
        pullToRefresh(swipe);
        settle();
        idleUntil(() -> transactions.getView().findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(2, count(transactions, R.id.rvOfferList));
        assertEquals(View.VISIBLE, transactions.getView().findViewById(R.id.ll_trans_list).getVisibility());
        assertEquals(View.GONE, transactions.getView().findViewById(R.id.tvNoTranscation).getVisibility());
        // Only checks that the first row binds and has an app name view; the text is not asserted.
        rowText(list(transactions, R.id.rvOfferList), 0, R.id.tv_appname);
    }

    @Test
    public void listRequestsFailingAfterHomeClosesCrashNothing() throws Exception {
        userId = signIn("9000000607");
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idleUntil(() -> tab(home, TranscationsFragment.class) != null && tab(home, ShoppingFragment.class) != null);
        TranscationsFragment transactions = tab(home, TranscationsFragment.class);
        ShoppingFragment shopping = tab(home, ShoppingFragment.class);
        idleUntil(() -> transactions.getView().findViewById(R.id.tvNoTranscation).getVisibility() == View.VISIBLE
                && count(shopping, R.id.rv_Offerlist) > 0);

        // A server that takes the connections and answers none, until it goes away after home has closed.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 10, java.net.InetAddress.getLoopbackAddress())) {
            com.renvaro.constants.ApplicationConstants.BASE_KEY = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            pullToRefresh((SwipeRefreshLayout) transactions.getView().findViewById(R.id.swipe_refresh));
            pullToRefresh((SwipeRefreshLayout) shopping.getView().findViewById(R.id.swipe_refresh));
            controller.pause().stop().destroy();
        }
        long closed = System.currentTimeMillis();
        // Idles two seconds of wall time so the failure callbacks run against the destroyed
        // fragments; the test passes if nothing throws.
        idleUntil(() -> System.currentTimeMillis() - closed > 2000);
    }

    @Test
    public void couponsTabCopiesTheCodeAndOpensTheRedeemLink() {
        openHome(0, 0);
        CouponFragment coupons = tab(home, CouponFragment.class);
        // Waits until every coupon the server holds is listed.
        idleUntil(() -> count(coupons, R.id.rv_couponlist) == server().store().coupons.size());
        RecyclerView rv = list(coupons, R.id.rv_couponlist);
        assertEquals("SHIRT10", rowText(rv, 0, R.id.tv_coupon_code));

        // Tapping the code copies it to the clipboard.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coupon_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SHIRT10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_redeem).performClick();
        // The redeem link is read from the application's shadow rather than the activity's.
        Intent link = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link ends with the coupon code and the signed-in user's id.
        assertTrue(link.getDataString().endsWith("coupon=SHIRT10&uid=" + userId));
    }

    /** Search from the toolbar on the given tab: returns the started SearchActivity after typing the query. */
    private SearchActivity search(int tabIndex, String expectedCode, String query) {
        // The selected tab decides the search kind: per the test, tab 0 gives "2", tab 1 gives
        // "4", tab 2 gives "3" and tab 3 gives "1".
        tab(home, HomeFragment.class).getPager().setCurrentItem(tabIndex);
        home.ivSearch.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(expectedCode, intent.getStringExtra("fragmentPosition"));
        // The intent is only recorded, so the SearchActivity is built from it by hand.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        search.edtSearchtitle.setText(query);
        return search;
    }

    private static int results(SearchActivity search) {
        // -1 tells "no adapter yet" apart from an empty result of 0.
        return search.rvSearch.getAdapter() == null ? -1 : search.rvSearch.getAdapter().getItemCount();
    }

    @Test
    public void searchFromEachTabSearchesItsKindClearsAndGoesBack() {
        openHome(0, 0);
        // A transaction on offer 1, which the transactions search later finds as Candy Match.
        addTransaction("1");

        SearchActivity offers = search(0, "2", "candy");
        idleUntil(() -> results(offers) == 1);
        assertEquals("Candy Match", rowText(offers.rvSearch, 0, R.id.tv_appname));
        offers.ivCancle.performClick();
        assertEquals("", offers.edtSearchtitle.getText().toString());
        // Cancel clears both the text and the results to 0, so the adapter stays in place.
        assertEquals(0, results(offers));
        offers.ivBack.performClick();
        assertTrue(offers.isFinishing());

        String storeName = server().store().stores.get(1).get("name").getAsString();
        SearchActivity shopping = search(1, "4", storeName);
        idleUntil(() -> results(shopping) == 1);
        assertEquals(storeName, rowText(shopping.rvSearch, 0, R.id.tv_appname));

        SearchActivity transactions = search(2, "3", "candy");
        idleUntil(() -> results(transactions) == 1);
        assertEquals("Candy Match", rowText(transactions.rvSearch, 0, R.id.tv_appname));

        SearchActivity coupons = search(3, "1", "shirt");
        idleUntil(() -> results(coupons) == 1);
        assertEquals("SHIRT10", rowText(coupons.rvSearch, 0, R.id.tv_coupon_code));
    }

    @Test
    public void searchTypedQuicklyLeavesNoReplyForTheClosedScreen() {
        userId = signIn("9000000607");
        // "2" and "4" are the offers and shopping search kinds.
        for (String kind : new String[]{"2", "4"}) {
            org.robolectric.android.controller.ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                    new Intent(context(), SearchActivity.class).putExtra("fragmentPosition", kind)).setup();
            // The stand-in answers once the test lets go of its data.
            synchronized (server().store()) {
                controller.get().edtSearchtitle.setText("can");
                controller.get().edtSearchtitle.setText("cand");
                // Both queries are typed and the screen is destroyed while the store is locked, so
                // any reply can only arrive after the screen has closed.
                controller.pause().stop().destroy();
            }
            // Waits two seconds of wall time for late replies to be delivered; the test passes if
            // none of them throws.
            long end = System.currentTimeMillis() + 2000;
            idleUntil(() -> System.currentTimeMillis() > end);
        }
    }
}
