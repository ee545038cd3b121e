/*
 * Robolectric tests that drive the detail screens opened from the home lists, checking both the
 * screen and the data each step leaves behind: the intent a tapped row starts, the amounts and
 * buttons shown, the OfferDetail row saved locally, and the transaction the server records. Most
 * tests sign in first, then build HomeActivity or a detail activity straight from an intent, and
 * wait on conditions through idleUntil because loads finish asynchronously. The fields userId and
 * home are set by openHome or by the test itself and are read later by tapRow and txn, so one of
 * these must run before those helpers are used. Network state is switched with setOnline. The last
 * four tests bind list adapters directly to rows parsed with Gson, to check how a reused view
 * holder is rebound from one item to another.
 */
package com.renvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.privinex.sdk.ui.MarketResearchActivity;
import com.renvaro.AppTest;
import com.renvaro.adapter.NotificationRecyclerAdapter;
import com.renvaro.adapter.OfferGridListAdapter;
import com.renvaro.adapter.SearchListAdapter;
import com.renvaro.adapter.ShoppingListAdapter;
import com.renvaro.dialog.ShoppingCouponDialog;
import com.renvaro.dialog.SingleButtonDialog;
import com.renvaro.dialog.UserBlockedDialog;
import com.renvaro.fragment.OfferFragment;
import com.renvaro.fragment.ShoppingFragment;
import com.renvaro.fragment.TranscationsFragment;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.model.notification.NotificationHistoryData;
import com.renvaro.model.offerlist.CampaignListing;
import com.renvaro.model.shoppinglist.ShoppingCampaignDetail;
import com.renvaro.rewards.R;
import com.renvaro.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screens a user reaches from the home lists, against the backend stand-in: install / share / keep / play
 * offers (OfferDetailsActivity and the OfferDetail row the play and keep services read), fill and advertorial offers,
 * survey offers and stores.
 */
public class OfferDetailJobsTest extends AppTest {

    /**
     * Id returned by signIn for the running test; txn filters the server's transactions by it, so
     * it must be set before txn is called.
     */
    private String userId;
    /**
     * Home screen of the running test; tapRow reads its started activities, so tapRow needs this
     * set by openHome or by the test first.
     */
    private HomeActivity home;

    /**
     * Signs in with the given mobile number, builds HomeActivity through setup(), and waits until
     * the offer tab's list holds at least one item, so callers can tap rows right away.
     */
    private void openHome(String mobile) {
        userId = signIn(mobile);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> count(tab(home, OfferFragment.class), R.id.rvOfferList) > 0);
    }

    /** Taps the row of the named item in a home tab's list and returns the screen it starts. */
    private Intent tapRow(Fragment f, int listId, String name, int boxId) {
        RecyclerView rv = (RecyclerView) f.getView().findViewById(listId);
        // Walks every adapter position, because a RecyclerView only holds view holders for rows it
        // has laid out; each position is scrolled to and then given a measure and layout pass at a
        // fixed 480 by 800 size before its holder is read.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            // Without this forced pass, the holder for a position that was just scrolled to may
            // not be bound yet, and findViewHolderForAdapterPosition could return null.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Matches on the exact tv_appname text. The first row with that name wins, so
            // duplicate names in a list always resolve to the earliest one.
            if (((TextView) row.findViewById(R.id.tv_appname)).getText().toString().equals(name)) {
                // boxId chooses which child of the row receives the click; each test passes the
                // box id that belongs to that tab's row layout.
                row.findViewById(boxId).performClick();
                // Waits with peek so the intent stays queued, and then getNextStartedActivity
                // takes it off the queue, leaving later checks in the same test a clean queue.
                idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // Reached when no row carries the name, including when the list is empty.
        throw new AssertionError("no row " + name);
    }

    /**
     * Reads the text of a TextView in the given activity by its id; every caller passes an id it
     * expects to be a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Queries saved OfferDetail rows by their OFFER_ID column and returns the first match, or null
     * when the offer was never saved; the offline test relies on that null.
     */
    private static OfferDetail row(String offerId) {
        List<OfferDetail> rows = OfferDetail.find(OfferDetail.class, "OFFER_ID = ?", offerId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Scans the server store's transactions for userId and returns the first one whose offerId
     * matches, or null if there is none. The tests use its id to check tracking links, saved rows
     * and the survey extra.
     */
    private Store.Txn txn(String offerId) {
        for (Store.Txn t : server().store().transactionsOf(userId)) {
            if (t.offerId.equals(offerId)) {
                return t;
            }
        }
        return null;
    }

    /** A list of the given rows, read from JSON as the server sends them. */
    private static <T> ArrayList<T> rows(Class<T[]> type, String json) {
        // Gson parses the JSON array into a T[], which is wrapped in a mutable ArrayList like the
        // lists the adapters receive. Gson's fromJson reads leniently, so the tests' single-quoted
        // JSON is accepted, and a JSON null element stays a null entry.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    /** A parent for adapter rows, as the screens' lists are. */
    private static RecyclerView listIn(Context a) {
        // Gives onCreateViewHolder a real RecyclerView parent with a LinearLayoutManager, so row
        // layouts inflate against a parent as they would inside a screen.
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        return rv;
    }

    private static boolean showsPlaceholder(ImageView iv) {
        // True when the ImageView's current drawable was created from R.drawable.placeholder, as
        // recorded by Robolectric's drawable shadow.
        return shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.placeholder;
    }

    /**
     * Sets the active network on the shadowed ConnectivityManager: a connected Wi-Fi NetworkInfo
     * when online, and no active network when offline, which is how the screens detect a lost
     * connection. The setting lasts for the rest of the test, so tests that go offline switch back
     * before they need the network again.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, and available and
        // connected both set to true.
        shadowOf(cm).setActiveNetworkInfo(online ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    @Test
    public void installFromTheOfferListSavesTheOfferRowAndMarksItInstalledOnReturn() {
        openHome("9000000701");
        // Tapping the Candy Match box on the offer tab must open OfferDetailsActivity carrying the
        // package name; a later resume matches that name against installed packages.
        Intent intent = tapRow(tab(home, OfferFragment.class), R.id.rvOfferList, "Candy Match", R.id.ll_offers_box);
        assertEquals(OfferDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.demoapps.candymatch", intent.getStringExtra("offerPackageName"));

        ActivityController<OfferDetailsActivity> controller = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup();
        OfferDetailsActivity detail = controller.get();
        // The install button becoming visible marks the offer details as loaded. The amounts come
        // from the offer's install and play steps (5 and 6), and keep and share stay GONE for an
        // offer that has neither step.
        idleUntil(() -> detail.findViewById(R.id.btn_install).getVisibility() == View.VISIBLE);
        assertEquals("5", text(detail, R.id.tv_install_amount));
        assertEquals("6", text(detail, R.id.tv_play_amount));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_keep_step).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_share).getVisibility());

        // Install opens an ACTION_VIEW link for offer 1 whose transaction_id is the transaction
        // the server then holds for this user and offer.
        detail.findViewById(R.id.btn_install).performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent link = shadowOf(detail).getNextStartedActivity();
        Store.Txn t = txn("1");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("offer/1?transaction_id=" + t.id));

        // The same click saved an OfferDetail row with the offer's name, package and transaction
        // id, and step flags set for install and play only. Play day 3 and play time 10 are the
        // play step's values, and isAppInstalledThroughApp records that the install went through
        // this screen.
        OfferDetail saved = row("1");
        assertEquals("Candy Match", saved.getOfferName());
        assertEquals("com.demoapps.candymatch", saved.getPackageName());
        assertEquals(t.id, saved.getTransactionID());
        assertTrue(saved.isProcessInstallAvailable() && saved.isProcessPlayAvailable());
        assertFalse(saved.isProcessKeepAvailable() || saved.isProcessShareAvailable());
        assertEquals("3", saved.getProcessPlayDay());
        assertEquals("10", saved.getProcessPlayTime());
        assertTrue(saved.isAppInstalledThroughApp());

        // Back without the app: nothing changes; back with it: installed, with the time.
        controller.pause().resume();
        // A resume re-checks the package; with nothing installed yet, the row stays not installed.
        assertFalse(row("1").isAppInstalled());
        // Registers a package under the offer's package name with the shadow PackageManager, so
        // the next resume finds it, marks the row installed, and stamps a yyyy-MM-dd HH:mm:ss
        // time.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.demoapps.candymatch";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(context().getPackageManager()).installPackage(app);
        controller.pause().resume();
        assertTrue(row("1").isAppInstalled());
        assertTrue(row("1").getAppInstalledTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The play services' own query now finds the offer.
        assertEquals(1, OfferDetail.findWithQuery(OfferDetail.class, "SELECT * FROM offer_detail WHERE IS_PROCESS_PLAY_AVAILABLE = 1 AND IS_APP_INSTALLED = 1 AND IS_DAILY_PLAY_EARNED = 0 AND IS_APP_INSTALLED_THROUGH_APP = 1").size());
    }

    @Test
    public void shareFromTheTransactionListSendsTheTrackingLink() {
        userId = signIn("9000000702");
        // Seeds transaction T-5 for offer 5 directly in the server store before HomeActivity is
        // built, so the transactions tab loads exactly one entry.
        Store.Txn t = new Store.Txn();
        t.id = "T-5";
        t.userId = userId;
        t.offerId = "5";
        server().store().transactions.put(t.id, t);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> count(tab(home, TranscationsFragment.class), R.id.rvOfferList) == 1);

        // From the transactions tab, the detail intent carries offerId 5 and offerType Installed.
        // For that type the screen shows share, hides install, and the keep amount reads 3.
        Intent intent = tapRow(tab(home, TranscationsFragment.class), R.id.rvOfferList, "Music Box", R.id.ll_offers_box);
        assertEquals(OfferDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("offerId"));
        assertEquals("Installed", intent.getStringExtra("offerType"));
        OfferDetailsActivity detail = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup().get();
        idleUntil(() -> detail.findViewById(R.id.btn_share).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_install).getVisibility());
        assertEquals("3", text(detail, R.id.tv_keep_amount));

        // Share starts an ACTION_CHOOSER that wraps an ACTION_SEND; its text ends with the
        // tracking link for offer 5 and the seeded transaction id T-5.
        detail.findViewById(R.id.btn_share).performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("offer/5?transaction_id=T-5"));
    }

    @Test
    public void offerDetailOfflineAndForABlockedUser() {
        userId = signIn("9000000703");
        // The intent is built by hand with the extras a list tap would supply, so this test needs
        // no home screen.
        Intent intent = new Intent(context(), OfferDetailsActivity.class).putExtra("offerId", "4")
                .putExtra("offerAppName", "Quick Notes").putExtra("offerPackageName", "com.demoapps.quicknotes").putExtra("offerType", "Install");

        // Offline, setup alone shows the no-internet toast and panel and hides the details with
        // INVISIBLE rather than GONE.
        setOnline(false);
        OfferDetailsActivity offline = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup().get();
        assertEquals(context().getString(R.string.errorNoInternetMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.llNointernet).getVisibility());
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.ll_detailscreen).getVisibility());
        // Install while offline only shows a toast and saves no OfferDetail row, which row
        // returning null confirms.
        offline.findViewById(R.id.btn_install).performClick();
        assertEquals("Oops! It seems Internet connection is lost.", ShadowToast.getTextOfLatestToast());
        assertNull(row("4"));

        setOnline(true);
        // Back online, the user is flagged blocked in the server store before the second screen is
        // built. That screen shows UserBlockedDialog, and its install button stays GONE.
        server().store().users.get(userId).blocked = true;
        OfferDetailsActivity blocked = Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UserBlockedDialog);
        assertEquals(View.GONE, blocked.findViewById(R.id.btn_install).getVisibility());
    }

    @Test
    public void fillAndAdvertorialOffersOpenTheirLinks() {
        openHome("9000000704");
        // Offer 7 is a fill offer: its row opens FormDetailActivity, which shows the name and a
        // total of 25. Its fill-form button opens a link ending in offer/7 directly on click, with
        // no waiting.
        Intent fill = tapRow(tab(home, OfferFragment.class), R.id.rvOfferList, "Home Loan Enquiry", R.id.ll_offers_box);
        assertEquals(FormDetailActivity.class.getName(), fill.getComponent().getClassName());
        FormDetailActivity form = Robolectric.buildActivity(FormDetailActivity.class, fill).setup().get();
        idleUntil(() -> form.tvAppname.getText().toString().equals("Home Loan Enquiry"));
        assertEquals("25", form.tvTotalRupees.getText().toString());
        form.btnFillForm.performClick();
        assertTrue(shadowOf(form).getNextStartedActivity().getDataString().endsWith("offer/7"));

        // home is still alive from the first tap, so the same tab is tapped again. Offer 8 opens
        // FormDetailActivity as an advertorial: the total reads Adv, install shows, and the large
        // fill-form button is hidden.
        Intent adv = tapRow(tab(home, OfferFragment.class), R.id.rvOfferList, "Smart Savings", R.id.ll_offers_box);
        FormDetailActivity advertorial = Robolectric.buildActivity(FormDetailActivity.class, adv).setup().get();
        idleUntil(() -> advertorial.tvTotalRupees.getText().toString().equals("Adv"));
        assertEquals(View.VISIBLE, advertorial.btnInstall.getVisibility());
        assertEquals(View.GONE, advertorial.btnFillForm.getVisibility());
        // The small fill-form button opens WebBrowserActivity in the app, passing the offer page
        // as targetStoreUrl.
        advertorial.btnSmallFillForm.performClick();
        Intent browser = shadowOf(advertorial).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("targetStoreUrl").endsWith("offer/8"));

        // With the shop instruction asked for, its OK closes it.
        Robolectric.buildActivity(WebBrowserActivity.class, browser.putExtra("isFrom", "shop")).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleButtonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogButton).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // ButterKnife re-enables its clicks (a static flag) from the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fillOfferOpenedOfflineLoadsOnReturnWithTheNetwork() {
        // Opened offline, the form shows only its no-internet panel. The load is retried on
        // resume, so a pause and resume after going online fills in the name and total and shows
        // the details.
        userId = signIn("9000000707");
        Intent intent = new Intent(context(), FormDetailActivity.class).putExtra("offerId", "7");
        setOnline(false);
        ActivityController<FormDetailActivity> controller = Robolectric.buildActivity(FormDetailActivity.class, intent).setup();
        FormDetailActivity form = controller.get();
        assertEquals(View.VISIBLE, form.llNointernet.getVisibility());

        setOnline(true);
        controller.pause().resume();
        idleUntil(() -> form.tvAppname.getText().toString().equals("Home Loan Enquiry"));
        assertEquals(View.VISIBLE, form.llDetailscreen.getVisibility());
        assertEquals("25", form.tvTotalRupees.getText().toString());
    }

    @Test
    public void fillOfferClosedWhileLoadingClosesItsDialog() {
        userId = signIn("9000000708");
        Intent intent = new Intent(context(), FormDetailActivity.class).putExtra("offerId", "7");
        // The stand-in answers once the test lets go of its data.
        synchronized (server().store()) {
            // Holding the store's monitor keeps the request from being answered, so the loading
            // dialog is still showing when the activity is destroyed, and destroy must dismiss it.
            ActivityController<FormDetailActivity> controller = Robolectric.buildActivity(FormDetailActivity.class, intent).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            controller.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Once the monitor is released, the held reply can arrive. A condition that is never true
        // lets the full 1000 ms pass, so handling that reply after destroy runs within this test.
        idleAWhile(1000, () -> false);
    }

    @Test
    public void surveyOfferOpensTheSurveysWithTheOffersTransaction() {
        openHome("9000000705");
        // Offer 9 is a survey. Its row starts the survey activity with sub_id1 set to the id of
        // the transaction recorded for offer 9.
        Intent survey = tapRow(tab(home, OfferFragment.class), R.id.rvOfferList, "Opinion Survey", R.id.ll_offers_box);
        assertEquals(MarketResearchActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals(txn("9").id, survey.getStringExtra("sub_id1"));
    }

    @Test
    public void storeShowsItsCashbackAndCouponsThenTheShopWithItsInstruction() {
        openHome("9000000706");
        // The shopping tab's list loads separately from the offer tab, so it is waited for on its
        // own.
        idleUntil(() -> count(tab(home, ShoppingFragment.class), R.id.rv_Offerlist) > 0);
        Intent intent = tapRow(tab(home, ShoppingFragment.class), R.id.rv_Offerlist, "ShopKart", R.id.ll_shopping_box);
        assertEquals(ShoppingDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("shoppingId"));

        ShoppingDetailsActivity store = Robolectric.buildActivity(ShoppingDetailsActivity.class, intent).setup().get();
        // couponList reaching two entries marks the store's data as loaded. The toolbar name keeps
        // a trailing space, and the cashback list has three rows, with New users as the second.
        idleUntil(() -> store.couponList.size() == 2);
        assertEquals("ShopKart ", text(store, R.id.tv_appname_toolbar));
        ListView cashback = store.lvCashbackOffers;
        assertEquals(3, cashback.getAdapter().getCount());
        assertEquals("New users", ((TextView) cashback.getAdapter().getView(1, null, cashback).findViewById(R.id.tv_items_title_shopping_details)).getText().toString());

        // The first cashback row's button opens ShoppingCouponDialog with both coupons and starts
        // nothing until OK is pressed. OK then starts ShoppingWebViewActivity for shop/101.
        cashback.getAdapter().getView(0, null, cashback).findViewById(R.id.btn_play_store).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShoppingCouponDialog);
        RecyclerView coupons = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_couponlist);
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertNull(shadowOf(store).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_okButton).performClick();
        Intent shop = shadowOf(store).getNextStartedActivity();
        assertEquals(ShoppingWebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getStringExtra("targetStoreUrl").endsWith("shop/101"));

        // The shop web view opens with its instruction dialog, which its single button closes.
        Robolectric.buildActivity(ShoppingWebViewActivity.class, shop).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleButtonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogButton).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // ButterKnife re-enables its clicks (a static flag) from the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeClosedWhileLoadingClosesItsDialogAndTakesNoReply() {
        userId = signIn("9000000709");
        Intent intent = new Intent(context(), ShoppingDetailsActivity.class).putExtra("shoppingId", "101");
        ShoppingDetailsActivity store;
        // The stand-in answers once the test lets go of its data.
        synchronized (server().store()) {
            // As in the fill test, the held monitor keeps the loading dialog up until destroy
            // dismisses it.
            ActivityController<ShoppingDetailsActivity> controller = Robolectric.buildActivity(ShoppingDetailsActivity.class, intent).setup();
            store = controller.get();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            controller.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // After the monitor is released, this waits up to 3000 ms for coupons to arrive; the list
        // must stay empty, so a destroyed screen must not take the late reply.
        idleAWhile(3000, () -> !store.couponList.isEmpty());
        assertTrue(store.couponList.isEmpty());
    }

    @Test
    public void pagesOpenedOfflineLoadOnReturnWithTheNetwork() {
        // Both web screens defer loading while offline: no URL is loaded and, for the shop, the
        // no-internet panel shows. The resume after going online loads exactly the targetStoreUrl.
        String shop = server().url() + "shop/101";
        setOnline(false);
        ActivityController<ShoppingWebViewActivity> shopController = Robolectric.buildActivity(ShoppingWebViewActivity.class,
                new Intent(context(), ShoppingWebViewActivity.class).putExtra("targetStoreUrl", shop)).setup();
        assertEquals(View.VISIBLE, shopController.get().llNointernet.getVisibility());
        assertNull(shadowOf(shopController.get().webview).getLastLoadedUrl());
        setOnline(true);
        shopController.pause().resume();
        assertEquals(View.VISIBLE, shopController.get().llWebview.getVisibility());
        assertEquals(shop, shadowOf(shopController.get().webview).getLastLoadedUrl());

        String offer = server().url() + "offer/8";
        setOnline(false);
        ActivityController<WebBrowserActivity> offerController = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context(), WebBrowserActivity.class).putExtra("targetStoreUrl", offer)).setup();
        assertNull(shadowOf(offerController.get().webview).getLastLoadedUrl());
        setOnline(true);
        offerController.pause().resume();
        assertEquals(offer, shadowOf(offerController.get().webview).getLastLoadedUrl());
    }

    @Test
    public void advertorialPageHandsStoreLinksToTheStore() {
        String page = server().url() + "offer/8";
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context(), WebBrowserActivity.class).putExtra("targetStoreUrl", page)).setup().get();
        android.webkit.WebView web = browser.webview;
        // Online, setup loads the page straight away.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // A market: link is overridden, returning true, and handed to an ACTION_VIEW intent with
        // the same URI, while the web view keeps the page it had.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.demoapps.smartsavings"));
        Intent store = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.demoapps.smartsavings", store.getDataString());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Without a store app the store's web page opens in place; other links stay in the page too.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, the shadow application throws ActivityNotFoundException for an
        // intent no activity resolves. For the market: link here, the client falls back to loading
        // the store's web page for the same id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.demoapps.smartsavings");
        assertEquals("https://play.google.com/store/apps/details?id=com.demoapps.smartsavings", shadowOf(web).getLastLoadedUrl());
        // A link back to the server is loaded in the page itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server().url() + "offer/7");
        assertEquals(server().url() + "offer/7", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void notificationRowReusedForAnItemWithoutLogoKeepsThePlaceholder() {
        // The first item has a logo URL and the second has none.
        ArrayList<NotificationHistoryData> items = rows(NotificationHistoryData[].class,
                "[{'title':'New offer','message':'Play and earn','date':'01-02-2024 10:00:00','logo':'" + server().url() + "img/n1.png'},"
                        + "{'title':'Wallet','message':'Money added','date':'01-02-2024 11:00:00'}]");
        NotificationRecyclerAdapter adapter = new NotificationRecyclerAdapter(context(), items);
        NotificationRecyclerAdapter.ViewHolder row = adapter.onCreateViewHolder(listIn(context()), 0);
        ImageView logo = (ImageView) row.itemView.findViewById(R.id.iv_appimg_notifications);
        // Binding row 0 starts loading its logo. Rebinding the same holder to row 1, which has no
        // logo, must keep the placeholder, so the test waits up to 3000 ms for any late load from
        // row 0 that would replace it.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        idleAWhile(3000, () -> !showsPlaceholder(logo));
        assertTrue(showsPlaceholder(logo));
    }

    @Test
    public void storeRowReusedForAnotherCurrencyShowsItsOwnSymbol() {
        // The items are a percent-format store, a number-format INR store and a number-format USD
        // store.
        List<ShoppingCampaignDetail> items = rows(ShoppingCampaignDetail[].class,
                "[{'id':'1','name':'Percent Store','pay_per_shopp':7.5,'currency_format':'percent','currency':'INR'},"
                        + "{'id':'2','name':'Rupee Store','pay_per_shopp':40,'currency_format':'number','currency':'INR'},"
                        + "{'id':'3','name':'Dollar Store','pay_per_shopp':3,'currency_format':'number','currency':'USD'}]");
        ShoppingListAdapter adapter = new ShoppingListAdapter(context(), items);
        ShoppingListAdapter.ViewHolder row = adapter.onCreateViewHolder(listIn(context()), 0);
        // The percent format puts % beside the amount; the USD number row then shows 3 with an
        // empty symbol.
        adapter.onBindViewHolder(row, 0);
        assertEquals("%", row.tvOfferPercSymbol.getText().toString());
        adapter.onBindViewHolder(row, 2);
        assertEquals("3", row.tvOffer.getText().toString());
        assertEquals("", row.tvOfferPercSymbol.getText().toString());
        // Binding the INR row and then the USD row again checks that the symbol set for the INR
        // row does not carry over into the USD row.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        assertEquals("", row.tvOfferPercSymbol.getText().toString());
    }

    @Test
    public void searchRowReusedForAnInstalledOfferWithItsStepDoneShowsNoOtherAmount() {
        // Candy Match has an install step that is not done; Music Box is an Installed offer whose
        // only step, share, has status true.
        List<CampaignListing> items = rows(CampaignListing[].class,
                "[{'id':'1','name':'Candy Match','offer_type':'Install','pay_per_install':'5','process':[{'install':{'status':false,'amount':'5'}}]},"
                        + "{'id':'5','name':'Music Box','offer_type':'Installed','process':[{'share':{'status':true,'amount':'2'}}]}]");
        SearchListAdapter adapter = new SearchListAdapter(context(), items);
        SearchListAdapter.ViewHolder row = adapter.onCreateViewHolder(listIn(context()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("5", row.tvOffer.getText().toString());
        // After showing 5 for Candy Match, the same holder rebound to Music Box must read 0 rather
        // than keep 5.
        adapter.onBindViewHolder(row, 1);
        assertEquals("0", row.tvOffer.getText().toString());
    }

    @Test
    public void offerGridBindsANullEntryWithoutCrashing() {
        // The array's second element is JSON null, so Gson yields a null list entry.
        List<CampaignListing> items = rows(CampaignListing[].class,
                "[{'id':'1','name':'Candy Match','offer_type':'Install','process':[{'install':{'status':false,'amount':'5'}}]}, null]");
        OfferGridListAdapter adapter = new OfferGridListAdapter(context(), items);
        RecyclerView list = listIn(context());
        // A first holder is bound to the real offer, and then a fresh holder is bound to the null
        // entry.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(list, 0), 0);
        OfferGridListAdapter.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 1);
        // Binding the null item must not throw, and clicking its box must start no activity, which
        // is checked on the application's shadow.
        row.llOfferBox.performClick();
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
