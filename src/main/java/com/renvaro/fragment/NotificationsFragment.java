/*
 * Shows one tab's notifications as a vertical list. newInstance stores the tab title and the
 * notification list in the arguments bundle, and onCreate reads them back. onCreateView builds a
 * linear layout manager and an adapter over that list. The arguments are the only source of data,
 * and onCreate reads them without a check, so the fragment must be created through newInstance.
 */
package com.renvaro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvaro.adapter.NotificationRecyclerAdapter;
import com.renvaro.model.NotificationsModel;
import com.renvaro.model.notification.NotificationHistoryData;
import com.renvaro.rewards.R;

import java.util.ArrayList;

public class NotificationsFragment extends Fragment {

    public static final String INTENT_NOTIFICATION_FINAL_LIST = "finalList";
    public static final String INTENT_NOTIFICATION_TABS_TITLE = "title";
    private RecyclerView rvNotifications;
    private RecyclerView.LayoutManager layoutManager;
    public final String TAG =NotificationsFragment.class.getSimpleName();
    private NotificationsModel notificationsModel = null;
    private ArrayList<NotificationHistoryData> notificationsDataSet;
    private ImageView ivNoInternet;
    private String tabsNotificationsTitle;
    private NotificationRecyclerAdapter rvNotificationAdapter;

    /**
     * Starts with an empty list, which onCreate replaces with the list from the arguments.
     */
    public NotificationsFragment() {
        notificationsDataSet = new ArrayList<>();
    }
    public static NotificationsFragment newInstance(String tabsTitle, ArrayList<NotificationHistoryData> notificationList) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_NOTIFICATION_TABS_TITLE, tabsTitle);
        // The list travels as parcelables under the public key constants above, so each
        // NotificationHistoryData must be Parcelable.
        args.putParcelableArrayList(INTENT_NOTIFICATION_FINAL_LIST, notificationList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        tabsNotificationsTitle = bundle.getString(INTENT_NOTIFICATION_TABS_TITLE);
        notificationsDataSet = bundle.getParcelableArrayList(INTENT_NOTIFICATION_FINAL_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        v.setTag(TAG);
        rvNotifications = (RecyclerView)v.findViewById(R.id.rv_notifications);
        ivNoInternet =(ImageView)v.findViewById(R.id.iv_no_notifications);

        // A default LinearLayoutManager lays the items out vertically.
        layoutManager = new LinearLayoutManager(getActivity());
        // When the arguments hold no list, only a short "Null" toast is shown and the adapter
        // field stays null when it is set on the recycler.
        if(notificationsDataSet!=null){
            rvNotificationAdapter = new NotificationRecyclerAdapter(getActivity(),notificationsDataSet);
        }else{
            Toast.makeText(getActivity(),"Null",Toast.LENGTH_SHORT).show();
        }
        rvNotifications.setLayoutManager(layoutManager);

        rvNotifications.setAdapter(rvNotificationAdapter);
        return v;
    }
}
