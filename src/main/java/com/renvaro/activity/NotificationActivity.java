/*
 * Builds three tabs in code and swaps a new history fragment into the container whenever a tab
 * becomes selected; reselecting the current tab does nothing.
 */
package com.renvaro.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.renvaro.fragment.OneMonthNotificationFragment;
import com.renvaro.fragment.OneWeekNotificationFragment;
import com.renvaro.fragment.OneYearNotificationFragment;
import com.renvaro.rewards.R;

/**
 * Notification history, opened from a notification (GcmBroadcastReceiver). One tab each for the
 * last week, month and year; the selected tab's history fragment fills the container.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs_notification);
        // Tab order fixes the positions that showHistory maps: 0 is the week, 1 the month, 2 the
        // year.
        tabs.addTab(tabs.newTab().setText(R.string.notification_tab_week));
        tabs.addTab(tabs.newTab().setText(R.string.notification_tab_month));
        tabs.addTab(tabs.newTab().setText(R.string.notification_tab_year));
        // Adding the first tab to an empty TabLayout selects it before this listener exists, so no
        // callback fires for it; the first fragment is shown further down instead.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showHistory(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On recreation the fragment manager restores the fragment that was showing, so the week
        // history is added only on a fresh start.
        if (savedInstanceState == null) {
            showHistory(0);
        }
    }

    private void showHistory(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new OneWeekNotificationFragment();
        } else if (position == 1) {
            fragment = new OneMonthNotificationFragment();
        } else {
            fragment = new OneYearNotificationFragment();
        }
        // replace removes whatever fragment is in fl_notification_history, and no back stack entry
        // is added, so Back leaves the activity rather than stepping back through tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_notification_history, fragment).commit();
    }
}
