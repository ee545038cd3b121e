/*
 * Shows the user's coupons in a RecyclerView. onCreateView binds the views and attaches an adapter
 * to the shared couponList. onActivityCreated starts the first request, and onNetworkConnected
 * repeats it when the host reports that the network is back. Each successful reply replaces
 * couponList's contents in place and notifies the adapter. onDestroyView unbinds, sets
 * isFragmentDestroyed and cancels the pending call.
 */
package com.renvaro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.activity.BaseActivity;
import com.renvaro.adapter.CouponListAdapter;
import com.renvaro.model.coupons.CouponListing;
import com.renvaro.model.coupons.CouponResponse;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The coupons tab of the home screen: the user's coupons, each with its code to copy and a redeem
 * link (CouponListAdapter). It asks for the list the way the coupon search does, with no search
 * text.
 */
public class CouponFragment extends BaseFragment {
    @Bind(R.id.rv_couponlist)
    RecyclerView rvCouponList;
    @Bind(R.id.llNointernet)
    LinearLayout llNointernet;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar1;

    Context mContext;
    CouponListAdapter couponAdapter;
    /**
     * The adapter holds this same list object, so the list is cleared and refilled rather than
     * reassigned; a new list object would leave the adapter showing the old one.
     */
    public List<CouponListing> couponList = new ArrayList<>();
    /**
     * Reset in onCreateView because a fragment's view can be created again after onDestroyView.
     * onResponse checks this flag before it touches any view.
     */
    boolean isFragmentDestroyed = false;
    private Call<CouponResponse> couponResponseCall;

    public CouponFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        rvCouponList.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponAdapter = new CouponListAdapter(mContext, couponList);
        rvCouponList.setAdapter(couponAdapter);
        isFragmentDestroyed = false;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        apiCallForCouponLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only shows or hides the offline banner and fetches nothing; the list is fetched
        // again through onNetworkConnected.
        if (!CommonUtils.isNetworkAvailable(mContext))
            llNointernet.setVisibility(View.VISIBLE);
        else
            llNointernet.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkConnected() {
        llNointernet.setVisibility(View.GONE);
        apiCallForCouponLists();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        isFragmentDestroyed = true;
        // Cancelling stops a request still in flight; the flag set above covers a reply that is
        // already on its way.
        if (couponResponseCall != null) {
            couponResponseCall.cancel();
        }
    }

    final void apiCallForCouponLists() {
        // With no network nothing is sent and the spinner stays hidden until onNetworkConnected
        // calls this again.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            isNetworkConnected = true;
            progressBar1.setVisibility(View.VISIBLE);
            // Sends the stored user_id and an empty search string. The call is kept in a field so
            // onDestroyView can cancel it.
            couponResponseCall = RestClient.getMyWebservice().getCouponList(Preferences.getPreference(mContext, "user_id"), null, null, "", "1");
            couponResponseCall.enqueue(new Callback<CouponResponse>() {
                @Override
                public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
                    if (!isFragmentDestroyed) {
                        progressBar1.setVisibility(View.GONE);
                        // Only a 200 reply changes the list or shows the blocked dialog; any other
                        // code just hides the spinner. The body is used below without a null
                        // check.
                        if (response.code() == 200) {
                            if (!response.body().isUserBlocked()) {
                                couponList.clear();
                                couponList.addAll(response.body().getCouponListing());
                                couponAdapter.notifyDataSetChanged();
                            } else if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).showUserBlockedDialog();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CouponResponse> call, Throwable t) {
                    // onFailure has no isFragmentDestroyed check. After unbind, progressBar1 is
                    // null, so this test keeps a late failure from touching a destroyed view.
                    if (progressBar1 != null) {
                        progressBar1.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
