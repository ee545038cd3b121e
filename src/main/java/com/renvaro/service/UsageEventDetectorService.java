/*
 * Takes a list of offers from the start intent and uses AlarmManager to schedule
 * DailyPlayCheckService every five seconds, passing the list along. The helper methods query
 * UsageStatsManager for one package's usage events or daily stats and post a notification for each
 * finding. The start path calls only startDailyPlayService. onCreate prepares the handler and the
 * usage stats manager that the other methods rely on, so it must run before any of them.
 */
package com.renvaro.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.Preferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

@SuppressLint("LongLogTag")
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class UsageEventDetectorService extends Service {

    private final String TAG = "UsageEventDetectorService";
    long startTimeStamp;
    private Handler mHandler;
    private UsageStatsManager mUsageStatsManager;
    private String packageNameToTrack;
    private long requredTimeInForeground;
    ArrayList<OfferDetail> tempOfferDetailList;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
        mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        packageNameToTrack = "";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTimeStamp = Calendar.getInstance().getTimeInMillis() - 1000;

        // The offer list must arrive as a serializable ArrayList extra named recentAppList.
        tempOfferDetailList = (ArrayList<OfferDetail>) intent.getSerializableExtra("recentAppList");

        Log.e("test UsageEventDetectorService", "tempOfferDetailListsize=" + tempOfferDetailList.size());

        // Scheduling is skipped when the list is empty.
        if (!tempOfferDetailList.isEmpty() && tempOfferDetailList != null) {
            startDailyPlayService();
        }

        // START_REDELIVER_INTENT makes the system deliver the last intent again when it restarts
        // the service, so the offer list is available again.
        return START_REDELIVER_INTENT;
    }

    /**
     * This method detects if the target application was open or not during a given time frame.
     */
    private boolean detectAppOpened(String packageName, long start, long end) {
        boolean wasAppOpened = true;
        UsageEvents.Event currentEvent;

        // queryEvents returns the events between start and end in time order. A fresh Event object
        // is filled on each read.
        UsageEvents usageEvents = mUsageStatsManager.queryEvents(start, end);
        while (usageEvents.hasNextEvent()) {
            currentEvent = new UsageEvents.Event();
            // skip events that could not be read or belong to other packages
            if (!usageEvents.getNextEvent(currentEvent) || !currentEvent.getPackageName().equals(packageName)) {
                continue;
            }
            // only the first event of the package decides the result
            if (currentEvent.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                generateNotification(getApplicationContext(), new Random().nextInt(), packageName, " was NOT opened at least once between " + CommonUtils.formatTimeStamp(start, "dd-MM-yyyy hh:mm:ss") + " and " + CommonUtils.formatTimeStamp(end, "dd-MM-yyyy hh:mm:ss"));
                wasAppOpened = false;
            }
            return wasAppOpened;
        }

        // no event of the package in this time frame
        wasAppOpened = false;
        return wasAppOpened;
    }

    /**
     * Posts an auto-cancelling notification with the launcher icon. Callers pass random ids, so
     * repeated calls normally add new notifications rather than replace one.
     */
    private void generateNotification(Context context, int notificationId, String title, String body) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Returns the last-used time of the first daily stats entry for the package, or -1 when no
     * entry matches. It posts a notification on a match and shows a toast when there are no stats
     * at all.
     */
    private long getLastUsedTimeStamp(String packageName, long start, long end) {
        long timeStamp = -1;
        List<UsageStats> queryUsageStats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, end);
        if (!queryUsageStats.isEmpty()) {
            for (UsageStats usageStats : queryUsageStats) {
                if (usageStats.getPackageName().equals(packageName)) {
                    timeStamp = usageStats.getLastTimeUsed();
                    generateNotification(getApplicationContext(), new Random().nextInt(), packageName, " was last used at " + CommonUtils.formatTimeStamp(timeStamp, "dd-MM-yyyy hh:mm:ss"));
                    break;
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_usage_found, Toast.LENGTH_LONG).show();
        }
        return timeStamp;
    }

    private void startDailyPlayService()
    {
        Log.e("test ","startDailyPlayService=call");
        // The alarm is set only while this flag is false, and this method never sets the flag, so
        // each start with a non-empty list sets the alarm again. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent with the newest extras, and setting an
        // alarm for an equal PendingIntent replaces the earlier alarm.
        if (!Preferences.getPreference_boolean(this, "is_play_alarm_service_start")) {
            Intent i = new Intent(this, DailyPlayCheckService.class);
            i.putExtra("recentAppList",tempOfferDetailList);

            PendingIntent pendingIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The first run is 5 000 ms from now, then every 5 000 ms, waking the device. Elapsed
            // realtime keeps counting during sleep and is unaffected by wall-clock changes.
            alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5000,5000, pendingIntent);
        }
    }

    /**
     * Compares the total foreground time of the first daily stats entry for the package with the
     * threshold in milliseconds, e.g. 90 000 ms against 60 000 gives true. It posts three
     * notifications on a match and returns false when no entry matches.
     */
    private boolean wasAppInForeground(String packageName, long start, long end, long timeInForegroundInMs) {
        // let's get all the stats
        List<UsageStats> queryUsageStats =
                mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, start, end);
        if (!queryUsageStats.isEmpty()) {
            // then loop through them and find our package
            for (UsageStats usageStats : queryUsageStats) {
                if (usageStats.getPackageName().equals(packageName)) {
                    // check the event and record the time stamps
                    long lastTimeUsed = usageStats.getLastTimeUsed();
                    long timeInForeground = usageStats.getTotalTimeInForeground();
                    generateNotification(getApplicationContext(), new Random().nextInt(), packageName, " was last used at " + CommonUtils.formatTimeStamp(lastTimeUsed, "dd-MM-yyyy hh:mm:ss"));
                    generateNotification(getApplicationContext(), new Random().nextInt(), packageName, " was in foreground for total " + timeInForeground + " ms ");
                    // check if we have been in foreground for the specified period
                    boolean requiredConditionSatisfied = timeInForeground >= timeInForegroundInMs;
                    generateNotification(getApplicationContext(), new Random().nextInt(),
                            packageName, " was in foreground " + timeInForeground + " ms ");
                    return requiredConditionSatisfied;
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_usage_found, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Drops every pending callback and message on mHandler so that none runs after the service
        // stops.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
