/*
 * Shows the user's transaction list as a two-column grid, with a spinner, a no-internet banner and
 * an empty-state text. onCreateView binds the views and sets the grid. onActivityCreated wires
 * pull-to-refresh and makes the first request. onNetworkConnected, the refresh gesture and that
 * first call all run apiCallForTransactionsLists. Its Retrofit callback refills
 * transactionDataList, rebuilds the adapter, and switches between list and empty text.
 * isFragmentDestroyed, set in onDestroyView and cleared in onCreateView and onResume, keeps late
 * replies from touching views that ButterKnife has already nulled.
 */
package com.renvaro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.RenvaRoApp;
import com.renvaro.activity.BaseActivity;
import com.renvaro.activity.HomeActivity;
import com.renvaro.adapter.TranscationsAdapter;
import com.renvaro.model.transaction.TransactionData;
import com.renvaro.model.transaction.TransactionResponse;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TranscationsFragment extends BaseFragment {
    @Bind(R.id.llNointernet)
    LinearLayout llNointernet;
    @Bind(R.id.rvOfferList)
    RecyclerView rvOfferList;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Set from the activity in onCreateView and again from getContext in init; used for network
     * checks and the adapter.
     */
    Context mContext;
    private RecyclerView.LayoutManager mLayoutManager;
    TranscationsAdapter transcattionsListAdapter;
    /**
     * Shared with the adapter built in loadDefaultListData; cleared and refilled on each
     * successful reply, so it holds the last good result.
     */
    public List<TransactionData> transactionDataList = new ArrayList<>();

    /**
     * Checked by both request callbacks before they touch views.
     */
    boolean isFragmentDestroyed = false;
    private Call<TransactionResponse> transactionResponseCall;

    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;

    @Bind(R.id.ll_trans_list)
    LinearLayout llTransList;

    @Bind(R.id.tvNoTranscation)
    CustomTextView tvNoTranscation;

    ArrayList<Integer> randomColor = new ArrayList<>();
    private String search_tital;
    private final String TAG = TranscationsFragment.class.getSimpleName();
    LinearLayoutManager mLinearLayoutManager;
    int lockedWallet = 0, totalWallet = 0, unlockedWallet = 0;

    public TranscationsFragment() {
    }

    /**
     * Appends eight color ids each time it runs without clearing first, so the list grows with
     * every init call.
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

    private void init() {

        changeColor();
        mContext = getContext();
        // The refresh gesture retries the request when online and shows the banner when offline.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!CommonUtils.isNetworkAvailable(mContext)) {
                    llNointernet.setVisibility(View.VISIBLE);
                    cancleProgressBar();
                } else {
                    llNointernet.setVisibility(View.GONE);
                    apiCallForTransactionsLists();
                }
                // Stops the swipe spinner right away; from then on progressBar1 alone shows that a
                // request is loading.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.color8);
    }

    @Override
    public void onNetworkConnected() {
        llNointernet.setVisibility(View.GONE);
        apiCallForTransactionsLists();
    }

    /**
     * Builds a fresh adapter over the shared list on each successful reply instead of notifying
     * the old one.
     */
    final void loadDefaultListData() {
        transcattionsListAdapter = new TranscationsAdapter(mContext, transactionDataList);
        rvOfferList.setAdapter(transcattionsListAdapter);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks up the same view ButterKnife already bound, through the fragment's root view,
        // which must exist by now.
        tvNoTranscation = (CustomTextView) getView().findViewById(R.id.tvNoTranscation);
        init();
        // Makes the first request. The init call before it must come first, since it sets
        // mContext, which the network check reads.
        apiCallForTransactionsLists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transcations, container, false);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();

        // Reads whatever manager the layout gave the RecyclerView. The GridLayoutManager set two
        // lines below is the one that is in effect once this method returns.
        mLinearLayoutManager = (LinearLayoutManager) rvOfferList.getLayoutManager();
        rvOfferList.setHasFixedSize(true);
        rvOfferList.setLayoutManager(mLayoutManager);
        rvOfferList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        isFragmentDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        isFragmentDestroyed = true;
    }

    /**
     * The null check lets this run after onDestroyView, when unbind has set progressBar1 to null,
     * as the failure callback may do.
     */
    public void cancleProgressBar() {
        if (progressBar1 != null) {
            if (progressBar1.isShown()) {
                progressBar1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.VISIBLE);

        ((HomeActivity) getActivity()).tvProjecttitle.setText(R.string.app_name);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setText("" + Preferences.getPreference_int(getActivity(), "unlock_wallet"));

        isFragmentDestroyed = false;

        // Only toggles the banner; unlike onNetworkConnected it makes no request.
        if (!CommonUtils.isNetworkAvailable(mContext))
            llNointernet.setVisibility(View.VISIBLE);
        else
            llNointernet.setVisibility(View.GONE);

        if(Preferences.getPreference_boolean(mContext,"notification_on")){
            ((HomeActivity) getActivity()).ivNotificationStatus.setVisibility(View.VISIBLE);
        }
        // Reports a screen view to Google Analytics on every resume.
        Tracker mTracker = ((RenvaRoApp) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("Transaction Listing Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * ApiCall for transcations list
     */
    final void apiCallForTransactionsLists() {
        // Offline, the method does nothing: no spinner and no request, and the list keeps its
        // current contents.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            progressBar1.setVisibility(View.VISIBLE);
            // Sends the stored user_id; the returned Call is kept in a field.
            transactionResponseCall = RestClient.getMyWebservice().getTrasactions(Preferences.getPreference(getActivity(), "user_id"), search_tital);
            transactionResponseCall.enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {

                    if (!isFragmentDestroyed) {
                        cancleProgressBar();
                        // Non-200 replies skip the refill but still reach the empty-state check
                        // below, which then judges the list left from the previous reply.
                        if (response.code() == 200) {
                            // For a blocked user the list is left as is and the activity's blocked
                            // dialog is shown instead, but only if the host is a BaseActivity.
                            if (!response.body().isIsUserBlocked()) {
                                TransactionResponse transactionResponse = response.body();
                                llNointernet.setVisibility(View.GONE);
                                transactionDataList.clear();
                                transactionDataList.addAll(transactionResponse.getTransactionDatas());
                                loadDefaultListData();

                            } else {
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).showUserBlockedDialog();
                                }
                            }
                        }

                        // Example: a 200 reply with zero transactions clears the list, so the grid
                        // container hides and "no transactions" shows.
                        if (transactionDataList.isEmpty()) {
                            llTransList.setVisibility(View.GONE);
                            tvNoTranscation.setVisibility(View.VISIBLE);
                        } else {
                            llTransList.setVisibility(View.VISIBLE);
                            tvNoTranscation.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    cancleProgressBar();
                    // A cancelled call is not treated as an error, so the empty state stays hidden
                    // for it; after onDestroyView the views are gone and are left alone.
                    if (!isFragmentDestroyed && (call == null || !call.isCanceled())) {
                        tvNoTranscation.setVisibility(View.VISIBLE);
                        llTransList.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
