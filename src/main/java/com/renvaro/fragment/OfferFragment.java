/*
 * Shows a two-column, paged grid of offers with a featured-offer banner and wallet balances, and
 * opens a market-research screen when an offer is tapped. onResume, or onNetworkConnected the
 * first time, wires swipe-to-refresh, installs the scroll listener that drives paging, attaches an
 * adapter over the shared offerList and fetches page one. The scroll listener then fetches further
 * pages, which are appended to the same list. The scroll listener and the page callbacks share
 * loading, previousTotal and current_page. The page-one callbacks check isFragmentDestroyed, and
 * onDestroyView cancels the pending list call. Each page-one response also writes the wallet
 * figures to preferences and to the host HomeActivity's toolbar.
 */
package com.renvaro.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinex.sdk.ui.MarketResearchActivity;
import com.appsflyer.AppsFlyerLib;
import com.renvaro.RenvaRoApp;
import com.renvaro.activity.BaseActivity;
import com.renvaro.activity.HomeActivity;
import com.renvaro.adapter.OfferGridListAdapter;
import com.renvaro.model.offerdetail.OfferDetailModel;
import com.renvaro.model.offerdetail.OfferDetailResponse;
import com.renvaro.model.offerlist.CampaignListing;
import com.renvaro.model.offerlist.OfferListResponseModel;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.OfferListingItemClickListener;
import com.renvaro.util.Preferences;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.util.concurrent.ExecutionError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferFragment extends BaseFragment {
    private final String TAG = "OfferFragment";
    @Bind(R.id.rvOfferList)
    public RecyclerView rvOfferList;
    @Bind(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Scroll metrics, refreshed on each scroll-state change and compared with previousTotal to
     * decide when to fetch the next page.
     */
    int totalItemCount, firstVisibleItem, visibleItemCount;
    /**
     * Set in onDestroyView and cleared in onCreateView and onResume. While it is true, the
     * page-one callbacks skip their UI work.
     */
    boolean isFragmentDestroyed = false;
    /**
     * Wallet figures from the latest page-one response. totalWallet is the sum of the other two,
     * e.g. 30 locked and 70 unlocked give 100.
     */
    int lockedWallet = 0;
    int unlockedWallet = 0;
    int totalWallet = 0;
    @Bind(R.id.progressBar1)
    public ProgressBar progressBar1;
    @Bind(R.id.llNointernet)
    public LinearLayout llNointernet;
    /**
     * The scroll listener reads this back from the RecyclerView. The cast holds for the grid
     * because GridLayoutManager extends LinearLayoutManager.
     */
    LinearLayoutManager mLinearLayoutManager;
    private String page;
    private String limit;
    private String user_id;
    private String action;
    private String latitude;
    private String longitude;
    private String connection_type;
    private String search_tital;
    private String carrier;
    /**
     * The single list the adapter displays. Page one replaces its contents and later pages are
     * appended, and each change is followed by notifyDataSetChanged.
     */
    public List<CampaignListing> offerList = new ArrayList<>();
    OfferGridListAdapter offerListAdapter;
    /**
     * Image URL of the featured offer from the last page-one response. An empty value hides the
     * banner.
     */
    public String featuredOffer = "";
    List<CampaignListing> tempofferLists = new ArrayList<>();
    /**
     * Holds only the most recent list request, whether page one or a later page. This is the
     * request that onDestroyView and onResume cancel.
     */
    private Call<OfferListResponseModel> call;
    /**
     * Pagination state. previousTotal is the item count when the last page arrived, and loading
     * stays true until the count grows past it or the page request fails, so each page is
     * requested only once.
     */
    int previousTotal = 0;
    int current_page = 1;
    /**
     * How close, in items, the last visible row may get to the end of the list before the next
     * page is requested.
     */
    int visibleThreshold = 1;
    boolean loading = true;
    private RecyclerView.LayoutManager mLayoutManager;
    Context mContext;
    /**
     * Colour resource ids assigned round-robin to offers. changeColor fills the list and
     * swipe-refresh shuffles it.
     */
    ArrayList<Integer> randomColor = new ArrayList<>();
    public
    @Bind(R.id.ll_special_offer)
    LinearLayout llSpecialOffer;
    public
    @Bind(R.id.cv_special_offer)
    CardView cvSpecialOffer;
    public
    @Bind(R.id.iv_feature_offer)
    ImageView ivFeatureOffer;
    @Bind(R.id.ll_rvlist)
    LinearLayout llRvlist;
    @Bind(R.id.fl_offerfragment)
    FrameLayout flOfferfragment;
    /**
     * True between onResume and onPause. The scroll listener only requests pages while it is set.
     */
    boolean isUiAvailable = false;
    private boolean isScrollEnabled = true;
    /**
     * Fixed values passed, together with an offer's transaction id, to build the market-research
     * intent. subId1 keeps the last transaction id received.
     */
    String publisherId = "103245";
    String profileId = "31";
    String subId1 = "";
    ProgressDialog progressDialog;
    /**
     * Pending offer-detail request. onResume cancels it if it is still outstanding.
     */
    private Call<OfferDetailResponse> callOfferDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppsFlyerLib.getInstance().startTracking(getActivity().getApplication(), "YOUR_APPSFLYER_DEV_KEY");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_offer, container, false);
        // Fills the @Bind fields through the generated ViewBinder; every view field is null before
        // this line.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mLinearLayoutManager = (LinearLayoutManager) rvOfferList.getLayoutManager();
        rvOfferList.setHasFixedSize(true);
        rvOfferList.setLayoutManager(mLayoutManager);
        // The last setLayoutManager call wins, so this two-column grid is the manager the scroll
        // listener measures.
        rvOfferList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        isFragmentDestroyed = false;

        // Coordinates missing from preferences are sent to the server as "0.0".
        latitude = Preferences.getPreference(mContext, "latitude");
        longitude = Preferences.getPreference(mContext, "longitude");
        if (latitude.equalsIgnoreCase("") || latitude == null) {
            latitude = "0.0";
        }
        if (longitude.equalsIgnoreCase("") || longitude == null) {
            longitude = "0.0";
        }
        carrier = Preferences.getPreference(mContext, "simOperatorName");
        if (carrier.isEmpty() || carrier.length() == 0) {
            carrier = "";
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field, so the flag and the cancel below keep queued callbacks
        // away from them. A cancelled Retrofit call reports through onFailure, where isCanceled()
        // suppresses the error toast.
        ButterKnife.unbind(this);
        isFragmentDestroyed = true;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Hides the offline panel. Only the first time, when no adapter exists yet, it sets up
     * refresh, paging and the adapter. It then fetches page one on every call.
     */
    @Override
    public void onNetworkConnected() {
        llNointernet.setVisibility(View.GONE);
        if (offerListAdapter == null) {
            init();
            pagination();
            setAdapter();
        }
        apiCallForOfferLists();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scroll listener from requesting pages while the fragment is paused.
        isUiAvailable = false;
    }

    /**
     * Each resume rebuilds the list. Online, it re-wires refresh and paging, cancels any pending
     * list request, resets to page 1, attaches a new adapter over offerList and fetches page one.
     * Offline, it only shows the no-internet panel and keeps the current list. The toolbar shows
     * the stored unlocked balance until the response overwrites it.
     */
    @Override
    public void onResume() {
        super.onResume();
        isUiAvailable = true;
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvProjecttitle.setText(R.string.app_name);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setText("" + Preferences.getPreference_int(mContext, "unlock_wallet"));
        isFragmentDestroyed = false;
        // Dropping a pending offer-detail request means a late response cannot start the
        // market-research screen.
        if (callOfferDetails != null) {
            callOfferDetails.cancel();
        }
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            llNointernet.setVisibility(View.VISIBLE);
        } else {
            llNointernet.setVisibility(View.GONE);
            init();
            pagination();
            if (call != null) {
                call.cancel();
            }
            // The page counters start over. With previousTotal at 0, the next scroll clears
            // loading once page one has filled the list.
            previousTotal = 0;
            current_page = 1;
            setAdapter();
            apiCallForOfferLists();
            if (Preferences.getPreference_boolean(mContext, "notification_on")) {
                ((HomeActivity) getActivity()).ivNotificationStatus.setVisibility(View.VISIBLE);
            }
        }
        // A screen-view event goes to AppsFlyer and Google Analytics on every resume, online or
        // not.
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(getActivity(), "Offer_Listing_Screen_Viewed", eventValue);
        Tracker t = ((RenvaRoApp) getActivity().getApplication()).getDefaultTracker();
        t.setScreenName("Offer Listing Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Fetches page one (page "1", limit "10") and replaces offerList with it. It also refreshes
     * the featured banner, the wallet figures and the toolbar. Offline, it does nothing.
     */
    final void apiCallForOfferLists() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            progressBar1.setVisibility(View.VISIBLE);
            // Kept in call so that onDestroyView and onResume can cancel it.
            call = RestClient.getMyWebservice().getOfferList(action, "1", "10", latitude, longitude,
                    Preferences.getPreference(getActivity(), "user_id"), connection_type, search_tital,carrier);
            call.enqueue(new Callback<OfferListResponseModel>() {
                @Override
                public void onResponse(Call<OfferListResponseModel> call, Response<OfferListResponseModel> response) {
                    if (!isFragmentDestroyed) {
                        // A non-200 response leaves the list unchanged, shows its container again
                        // and hides the progress bar.
                        if (response.code() == 200) {
                            if (!response.body().isIsUserBlocked()) {
                                // Page one replaces the list rather than extending it, so repeated
                                // resumes or refreshes do not duplicate offers.
                                offerList.clear();
                                offerListAdapter.notifyDataSetChanged();
                                featuredOffer = response.body().getFeaturedOffers();
                                if (!TextUtils.isEmpty(featuredOffer)) {
                                    llSpecialOffer.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(featuredOffer).asBitmap().placeholder(R.drawable.placeholder)
                                            .into(ivFeatureOffer);
                                } else {
                                    llSpecialOffer.setVisibility(View.GONE);
                                }
                                offerList.addAll(response.body().getCampaignListing());
                                // The balances come straight from the response and are saved under
                                // lock_wallet, unlock_wallet and total_wallet. onResume later
                                // shows unlock_wallet in the toolbar.
                                lockedWallet = response.body().getWallet().getLocked();
                                unlockedWallet = response.body().getWallet().getUnlocked();
                                totalWallet = lockedWallet + unlockedWallet;
                                Preferences.setPreference_int(getActivity(), "lock_wallet", lockedWallet);
                                Preferences.setPreference_int(getActivity(), "unlock_wallet", unlockedWallet);
                                Preferences.setPreference_int(getActivity(), "total_wallet", totalWallet);
                                ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setText(unlockedWallet + "");
                                ((HomeActivity) getActivity()).tvRechargeMoney.setText(unlockedWallet + "");
                                try {
                                    // Colours cycle through randomColor. With the eight ids from
                                    // one changeColor call, 10 offers get colours 0 to 7, then 0
                                    // and 1.
                                    int x = 0;
                                    for (CampaignListing model : offerList) {
                                        model.setRandomColor(randomColor.get(x));
                                        x++;
                                        if (x >= randomColor.size()) {
                                            x = 0;
                                        }
                                    }
                                } catch (ExecutionError e) {
                                    e.printStackTrace();
                                }
                                if (offerListAdapter != null) {
                                    offerListAdapter.notifyDataSetChanged();
                                }
                                // Ends any swipe-refresh spinner and shows the list container that
                                // onRefresh hid.
                                swipeRefresh.setRefreshing(false);
                                llRvlist.setVisibility(View.VISIBLE);
                            } else {
                                // For a blocked user, offerList is left as it was and the host
                                // activity shows its blocked-user dialog.
                                if (progressBar1 != null && progressBar1.isShown()) {
                                    progressBar1.setVisibility(View.GONE);
                                }
                                swipeRefresh.setRefreshing(false);
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).showUserBlockedDialog();
                                }
                            }
                        } else {
                            llRvlist.setVisibility(View.VISIBLE);
                        }
                        if (progressBar1 != null && progressBar1.isShown()) {
                            progressBar1.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<OfferListResponseModel> call, Throwable t) {
                    // The null check matters because this callback can run after unbind has nulled
                    // the field.
                    if (progressBar1 != null && progressBar1.isShown()) {
                        progressBar1.setVisibility(View.GONE);
                    }
                    // Calls cancelled by onDestroyView or onResume also end here, and they show no
                    // toast.
                    if (!isFragmentDestroyed && !call.isCanceled()) {
                        llRvlist.setVisibility(View.VISIBLE);
                        errorToast();
                    }
                }
            });
        }
    }

    /**
     * Fetches page pageNum (limit 10) and appends it to offerList. When offline it only shows the
     * no-internet toast.
     */
    final void apiCallForOfferListsNext(final int pageNum) {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            progressBar1.setVisibility(View.VISIBLE);
            // Overwrites call, so this page request is now the one that onDestroyView or onResume
            // cancels.
            call = RestClient.getMyWebservice().getOfferList(action, pageNum + "", "10", latitude, longitude,
                    Preferences.getPreference(getActivity(), "user_id"), connection_type, search_tital,carrier);
            call.enqueue(new Callback<OfferListResponseModel>() {
                @Override
                public void onResponse(Call<OfferListResponseModel> call, Response<OfferListResponseModel> response) {
                    if (response.code() == 200) {
                        if (rvOfferList != null) {
                            // Halts any fling before the new rows are inserted.
                            rvOfferList.stopScroll();
                        }
                        if (!response.body().isIsUserBlocked()) {
                            // Appends, unlike page one. loading is not cleared here; the scroll
                            // listener clears it once getItemCount exceeds previousTotal.
                            tempofferLists = new ArrayList<>();
                            tempofferLists.addAll(response.body().getCampaignListing());
                            offerList.addAll(tempofferLists);
                            // Recolours the whole list, not only the new rows, so every offer
                            // keeps its place in the colour cycle.
                            int x = 0;
                            for (CampaignListing model : offerList) {
                                model.setRandomColor(randomColor.get(x));
                                x++;
                                if (x >= randomColor.size()) {
                                    x = 0;
                                }
                            }
                            if (offerListAdapter != null) {
                                offerListAdapter.notifyDataSetChanged();
                            }
                            if (progressBar1 != null && progressBar1.isShown()) {
                                progressBar1.setVisibility(View.GONE);
                            }
                        } else {
                            // For a blocked user, loading stays true, so no further page is
                            // requested until the item count passes previousTotal again.
                            if (progressBar1 != null && progressBar1.isShown()) {
                                progressBar1.setVisibility(View.GONE);
                            }
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).showUserBlockedDialog();
                            }
                        }
                    } else {
                        if (progressBar1 != null && progressBar1.isShown()) {
                            progressBar1.setVisibility(View.GONE);
                        }
                        // Takes back the page number the scroll listener advanced and clears
                        // loading, so the next scroll retries the same page. For example, a failed
                        // page 3 leaves current_page at 2, and the retry asks for 3 again.
                        current_page = current_page - 1;
                        loading = false;
                    }
                }

                @Override
                public void onFailure(Call<OfferListResponseModel> call, Throwable t) {
                    if (progressBar1 != null && progressBar1.isShown()) {
                        progressBar1.setVisibility(View.GONE);
                    }
                    // A cancelled request changes no paging state.
                    if (!call.isCanceled()) {
                        current_page = current_page - 1;
                        loading = false;
                        if (!isFragmentDestroyed) {
                            errorToast();
                        }
                    }
                }
            });

        } else {
            cancleToast();
        }
    }

    /**
     * Appends eight colour resource ids. init calls this on every run, so repeated resumes add
     * more copies of the same eight, and the cycle runs over the longer list.
     */
    private void changeColor() {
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
     * Sets up swipe-to-refresh. Online, a pull resets the paging state, empties the list and
     * fetches page one again. Offline, it stops the spinner and shows the no-internet toast.
     */
    private void init() {
        changeColor();
        mContext = getContext();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    // Stays hidden until the page-one response shows it again.
                    llRvlist.setVisibility(View.GONE);
                    previousTotal = 0;
                    current_page = 1;
                    loading = true;
                    visibleThreshold = 1;
                    offerList.clear();
                    offerListAdapter.notifyDataSetChanged();
                    apiCallForOfferLists();
                    // The page-one response uses this shuffled order when it assigns colours.
                    Collections.shuffle(randomColor);
                    if (!offerList.isEmpty()) {
                        for (int i = 0; i < offerList.size(); i++) {
                            offerList.get(i).setRandomColor(randomColor.get(i));
                        }
                        if (rvOfferList != null) {
                            rvOfferList.stopScroll();
                        }
                        if (offerListAdapter != null) {
                            offerListAdapter.notifyDataSetChanged();
                        }
                    }
                    // Stops the spinner at once instead of waiting for the response.
                    swipeRefresh.setRefreshing(false);
                } else {
                    swipeRefresh.setRefreshing(false);
                    cancleToast();
                }
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.color8);
    }

    /**
     * Installs the scroll listener that drives paging. Clearing the old listeners first keeps
     * repeated calls from onResume from stacking listeners that would each request the next page.
     */
    private void pagination() {

        visibleItemCount = 0;
        firstVisibleItem = 0;
        totalItemCount = 0;
        if (isScrollEnabled) {
            rvOfferList.clearOnScrollListeners();
            rvOfferList.addOnScrollListener(new RecyclerView.OnScrollListener() {


                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (isUiAvailable) {
                        mLinearLayoutManager = (LinearLayoutManager) rvOfferList.getLayoutManager();
                        if (CommonUtils.isNetworkAvailable(mContext)) {
                            visibleItemCount = recyclerView.getChildCount();
                            totalItemCount = mLinearLayoutManager.getItemCount();
                            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                            // Worked case: previousTotal is 0 and page one brings 10 items, so
                            // loading clears and previousTotal becomes 10. With 6 rows attached
                            // and the first visible at position 4, 10 - 6 = 4 is at most 4 + 1, so
                            // page 2 is requested.
                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }
                            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                                // The page number advances before the request; a failed request
                                // takes it back.
                                current_page = current_page + 1;
                                apiCallForOfferListsNext(current_page);
                                // Set after the request, so no further page is asked for until
                                // this one grows the list or fails.
                                loading = true;
                            }
                        } else {
                            cancleToast();
                        }
                    }
                }
            });
        }
    }

    /**
     * Each call creates a new adapter over the same offerList object that the callbacks change.
     * Tapping an offer starts the transaction-id lookup.
     */
    private void setAdapter() {
        offerListAdapter = new OfferGridListAdapter(mContext, offerList);
        offerListAdapter.setOfferListingItemClickListener(new OfferListingItemClickListener() {
            @Override
            public void onClickAdscendOffer(CampaignListing mCampaignListing) {
                getTransactionIDForAdscendOffer(mCampaignListing);
            }

        });
        rvOfferList.setAdapter(offerListAdapter);
    }

    public void cancleProgressBar() {
        if (progressBar1 != null && progressBar1.isShown()) {
            progressBar1.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-internet message and cancels it after 500 ms, which is shorter than
     * LENGTH_SHORT.
     */
    public void cancleToast() {
        final Toast toast = Toast.makeText(mContext, getResources().getString(R.string.errorNoInternetMessage), Toast.LENGTH_SHORT);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    /**
     * Same pattern as cancleToast, with the generic failure message.
     */
    public void errorToast() {
        final Toast toast = Toast.makeText(mContext, getResources().getString(R.string.failure_message), Toast.LENGTH_SHORT);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Asks the server for the offer's transaction id. If a non-empty id comes back, it opens the
     * market-research screen with publisherId, profileId and that id as subId1. An empty offer id
     * does nothing, and offline it shows the no-internet toast.
     */
    final void getTransactionIDForAdscendOffer(CampaignListing mCampaignListing) {
        if (!TextUtils.isEmpty(mCampaignListing.getId())) {
            if (CommonUtils.isNetworkAvailable(mContext)) {
                // A single non-cancellable dialog is created lazily and reused for every tap.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                callOfferDetails = RestClient.getMyWebservice().getOfferDetail(mCampaignListing.getId(), Preferences.getPreference(mContext, "user_id"), "0", "");
                callOfferDetails.enqueue(new Callback<OfferDetailResponse>() {
                    @Override
                    public void onResponse(Call<OfferDetailResponse> call, Response<OfferDetailResponse> response) {
                        // The dialog is dismissed first, so it closes whatever the outcome. A
                        // non-200 response, a blocked user or an empty transaction id then end
                        // without any message.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.code() == 200) {
                            if (!response.body().isUserBlocked()) {
                                OfferDetailModel mOfferDetailModel = response.body().getOfferDetailModel();
                                if (!TextUtils.isEmpty(mOfferDetailModel.getAppTransactionId())) {
                                    subId1 = mOfferDetailModel.getAppTransactionId();
                                    Intent intent = MarketResearchActivity.getIntentForMarketResearch(mContext, publisherId, profileId, subId1);
                                    mContext.startActivity(intent);

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OfferDetailResponse> call, Throwable t) {
                        // Failures, including cancellation by onResume, only close the dialog.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                cancleToast();
            }
        }
    }
}
