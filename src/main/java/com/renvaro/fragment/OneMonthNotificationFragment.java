/*
 * Loads the user's notification history for the last month and shows it in a list, or shows a
 * no-internet or no-notifications state instead. onCreateView finds and binds the views, sets up
 * the RecyclerView and starts the request at once. The Retrofit callback dismisses the progress
 * dialog and then either builds a fresh adapter or switches to the empty state. The progressDialog
 * and historyCall fields are shared between the request and onDestroyView, which dismisses the
 * dialog and cancels the call, so a late reply leaves the old view alone.
 */
package com.renvaro.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.adapter.NotificationRecyclerAdapter;
import com.renvaro.model.notification.NotificationHistoryData;
import com.renvaro.model.notification.NotificationHistoryResponse;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneMonthNotificationFragment extends Fragment {

    /**
     * The period value passed to getNotificationHistory; the week and year fragments send their
     * own values through the same call.
     */
    public static final String NOTIFICATION_TYPE_LAST_MONTH = "month";
    /**
     * Starts empty, and each 200 reply replaces it rather than adding to it.
     */
    ArrayList<NotificationHistoryData> oneMonthNotificationList = new ArrayList<>();
    @Bind(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @Bind(R.id.tv_no_internet)
    CustomTextView tvNoInternet;
    @Bind(R.id.llnotification)
    LinearLayout llnotification;
    /**
     * These three are found with findViewById rather than bound, so ButterKnife.unbind leaves them
     * set.
     */
    ImageView ivNoNotifications;
    CustomTextView tvNoNotification;
    RecyclerView rvNotifications;
    private NotificationRecyclerAdapter notificationRecyclerAdapter;
    private RecyclerView.LayoutManager rvLayoutManager;
    private Context mContext;
    /**
     * Both the callback and onDestroyView need these two fields, so they are kept here.
     */
    ProgressDialog progressDialog;
    Call<NotificationHistoryResponse> historyCall;

    /**
     * Fetches the month's history, or shows the no-internet state without any request when no
     * network is reported. The dialog cannot be cancelled, so it stays until a reply or failure
     * arrives or the view is destroyed.
     */
    private void apiCallForOneMonthNotifications(final Context context) {
        if (CommonUtils.isNetworkAvailable(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            historyCall = RestClient.getMyWebservice().getNotificationHistory(Preferences.getPreference(context, "user_id"),
                    NOTIFICATION_TYPE_LAST_MONTH);
            historyCall.enqueue(new Callback<NotificationHistoryResponse>() {
                @Override
                public void onResponse(Call<NotificationHistoryResponse> call, final Response<NotificationHistoryResponse> response) {
                    // The dialog also marks whether the view is still alive. onDestroyView
                    // dismisses it, so a reply that arrives after the view is torn down skips
                    // every view update. Codes other than 200 and 400 only close the dialog and
                    // leave the view unchanged.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        if (response.code() == 200) {
                            // The list from getData becomes the field and goes to a new adapter;
                            // initNotificationList ignores a null list.
                            oneMonthNotificationList = response.body().getData();
                            initNotificationList(context, oneMonthNotificationList);
                        } else if (response.code() == 400) {
                            // A 400 reply counts as having no notifications: the empty-state image
                            // and text take the list's place.
                            ivNoNotifications.setVisibility(View.VISIBLE);
                            tvNoNotification.setVisibility(View.VISIBLE);
                            rvNotifications.setVisibility(View.GONE);
                            llnotification.setBackgroundColor(getResources().getColor(R.color.colorwhite));
                        }
                    }
                }

                @Override
                public void onFailure(Call<NotificationHistoryResponse> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The failure toast appears whether or not the dialog was still open, but not
                    // for a call cancelled with the view.
                    if (!call.isCanceled())
                        Toast.makeText(context, R.string.txt_response_api_call_failure, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ivNoInternet.setVisibility(View.VISIBLE);
            tvNoInternet.setVisibility(View.VISIBLE);
            rvNotifications.setVisibility(View.GONE);
            llnotification.setBackgroundColor(getResources().getColor(R.color.colorwhite));
        }

    }

    /**
     * Builds a new adapter on every call instead of updating the old one. With no RecyclerView or
     * a null list it returns and leaves what is shown as it was.
     */
    final void initNotificationList(Context context, ArrayList<NotificationHistoryData> notificationList) {
        if (rvNotifications != null && notificationList != null) {
            notificationRecyclerAdapter = new NotificationRecyclerAdapter(context, notificationList);
            rvNotifications.setAdapter(notificationRecyclerAdapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ivNoNotifications = (ImageView) view.findViewById(R.id.iv_no_notifications);
        tvNoNotification = (CustomTextView) view.findViewById(R.id.tvNoNotification);
        rvNotifications = (RecyclerView) view.findViewById(R.id.rv_notifications);

        // This bind must happen before the request below, because the no-network branch writes to
        // the bound ivNoInternet, tvNoInternet and llnotification.
        ButterKnife.bind(this, view);

        rvNotifications.setHasFixedSize(true);
        rvLayoutManager = new LinearLayoutManager(getActivity());
        rvNotifications.setLayoutManager(rvLayoutManager);
        // The activity serves as context for the dialog, the preference lookup and the toast.
        mContext = getActivity();
        apiCallForOneMonthNotifications(mContext);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view fetches again, so the dialog and a reply still on its way go with this view.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (historyCall != null)
            historyCall.cancel();
        // After this the three bound fields stay null until the next onCreateView binds them
        // again.
        ButterKnife.unbind(this);
    }

}
