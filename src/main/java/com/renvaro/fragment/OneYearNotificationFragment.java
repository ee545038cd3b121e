/*
 * Loads the user's notification history for the last year and shows it in a list, or shows a
 * no-internet or no-notifications state. onCreateView finds and binds the views, sets up the
 * RecyclerView and starts the request. In the callback, any code other than 200 shows the empty
 * state, and the views are updated whether or not the dialog is still open. onDestroyView uses the
 * shared progressDialog and historyCall fields to close the dialog and cancel the request.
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

public class OneYearNotificationFragment extends Fragment {

    /**
     * The period value passed to getNotificationHistory together with the stored user id.
     */
    public static final String NOTIFICATION_TYPE_LAST_YEAR = "year";
    /**
     * Each 200 reply replaces this list whole with its data.
     */
    ArrayList<NotificationHistoryData> oneYearNotificationList = new ArrayList<>();
    @Bind(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @Bind(R.id.tv_no_internet)
    CustomTextView tvNoInternet;
    @Bind(R.id.llnotification)
    LinearLayout llnotification;
    /**
     * These are found with findViewById rather than bound, so ButterKnife.unbind leaves them set.
     */
    ImageView ivNoNotifications;
    CustomTextView tvNoNotification;
    RecyclerView rvNotifications;
    private NotificationRecyclerAdapter notificationRecyclerAdapter;
    private RecyclerView.LayoutManager rvLayoutManager;
    private Context mContext;
    /**
     * The callback and onDestroyView both reach the dialog and the pending call through these two
     * fields.
     */
    ProgressDialog progressDialog;
    Call<NotificationHistoryResponse> historyCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ivNoNotifications = (ImageView) view.findViewById(R.id.iv_no_notifications);
        tvNoNotification = (CustomTextView) view.findViewById(R.id.tvNoNotification);
        rvNotifications = (RecyclerView) view.findViewById(R.id.rv_notifications);

        // The no-network branch of the request writes to the bound fields, so binding has to come
        // before it.
        ButterKnife.bind(this, view);

        rvNotifications.setHasFixedSize(true);
        rvLayoutManager = new LinearLayoutManager(getActivity());
        rvNotifications.setLayoutManager(rvLayoutManager);
        mContext = getActivity();
        apiCallForOneYearNotifications(mContext);
        return view;
    }

    /**
     * With no network reported, this shows the no-internet state and sends nothing. Otherwise a
     * non-cancellable dialog stays up until the callback closes it or the view is destroyed.
     */
    private void apiCallForOneYearNotifications(final Context context) {
        if (CommonUtils.isNetworkAvailable(context)) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            historyCall = RestClient.getMyWebservice().getNotificationHistory(Preferences.getPreference(context, "user_id"),
                    NOTIFICATION_TYPE_LAST_YEAR);
            historyCall.enqueue(new Callback<NotificationHistoryResponse>() {
                @Override
                public void onResponse(Call<NotificationHistoryResponse> call, final Response<NotificationHistoryResponse> response) {
                    // The view updates do not depend on the dialog; only the dismissal below
                    // checks it. Every code other than 200, not just 400, shows the
                    // no-notifications state.
                    if (response.code() == 200) {
                        // The data list becomes the field and goes to a new adapter;
                        // initNotificationList ignores a null list.
                        oneYearNotificationList = response.body().getData();
                        initNotificationList(context, oneYearNotificationList);
                    } else {
                        ivNoNotifications.setVisibility(View.VISIBLE);
                        tvNoNotification.setVisibility(View.VISIBLE);
                        rvNotifications.setVisibility(View.GONE);
                        llnotification.setBackgroundColor(getResources().getColor(R.color.colorwhite));
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<NotificationHistoryResponse> call, Throwable t) {
                    // Any exception from the dismissal or the toast is caught and printed instead
                    // of leaving the callback.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // There is no toast for a call cancelled by onDestroyView. Any other
                        // failure gets a toast, even if the dialog had already closed.
                        if (!call.isCanceled())
                            Toast.makeText(context, R.string.txt_response_api_call_failure, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
     * Each call builds a new adapter. With no RecyclerView or a null list it returns and leaves
     * the display unchanged.
     */
    final void initNotificationList(Context context, ArrayList<NotificationHistoryData> notificationList) {
        if (rvNotifications != null && notificationList != null) {
            notificationRecyclerAdapter = new NotificationRecyclerAdapter(context, notificationList);
            rvNotifications.setAdapter(notificationRecyclerAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view fetches again, so the dialog and a reply still on its way go with this view.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (historyCall != null)
            historyCall.cancel();
        // The three bound fields stay null from here until onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
