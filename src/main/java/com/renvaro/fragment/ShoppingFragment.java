/*
 * Shows a paged two-column grid of shopping campaigns fetched from the REST service, with
 * pull-to-refresh, a no-internet panel and wallet amounts. onCreateView binds the views and reads
 * location and carrier from preferences. onActivityCreated then runs init, which sets the list
 * type and attaches the scroll and refresh listeners, and after that requests page 1.
 * apiCallForShoppingLists replaces shoppingDataSet and builds a new adapter, while
 * apiCallForShoppingListsNext appends later pages. The scroll listener drives those later calls
 * through the shared loading, previousTotal and current_page fields, and each load recolors items
 * round-robin from the randomColor palette.
 */
package com.renvaro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.renvaro.RenvaRoApp;
import com.renvaro.activity.BaseActivity;
import com.renvaro.activity.HomeActivity;
import com.renvaro.adapter.ShoppingListAdapter;
import com.renvaro.model.shoppinglist.Shopping;
import com.renvaro.model.shoppinglist.ShoppingCampaignDetail;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingFragment extends BaseFragment {


    @Bind(R.id.rv_Offerlist)
    RecyclerView rvOfferList;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;
    @Bind(R.id.llNointernet)
    LinearLayout llNointernet;
    @Bind(R.id.ll_rvshopping)
    LinearLayout llRvshopping;


       /**
        * Scroll snapshot refreshed on each onScrolled call from the grid's layout manager: total
        * adapter items, first visible position and number of attached child views.
        */
       int visibleItemCount, totalItemCount, firstVisibleItem;
       /**
        * True while a page request is pending or before any items have appeared; the scroll
        * listener requests another page only while it is false, and failed next-page calls clear
        * it.
        */
       boolean loading = true;
       int visibleThreshold = 1;
        Context mContext;
       private String carrier;
       private String latitude, longitude;
       LinearLayoutManager mLinearLayoutManager;
        private String search_tital;
        private final String TAG = ShoppingFragment.class.getSimpleName();

        /**
         * Sent as the list type of every request; the constructor leaves it empty and init sets it
         * to "shopp" before the first call.
         */
        private String listType = "";

      ShoppingListAdapter shoppingAdapter;
        private RecyclerView.LayoutManager mLayoutManager;
        /**
         * True between onResume and onPause.
         */
        boolean isUiAvailable;




    /**
     * Items shown by the grid: a page-1 response replaces this reference, later pages append to
     * it, and refresh clears it.
     */
    List<ShoppingCampaignDetail> shoppingDataSet = new ArrayList<>();
      boolean isFragmentDestroyed=false;

        /**
         * previousTotal is the item count recorded when loading last cleared; current_page is the
         * last page requested, reset to 1 by refresh.
         */
        int previousTotal = 0,current_page=1;
        /**
         * Holds only the items of the most recent extra page.
         */
        List<ShoppingCampaignDetail> tempofferLists = new ArrayList<>();
         /**
          * Color resource ids filled by changeColor; items take them in order and wrap around, and
          * refresh shuffles the order.
          */
         ArrayList<Integer> randomColor = new ArrayList<Integer>();
        /**
         * Wallet amounts from the page-1 response; totalWallet is locked plus unlocked, for
         * example 30 + 20 = 50.
         */
        int lockedWallet = 0;
        int totalWallet = 0;
        int unlockedWallet = 0;


    /**
     * Loads page 1 with 10 items and rebuilds the list; without a network it does nothing, so the
     * list stays empty until onNetworkConnected or a refresh calls it again.
     */
    final void apiCallForShoppingLists(){

        if (CommonUtils.isNetworkAvailable(getActivity())) {
            isNetworkConnected = true;

            progressBar1.setVisibility(View.VISIBLE);
            RestClient.getMyWebservice().getShoppingList(listType, "1",
                    "10", Preferences.getPreference(getActivity(), "user_id"), search_tital, latitude, longitude, carrier).enqueue(new Callback<Shopping>() {



                @Override
                public void onResponse(Call<Shopping> call, Response<Shopping> response) {
                // Views are nulled by ButterKnife.unbind after onDestroyView, so a response
                // arriving later is dropped entirely.
                if(!isFragmentDestroyed) {
                    if (response.code() == 200) {

                         // A null body takes the same else branch as a blocked user and shows the
                         // blocked dialog.
                         if (response.body()!=null && !(response.body().isUserBlocked())) {


                                 // Replaces the list reference instead of adding to it, so items
                                 // from earlier pages are no longer part of the shown data.
                                 shoppingDataSet = response.body().getCampaignListing();

                                 lockedWallet = response.body().getWallet().getLocked();
                                 unlockedWallet = response.body().getWallet().getUnlocked();

                                 totalWallet = lockedWallet + unlockedWallet;

                                 // Saved so onResume can show the unlocked amount in the toolbar
                                 // before any new response arrives.
                                 Preferences.setPreference_int(getActivity(), "lock_wallet", lockedWallet);
                                 Preferences.setPreference_int(getActivity(), "unlock_wallet", unlockedWallet);
                                 Preferences.setPreference_int(getActivity(), "total_wallet", totalWallet);

                                 ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setText(unlockedWallet + "");
                                 ((HomeActivity) getActivity()).tvRechargeMoney.setText(unlockedWallet + "");

                                 // cycle through the palette so every item gets a color
                                 int colorSet = 0;
                                 // With eight palette colors and ten items, colorSet runs from 0
                                 // to 7 and wraps, so items at positions 8 and 9 get colors 0 and
                                 // 1.
                                 for (ShoppingCampaignDetail shoppingCampaignDetail : shoppingDataSet) {

                                     shoppingCampaignDetail.setRandomColor(randomColor.get(colorSet));
                                     colorSet++;
                                     if (colorSet >= randomColor.size()) {
                                         colorSet = 0;
                                     }
                                 }
                                 // A fresh adapter is built over the new list each time page 1
                                 // loads; apiCallForShoppingListsNext only notifies whichever
                                 // adapter exists.
                                 shoppingAdapter = new ShoppingListAdapter(mContext, shoppingDataSet);
                                 if(rvOfferList!=null && shoppingAdapter!=null) {
                                     rvOfferList.setAdapter(shoppingAdapter);
                                 }

                                 shoppingAdapter.notifyDataSetChanged();

                                 // Ends the pull-to-refresh spinner and reshows the list container
                                 // that onRefresh hid.
                                 swipeRefresh.setRefreshing(false);
                                 llRvshopping.setVisibility(View.VISIBLE);


                                 cancleProgressBar();

                     }else {
                            cancleProgressBar();
                            swipeRefresh.setRefreshing(false);
                             if(getActivity() instanceof BaseActivity) {
                                 ((BaseActivity) getActivity()).showUserBlockedDialog();
                             }
                        }
                }
                else {
                        // Non-200 status: nothing is loaded, but the spinner and the hidden list
                        // container are restored.
                        swipeRefresh.setRefreshing(false);
                        llRvshopping.setVisibility(View.VISIBLE);
                        cancleProgressBar();
                    }
                }
            }




                @Override
                public void onFailure(Call<Shopping> call, Throwable t) {
                    // Runs even after destroy because cancleProgressBar tolerates a null view; the
                    // view updates below do not.
                    cancleProgressBar();
                    if (!isFragmentDestroyed) {
                        swipeRefresh.setRefreshing(false);
                        llRvshopping.setVisibility(View.VISIBLE);
                        errorToast();
                    }
                }

            });


        }



    }


    /**
     * Fetches page pageNum with 10 items and appends it; the scroll listener has already
     * incremented current_page before calling this.
     */
    final void apiCallForShoppingListsNext(int pageNum) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            isNetworkConnected = true;

            progressBar1.setVisibility(View.VISIBLE);
            RestClient.getMyWebservice().getShoppingList(listType, "" + pageNum,
                    "10", Preferences.getPreference(getActivity(), "user_id"), search_tital, latitude, longitude, carrier).enqueue(new Callback<Shopping>() {


                @Override
                public void onResponse(Call<Shopping> call, Response<Shopping> response) {

                    if (response.code() == 200) {

                        if (!(response.body().isUserBlocked())) {

                            tempofferLists = new ArrayList<>();
                            tempofferLists.addAll(response.body().getCampaignListing());
                            // Appends to the list object the current adapter was built with, then
                            // recolors every item from index 0, so colors follow the same
                            // round-robin order as a single load.
                            shoppingDataSet.addAll(response.body().getCampaignListing());

                            int colorSet = 0;
                            for (ShoppingCampaignDetail shoppingCampaignDetail : shoppingDataSet) {

                                shoppingCampaignDetail.setRandomColor(randomColor.get(colorSet));
                                colorSet++;

                                if (colorSet >= randomColor.size()) {
                                    colorSet = 0;
                                }
                            }

                            // Null when no page-1 response has built an adapter yet.
                            if (shoppingAdapter != null) {
                                shoppingAdapter.notifyDataSetChanged();
                            }
                            cancleProgressBar();
                        }else{
                            cancleProgressBar();
                            if(getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).showUserBlockedDialog();
                            }
                        }
                    } else {
                        cancleProgressBar();
                        // Undoes the scroll listener's increment so the same page is requested
                        // again, and clears loading so the next scroll can trigger that request.
                        --current_page;
                        loading = false;
                    }


                }



                @Override
                public void onFailure(Call<Shopping> call, Throwable t) {
                    cancleProgressBar();
                    // Same rollback as a non-200 status; the toast is skipped once the view is
                    // gone.
                    --current_page;
                    loading = false;
                    if (!isFragmentDestroyed) {
                        errorToast();
                    }
                }

            });


        }


    }



    /**
     * Fills randomColor with eight color resource ids; init calls it before any request, so the
     * response loops never index an empty palette.
     */
    private void changeColor() {
        // palette used for the item colors
        randomColor.add(R.color.color1);
        randomColor.add(R.color.color2);
        randomColor.add(R.color.color3);
        randomColor.add(R.color.color4);
        randomColor.add(R.color.color5);
        randomColor.add(R.color.color6);
        randomColor.add(R.color.color7);
        randomColor.add(R.color.color8);

    }



        /**
         * Must run after onCreateView: it attaches listeners to bound views, and pagination reads
         * mLinearLayoutManager, which onCreateView sets.
         */
        private void init(){

            changeColor();

            mContext = getContext();
            listType="shopp";
            pagination();

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Resets all paging state to page 1 so the scroll listener starts over, hides
                    // the list container until the response restores it, and empties the list
                    // before reloading.
                    if (CommonUtils.isNetworkAvailable(mContext)) {
                        llRvshopping.setVisibility(View.GONE);
                        previousTotal = 0;
                        current_page = 1;
                        loading = true;
                        visibleThreshold = 1;

                    shoppingDataSet.clear();
                if (shoppingAdapter != null) shoppingAdapter.notifyDataSetChanged();

             apiCallForShoppingLists();

             // Shuffling changes which palette color each item gets when the page-1 response
             // recolors the list.
             Collections.shuffle(randomColor);
                if (!shoppingDataSet.isEmpty()) {
                    for (int i = 0; i < shoppingDataSet.size(); i++) {

                        shoppingDataSet.get(i).setRandomColor(randomColor.get(i));
                    }
                    shoppingAdapter.notifyDataSetChanged();
                }

            } else {
                // Offline: stops the spinner at once and shows the no-internet toast.
                swipeRefresh.setRefreshing(false);
                cancleToast();
            }


        }
    });
        swipeRefresh.setColorSchemeResources(R.color.color8);

    }

    private void loadDefaultListData() {

        shoppingAdapter = new ShoppingListAdapter(mContext, shoppingDataSet);
        rvOfferList.setAdapter(shoppingAdapter);
    }

        private void pagination() {

        visibleItemCount = 0;firstVisibleItem=0;totalItemCount = 0;

            rvOfferList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // The counts come from the grid layout manager; the child count is the number of
                // item views attached across both columns.
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                visibleItemCount = mLinearLayoutManager.getChildCount();

                // loading stays true until the item count grows past the count seen at the last
                // page request, or that request fails. This keeps one request per page.
                if (loading) {
                    // Once the list has grown past the size recorded at the last request, that
                    // request has delivered, so paging reopens and the new size is recorded.
                    if (totalItemCount > previousTotal) {
                        loading = false;

                        previousTotal = totalItemCount;
                    }
                }

                // end of the list reached: load the next page
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                    // Example: 10 items, 6 attached, first visible 3, threshold 1: 10 - 6 = 4 <= 3
                    // + 1 = 4, so page 2 is requested.
                    ++current_page;
                    apiCallForShoppingListsNext(current_page);
                    progressBar1.setVisibility(View.VISIBLE);

                    // Set right after the request so further scroll events cannot start another
                    // request until the item count grows or the call fails.
                    loading = true;
                }
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;

                        previousTotal = totalItemCount;

                    }
                }


            }
        });


        }


        /**
         * Views are null after unbind, so callbacks that arrive late can still call this.
         */
        public void cancleProgressBar(){
        if(progressBar1 != null){
            if(progressBar1.isShown()){
                progressBar1.setVisibility(View.GONE);
            }
        }
    }

        /**
         * Shows the no-connection toast and cancels it 500 ms later through a Handler on the
         * calling thread's looper, so it stays up for less time than LENGTH_SHORT.
         */
        public void cancleToast(){
        final Toast toast = Toast.makeText(mContext, getResources().getString(R.string.errorNoInternetMessage), Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }
    /**
     * Same short-lived toast pattern with the failure message; both request callbacks use it when
     * a call fails.
     */
    public void errorToast(){
        final Toast toast = Toast.makeText(mContext, getResources().getString(R.string.failure_message), Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }



        public ShoppingFragment() {
        // Required empty public constructor
        listType="";
    }

    /**
     * init must come before the first request so that listType is "shopp", the palette is filled
     * and the scroll listener is attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
         apiCallForShoppingLists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Starts AppsFlyer tracking for the application each time the view is created.
        AppsFlyerLib.getInstance().startTracking(getActivity().getApplication(), "YOUR_APPSFLYER_DEV_KEY");

        View view = inflater.inflate(R.layout.fragment_shopping, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();
        isFragmentDestroyed=false;




        rvOfferList.setHasFixedSize(true);

        rvOfferList.setLayoutManager(mLayoutManager);
        // The grid replaces the layout manager set by the call above and gives two columns; the
        // cast below works because GridLayoutManager extends LinearLayoutManager, and the scroll
        // listener reads its counts through it.
        rvOfferList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mLinearLayoutManager = (LinearLayoutManager)rvOfferList.getLayoutManager();

         // current location and operator details

            latitude = Preferences.getPreference(mContext, "latitude");
            longitude = Preferences.getPreference(mContext, "longitude");

            // Missing or empty coordinates are sent as "0.0" in every list request.
            if (latitude==null||latitude.equalsIgnoreCase("")) {
                latitude = "0.0";
            }
            if (longitude==null||longitude.equalsIgnoreCase("")) {
                longitude = "0.0";
            }

            // Carrier name from preferences, passed as the last request parameter.
            carrier = Preferences.getPreference(mContext, "simOperatorName");

            if (carrier.isEmpty()|| carrier.length()==0) {
                carrier = "";
            }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every @Bind field; setting isFragmentDestroyed afterwards tells pending
        // page-1 callbacks to leave the views alone.
        ButterKnife.unbind(this);
        isFragmentDestroyed=true;
      }

    @Override
    public void onNetworkConnected() {
        // When this BaseFragment hook runs, hides the offline panel and reloads page 1, replacing
        // the current list.
        llNointernet.setVisibility(View.GONE);
        apiCallForShoppingLists();

    }

    @Override
    public void onPause() {
        super.onPause();
        isUiAvailable=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isUiAvailable=true;

        // The offline panel reflects connectivity at each resume, whether or not a request is
        // pending.
        if(!CommonUtils.isNetworkAvailable(mContext)){
            llNointernet.setVisibility(View.VISIBLE);
        }else{
            llNointernet.setVisibility(View.GONE);
        }
        // Reset here as well as in onCreateView so callbacks update views again when the fragment
        // comes back.
        isFragmentDestroyed=false;

        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setText(Preferences.getPreference_int(getActivity(), "unlock_wallet")+"");

        if(Preferences.getPreference_boolean(mContext,"notification_on")) {
            ((HomeActivity) getActivity()).ivNotificationStatus.setVisibility(View.VISIBLE);
        }

        // Logs a screen-view event to AppsFlyer with no extra values, then a Google Analytics
        // screen view through the app's default tracker.
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(getActivity(), "Shopping_Listing_Screen_Viewed", eventValue);

        // Google Analytics screen view
        RenvaRoApp application = (RenvaRoApp) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Shopping Listing Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When this page becomes visible, prepares and requests an interstitial ad using the
        // shopping screen's ad unit string.
        if(menuVisible) {
            initializeAdMob(getResources().getString(R.string.interstital_shopearn_screen_ad_unit_id));
            requestNewInterstitial();

    }
}
}
