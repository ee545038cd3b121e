/*
 * A started service that takes each OfferDetail in the "recentAppList" extra and schedules a check
 * 10 seconds later on whether its package owns the top activity. The check repeats every 10
 * seconds while the package stays on top. All checks share one Handler and the single
 * packageNameToTrack field, so every check tests the package set by the latest backroundTask call.
 * onDestroy removes all pending checks.
 */
package com.renvaro.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat.Builder;

import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.rewards.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ForegroundAppDetectorService extends Service {
    private ActivityManager mActivityManager;
    Handler mHandler;
    private Runnable mRunnable;
    long startTimeStamp;
    String packageNameToTrack;
    long requredTimeInForeground;

    /**
     * Posting with an id that is already shown replaces that notification rather than adding a
     * second one.
     */
    private void generateNotification(Context context, int id, String title, String body) {
        Builder notification = new Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification.build());
    }

    public void backroundTask(String packageName) {
        packageNameToTrack = packageName;
        if (this.mHandler == null) {
            // The Handler binds to the calling thread's looper; calls from onStartCommand run on
            // the main thread, so the checks run there too.
            this.mHandler = new Handler();
        }
        this.mRunnable = new RecheckWhileInForeground(this);
        // Each call replaces mRunnable; all calls post to the one handler, so onDestroy removes
        // every scheduled check.
        this.mHandler.postDelayed(this.mRunnable, 10000);
    }

    public boolean isAppInForeground(String packageName) {
        // getRunningTasks(1) returns at most the top task, and none when the app has no task left.
        List<ActivityManager.RunningTaskInfo> tasks = this.mActivityManager.getRunningTasks(1);
        // Only the package of the top activity is compared, so any activity of the tracked package
        // counts as foreground.
        if (!tasks.isEmpty() && tasks.get(0).topActivity.getPackageName().equals(packageName)) {
            return true;
        }
        return false;
    }

    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        this.mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void onDestroy() {
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start time is recorded one second before now, on every start command.
        this.startTimeStamp = Calendar.getInstance().getTimeInMillis() - 1000;
        ArrayList<OfferDetail> list = (ArrayList<OfferDetail>) intent.getSerializableExtra("recentAppList");
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                backroundTask(list.get(i).getPackageName());
            }
        }
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed before finishing.
        return START_REDELIVER_INTENT;
    }

    /**
     * The check ForegroundAppDetectorService.backroundTask posts 10 seconds ahead: while the tracked
     * package is still in the foreground it checks again 10 seconds later.
     */
    private static class RecheckWhileInForeground implements Runnable {

        /**
         * The service reference gives the check access to the service's handler, tracked package
         * and activity manager.
         */
        private final ForegroundAppDetectorService service;

        RecheckWhileInForeground(ForegroundAppDetectorService service) {
            this.service = service;
        }

        @Override
        public void run() {
            // The package is read when the check runs, not when it was posted, so a later
            // backroundTask call changes what earlier checks test.
            if (service.isAppInForeground(service.packageNameToTrack)) {
                // The check reposts itself; the first time the package is not on top it stops, and
                // onDestroy removes any pending run.
                service.mHandler.postDelayed(this, 10000);
            }
        }
    }
}
