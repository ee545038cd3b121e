/*
 * Searches one of four lists as the user types and shows the results in a two-column grid. The
 * "fragmentPosition" extra read in onCreate picks the list: "2" for offers, "1" for coupons, "4"
 * for shopping, and any other value for transactions. The TextWatcher set up in init sends each
 * edit to one of the four apiCall methods. Each of these cancels the previous call of its kind,
 * enqueues a Retrofit request and, on reply, puts a new adapter on rvSearch. The Call fields are
 * the shared state that lets a new search, onPause and the callbacks agree on which request is
 * current. The offer and shopping replies also write wallet totals to Preferences.
 */
package com.renvaro.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.RenvaRoApp;
import com.renvaro.adapter.CouponListAdapter;
import com.renvaro.adapter.OfferGridListAdapter;
import com.renvaro.adapter.ShoppingListAdapter;
import com.renvaro.adapter.TranscationsAdapter;
import com.renvaro.model.coupons.CouponListing;
import com.renvaro.model.coupons.CouponResponse;
import com.renvaro.model.offerlist.CampaignListing;
import com.renvaro.model.offerlist.OfferListResponseModel;
import com.renvaro.model.shoppinglist.Shopping;
import com.renvaro.model.shoppinglist.ShoppingCampaignDetail;
import com.renvaro.model.transaction.TransactionData;
import com.renvaro.model.transaction.TransactionResponse;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomEditText;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity
{

    /**
     * The search field; its TextWatcher starts every request and every reset on this screen.
     */
    @Bind(R.id.edt_searchtitle)
    CustomEditText edtSearchtitle;
    String text = "";
    private final String TAG = "Search Activity";
    /**
     * Replaced by the list from the offer reply and then handed to the adapter;
     * loadDefaultListData shows whatever this holds, so clearing it first gives an empty grid.
     */
    public List<CampaignListing> offerList = new ArrayList<>();
    List<ShoppingCampaignDetail> shoppingDataSet = new ArrayList<>();
    /**
     * Only listType gets an initial value ("shopp"), which is sent as the shopping list type;
     * action, connection_type and offer_coupons are never assigned in this class, so the requests
     * receive null for them.
     */
    private String action, page, limit, longitude, latitude, user_id, connection_type, offer_coupons, listType = "shopp";
    List<TransactionData> transactionDataList = new ArrayList<>();
    Context mContext;
    @Bind(R.id.rv_Search)
    RecyclerView rvSearch;
    RecyclerView.LayoutManager mLayoutManager;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the "fragmentPosition" extra, compared case-insensitively with "1", "2" and "4" on
     * every search and reset, so it must be set before the TextWatcher can fire.
     */
    String position;
    TranscationsAdapter transcattionsListAdapter;
    OfferGridListAdapter offerListAdapter;
    ShoppingListAdapter shoppingAdapter;
    CouponListAdapter couponAdapter;
    List<CouponListing> couponList = new ArrayList<>();
    /**
     * Filled from an offer or shopping reply; totalWallet is the sum of the other two, for example
     * locked 40 plus unlocked 60 gives 100, and all three are written to Preferences.
     */
    int lockedWallet = 0, unlockedWallet = 0, totalWallet = 0;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    /**
     * Filled by changeColor with color resource ids.
     */
    ArrayList<Integer> randomColor = new ArrayList<>();
    private String search_tital;
    /**
     * Each field holds the latest request of its kind, so the next search of that kind, and
     * onPause, can cancel it by reference.
     */
    Call<TransactionResponse> transactionResponseCall;
    Call<OfferListResponseModel> call;
    Call<Shopping> callShoppingList;
    Call<CouponResponse> couponResponseCall;
    private String search;
    int flage = 0;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    // Action Bar Layout
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_cancle)
    ImageView ivCancle;

    @Bind(R.id.llNointernet)
    LinearLayout llNointernet;

    /**
     * Builds a new offer grid adapter over offerList and sets it on rvSearch. Callers clear
     * offerList first, so each of these calls shows an empty grid. The shopping paths call it too,
     * so an empty shopping result leaves the offer adapter on the list.
     */
    final void loadDefaultListData()
    {
        offerListAdapter = new OfferGridListAdapter(mContext, offerList);
        rvSearch.setAdapter(offerListAdapter);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView so the generated binder can find the views; every @Bind field
        // is null until this call.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Removes the toolbar's default start and end insets so its custom content sits flush with
        // the screen edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        mContext = this;
        // The saved coordinates go into the offer and shopping searches; an empty stored value
        // becomes "0.0".
        latitude = Preferences.getPreference(mContext, "latitude");
        longitude = Preferences.getPreference(mContext, "longitude");
        if (latitude.equalsIgnoreCase("") || latitude == null) {
            latitude = "0.0";
        }
        if (longitude.equalsIgnoreCase("") || longitude == null) {
            longitude = "0.0";
        }

        // The starting intent must carry extras holding "fragmentPosition"; without extras,
        // getExtras() returns null and this line throws.
        position = getIntent().getExtras().getString("fragmentPosition");
        // Runs after mContext and position are set, because the listeners it installs read both.
        init();
        initializeAdMob(getResources().getString(R.string.interstital_search_menu_ad_unit_id));
        requestNewInterstitial();
    }

    /**
     * Appends the eight color resource ids in order. It is called once from init; a second call
     * would add them again after the first eight.
     */
    private void changeColor()
    {
        randomColor.add(R.color.color1);
        randomColor.add(R.color.color2);
        randomColor.add(R.color.color3);
        randomColor.add(R.color.color4);
        randomColor.add(R.color.color5);
        randomColor.add(R.color.color6);
        randomColor.add(R.color.color7);
        randomColor.add(R.color.color8);

    }

    private void init() {

        changeColor();
        mLinearLayoutManager=(LinearLayoutManager)rvSearch.getLayoutManager();
        rvSearch.setHasFixedSize(true);
        rvSearch.setLayoutManager(mLayoutManager);
        // The layout manager rvSearch ends up with is a two-column grid, and it is used for all
        // four list types.
        rvSearch.setLayoutManager(new GridLayoutManager(mContext, 2));

        // afterTextChanged fires after every edit, including the setText("") from the cancel
        // button, so all searching and resetting is done there.
        edtSearchtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                String edtSearch = edtSearchtitle.getText().toString().trim();
                // Searches when the raw field holds 3 or more characters, but sends the trimmed
                // text. For example, "ab " has length 3 and sends "ab", and "   " sends "". There
                // is no debounce, so each keystroke past the second starts a new request and
                // cancels the one before it.
                if ((edtSearchtitle.length() > 2)) {


                    // For example, with position "4" and the field holding "shoe", this calls
                    // apiCallForShoppingLists("shoe").
                    if (position.equalsIgnoreCase("2")) {
                        apiCallSearchLists(edtSearch);
                    } else if (position.equalsIgnoreCase("1")) {
                        apiCallForCouponLists(edtSearch);
                    } else if (position.equalsIgnoreCase("4")) {
                        apiCallForShoppingLists(edtSearch);
                    } else {
                        apiCalltranscationLists(edtSearch);
                    }


                }
                else if ((edtSearch.length() == 0))
                {
                    // Reached only when the raw text is at most two characters long and trims to
                    // nothing, for example "" after the cancel button or a single space. Text such
                    // as "ab" matches neither branch and leaves the last results on screen. Each
                    // list type is reset to an empty list with its own adapter.
                    if (position.equalsIgnoreCase("2")) {
                        offerList.clear();
                        loadDefaultListData();
                    } else if (position.equalsIgnoreCase("1")) {
                        couponList.clear();
                        if (rvSearch != null) {
                            couponAdapter = new CouponListAdapter(mContext, couponList);
                            rvSearch.setAdapter(couponAdapter);
                        }
                    } else if (position.equalsIgnoreCase("4")) {
                        offerList.clear();
                        loadDefaultListData();
                    } else {
                        transactionDataList.clear();
                        transcattionsListAdapter = new TranscationsAdapter(mContext, transactionDataList);
                        rvSearch.setAdapter(transcattionsListAdapter);
                    }
                }
            }
        });

        //When Cross button pressed
        ivCancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Emptying the text fires afterTextChanged with an empty string, which resets the
                // current list.
                edtSearchtitle.setText("");
            }
        });

        //When Back button pressed
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
                // Called straight after finish so the hold_up and fadeout animations apply to this
                // activity's exit.
                overridePendingTransition(R.anim.hold_up,R.anim.fadeout);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets every bound view field to null through the generated unbind; the rvSearch null
        // checks in the replies guard against this.
        ButterKnife.unbind(this);

    }

    /**
     * Shows the no-internet message and cancels it after 500 ms, so the toast stays up for half a
     * second instead of its full short duration; the Handler posts to the thread that calls this,
     * which here is the main thread.
     */
    public void cancleToast()
    {
            Toast toastApps = Toast.makeText(mContext, getResources().getString(R.string.errorNoInternetMessage), Toast.LENGTH_SHORT);
            toastApps.show();
            Handler handlerApps = new Handler();
            handlerApps.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastApps.cancel();
                }
            }, 500);
    }

    /**
     * Same short toast with the general failure message, used for non-200 replies and unsuccessful
     * responses.
     */
    public void errorToast()
    {
        Toast toastApps = Toast.makeText(mContext, getResources().getString(R.string.failure_message), Toast.LENGTH_SHORT);
        toastApps.show();
        Handler handlerApps = new Handler();
        handlerApps.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastApps.cancel();
            }
        }, 500);
    }

    /**
     * Offer search. While online, it shows the spinner and enqueues getOfferList with the query,
     * the saved coordinates, user_id and simOperatorName; offline, it only shows the no-internet
     * toast.
     */
    final void apiCallSearchLists(String search) {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            progressBar1.setVisibility(View.VISIBLE);
            // Cancelling the previous call stops a slower, older reply from replacing newer
            // results.
            if (call != null)
                call.cancel();
            call = RestClient.getMyWebservice().getOfferList(action, "1", "10", latitude, longitude, Preferences.getPreference(mContext, "user_id"), connection_type,search, Preferences.getPreference(mContext, "simOperatorName"));
            call.enqueue(new Callback<OfferListResponseModel>() {
                @Override
                public void onResponse(Call<OfferListResponseModel> call, Response<OfferListResponseModel> response)
                {
                    // The checks run in this order: HTTP 200, user not blocked, isSuccessful, then
                    // status "1". A non-200 code shows the failure toast, a blocked user only
                    // hides the spinner, and a status other than "1" shows an empty grid.
                    if (response.code() == 200) {
                        if (!response.body().isUserBlocked()) {
                            if (response.isSuccessful()) {
                                if (response.body().getStatus().equalsIgnoreCase("1")) {
                                    progressBar1.setVisibility(View.GONE);
                                    // The reply's list becomes offerList; the wallet figures that
                                    // follow overwrite the stored ones on every successful reply.
                                    offerList = response.body().getCampaignListing();
                                    lockedWallet = response.body().getWallet().getLocked();
                                    unlockedWallet = response.body().getWallet().getUnlocked();
                                    totalWallet = lockedWallet + unlockedWallet;
                                    Preferences.setPreference_int(SearchActivity.this, "lock_wallet", lockedWallet);
                                    Preferences.setPreference_int(SearchActivity.this, "unlock_wallet", unlockedWallet);
                                    Preferences.setPreference_int(SearchActivity.this, "total_wallet", totalWallet);
                                    // A non-empty result gets a new adapter; an empty one is
                                    // cleared and shown through loadDefaultListData.
                                    if (offerList.size() > 0) {
                                        if (rvSearch != null) {
                                            offerListAdapter = new OfferGridListAdapter(mContext, offerList);
                                            rvSearch.setAdapter(offerListAdapter);
                                        }
                                    } else {
                                        offerList.clear();
                                        loadDefaultListData();
                                    }

                                } else {
                                    progressBar1.setVisibility(View.GONE);
                                    offerList.clear();
                                    loadDefaultListData();
                                }
                            } else {
                                progressBar1.setVisibility(View.GONE);
                                errorToast();
                            }
                        } else {
                            progressBar1.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        errorToast();
                    }


                }

                @Override
                public void onFailure(Call<OfferListResponseModel> call, Throwable t)
                {
                    // Also reached when a newer search or onPause cancels the call, since Retrofit
                    // reports a cancelled call through onFailure; such a call leaves the screen as
                    // it is.
                    if (call.isCanceled())
                        return;
                    progressBar1.setVisibility(View.GONE);
                    cancleToast();
                }
            });
        }
        else
        {
            // Offline searches send no request, so the previous results stay visible.
            cancleToast();
        }

    }

    /**
     * Transaction search by user_id and text. Spinner, cancellation and error handling follow the
     * offer search, but when offline this method does nothing, not even a toast.
     */
    final void apiCalltranscationLists(String text) {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            progressBar1.setVisibility(View.VISIBLE);

            if (transactionResponseCall != null)
                transactionResponseCall.cancel();
            transactionResponseCall = RestClient.getMyWebservice().getTrasactions(Preferences.getPreference(mContext, "user_id"), text);
            transactionResponseCall.enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                    if (response.code() == 200) {
                        if (!response.body().isUserBlocked()) {
                            if (response.isSuccessful()) {

                                if (response.body().getStatus().equalsIgnoreCase("1")) {
                                    progressBar1.setVisibility(View.GONE);
                                    // The reply's list replaces transactionDataList; an empty list
                                    // or a status other than "1" gives an empty transactions
                                    // adapter.
                                    transactionDataList = response.body().getTransactionData();

                                    if (transactionDataList.size() > 0) {
                                        if (rvSearch != null) {
                                            transcattionsListAdapter = new TranscationsAdapter(mContext, transactionDataList);
                                            rvSearch.setAdapter(transcattionsListAdapter);
                                        }


                                    } else {
                                        transactionDataList.clear();
                                        if (rvSearch != null) {
                                            transcattionsListAdapter = new TranscationsAdapter(mContext, transactionDataList);
                                            rvSearch.setAdapter(transcattionsListAdapter);
                                        }
                                    }

                                } else {
                                    progressBar1.setVisibility(View.GONE);
                                    transactionDataList.clear();
                                    if (rvSearch != null) {
                                        transcattionsListAdapter = new TranscationsAdapter(mContext, transactionDataList);
                                        rvSearch.setAdapter(transcattionsListAdapter);
                                    }
                                }
                            } else {

                                progressBar1.setVisibility(View.GONE);
                                errorToast();
                            }

                        } else {

                            progressBar1.setVisibility(View.GONE);

                        }
                    } else {

                        progressBar1.setVisibility(View.GONE);
                        errorToast();

                    }
                }

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {

                    if (call.isCanceled())
                        return;
                    progressBar1.setVisibility(View.GONE);
                    cancleToast();
                }
            });


        }

    }

    /**
     * Nothing happens here when connectivity returns; the no-internet panel is only updated in
     * onResume.
     */
    @Override
    public void onNetworkConnected()
    {

    }

    /**
     * Coupon search. It keeps the query in search and sends it with user_id, offer_coupons, an
     * empty string and "1"; when offline it does nothing.
     */
    final void apiCallForCouponLists(String search) {
        this.search = search;
        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            progressBar1.setVisibility(View.VISIBLE);


            if (couponResponseCall != null)
                couponResponseCall.cancel();
            couponResponseCall = RestClient.getMyWebservice().getCouponList(Preferences.getPreference(mContext, "user_id"), this.search, offer_coupons, "", "1");
            couponResponseCall.enqueue(new Callback<CouponResponse>() {
                @Override
                public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {

                    if (response.code() == 200) {
                        if (!response.body().isUserBlocked()) {
                            if (response.isSuccessful()) {
                                // Hidden before the status check, so both status branches end with
                                // the spinner gone.
                                progressBar1.setVisibility(View.GONE);
                                if (response.body().getStatus().equalsIgnoreCase("1")) {
                                    progressBar1.setVisibility(View.GONE);
                                    // The reply's coupon list replaces couponList; an empty list
                                    // or a status other than "1" shows an empty coupon adapter.
                                    couponList = response.body().getCouponListing();
                                    if (couponList.size() > 0) {
                                        if (rvSearch != null) {
                                            couponAdapter = new CouponListAdapter(mContext, couponList);
                                            rvSearch.setAdapter(couponAdapter);
                                        }


                                    } else {
                                        couponList.clear();
                                        if (rvSearch != null) {
                                            couponAdapter = new CouponListAdapter(mContext, couponList);
                                            rvSearch.setAdapter(couponAdapter);
                                        }
                                    }
                                } else {

                                    progressBar1.setVisibility(View.GONE);
                                    couponList.clear();
                                    if (rvSearch != null) {
                                        couponAdapter = new CouponListAdapter(mContext, couponList);
                                        rvSearch.setAdapter(couponAdapter);
                                    }

                                }
                            } else {
                                progressBar1.setVisibility(View.GONE);
                                errorToast();
                            }
                        } else {
                            progressBar1.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        errorToast();
                    }


                }

                @Override
                public void onFailure(Call<CouponResponse> call, Throwable t) {

                    if (call.isCanceled())
                        return;
                    progressBar1.setVisibility(View.GONE);
                    cancleToast();
                }
            });
        }
    }


    /**
     * Shopping search. It sends listType, the query, the coordinates, user_id and simOperatorName;
     * the wallet is stored as in the offer search, and when offline it does nothing.
     */
    final void apiCallForShoppingLists(String search) {

        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            progressBar1.setVisibility(View.VISIBLE);

            if (callShoppingList != null)
                callShoppingList.cancel();
            callShoppingList = RestClient.getMyWebservice().getShoppingList(listType, "1", "10", Preferences.getPreference(mContext, "user_id"), search, latitude, longitude, Preferences.getPreference(mContext, "simOperatorName"));
            callShoppingList.enqueue(new Callback<Shopping>() {
                @Override
                public void onResponse(Call<Shopping> call, Response<Shopping> response) {

                    if (response.code() == 200) {
                        if (!response.body().isUserBlocked()) {
                            if (response.isSuccessful()) {

                                if (response.body().getStatus().equalsIgnoreCase("1")) {
                                    progressBar1.setVisibility(View.GONE);
                                    // The reply's campaign details replace shoppingDataSet.
                                    shoppingDataSet = response.body().getCampaignDetail();
                                    lockedWallet = response.body().getWallet().getLocked();
                                    unlockedWallet = response.body().getWallet().getUnlocked();

                                    totalWallet = lockedWallet + unlockedWallet;
                                    Preferences.setPreference_int(SearchActivity.this, "lock_wallet", lockedWallet);
                                    Preferences.setPreference_int(SearchActivity.this, "unlock_wallet", unlockedWallet);
                                    Preferences.setPreference_int(SearchActivity.this, "total_wallet", totalWallet);
                                    if (shoppingDataSet.size() > 0) {
                                        if (rvSearch != null) {

                                            shoppingAdapter = new ShoppingListAdapter(mContext, shoppingDataSet);
                                            rvSearch.setAdapter(shoppingAdapter);
                                        }
                                    } else {
                                        // An empty result, or a status other than "1", clears
                                        // shoppingDataSet and falls back to loadDefaultListData,
                                        // which shows offerList through the offer adapter.
                                        shoppingDataSet.clear();
                                        loadDefaultListData();
                                    }

                                } else {
                                    progressBar1.setVisibility(View.GONE);
                                    shoppingDataSet.clear();
                                    loadDefaultListData();
                                }
                            } else {

                                progressBar1.setVisibility(View.GONE);
                                errorToast();
                            }

                        } else {

                            progressBar1.setVisibility(View.GONE);

                        }
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        errorToast();

                    }
                }

                @Override
                public void onFailure(Call<Shopping> call, Throwable t) {

                    if (call.isCanceled())
                        return;
                    progressBar1.setVisibility(View.GONE);
                    cancleToast();
                }
            });
        }
    }
    /**
     * Cancels any in-flight search so no callback touches the views while paused. Each field holds
     * the latest call of its kind; a new search has already cancelled the ones before it.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (call != null)
            call.cancel();

        if (transactionResponseCall != null)
            transactionResponseCall.cancel();

        if (callShoppingList != null)
            callShoppingList.cancel();

        if (couponResponseCall != null)
            couponResponseCall.cancel();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Checked on each resume, so coming back after reconnecting hides the no-internet panel.
        if (!CommonUtils.isNetworkAvailable(mContext))
            llNointernet.setVisibility(View.VISIBLE);
        else llNointernet.setVisibility(View.GONE);
        //google analytics
        Tracker tracker = ((RenvaRoApp) getApplication()).getDefaultTracker();
        // A screen-view hit is sent on every resume, not just on the first display.
        tracker.setScreenName("Search Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
