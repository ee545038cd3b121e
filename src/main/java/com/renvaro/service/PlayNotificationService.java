/*
 * Builds one reminder notification that lists each offer whose daily play reward is still
 * unearned, with the minutes of play used and the minutes left. onHandleIntent loads the
 * qualifying offers from the local database and looks up each offer's unfinished play row. It
 * appends one line per offer to the notificationText field, adds a closing hint, and then calls
 * showNotification, which reads the shared notificationTitle and notificationText fields. The text
 * must be fully built before showNotification runs. Nothing is posted unless a user id is stored
 * in preferences.
 */
package com.renvaro.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.renvaro.activity.HomeActivity;
import com.renvaro.model.localdb.ApplicationPlayDetail;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.rewards.R;
import com.renvaro.util.Preferences;

import java.util.List;
import java.util.Random;

public class PlayNotificationService extends IntentService {
    Context mContext;
    /**
     * Kept as a field, but a new builder is created on every showNotification call.
     */
    private NotificationCompat.Builder notificationBuilder;
    private String notificationTitle = "Pending tasks for today";
    /**
     * Lines are appended to this field; each intent starts it again from the fixed text.
     */
    private String notificationText = "Today Play tasks is over for";

    public PlayNotificationService() {
        super("PlayNotificationService");
    }

    public PlayNotificationService(String name) {
        super(name);
    }

    private void showNotification() {

        Intent intent = new Intent(PlayNotificationService.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Random rand = new Random();
        // nextInt(90) gives 0..89, so each value lies in 10..99 and their sum lies in 20..198. The
        // sum is used as both the PendingIntent request code and the notification id, so two calls
        // that draw the same sum replace the same notification.
        int rand_1 = rand.nextInt(100 - 10) + 10;
        int rand_2 = rand.nextInt(100 - 10) + 10;

        int requestID = rand_1 + rand_2;

        // FLAG_ONE_SHOT lets the tap intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(PlayNotificationService.this, requestID, intent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setTicker(notificationTitle)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // BigTextStyle lets the expanded notification show the newline-separated offer lines that
        // the collapsed content text cannot show in full.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));

        // Below Lollipop a different small icon is used; from Lollipop on, the primary colour is
        // also set on the notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.icon_notification);
        } else {
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        }

        try {
            // The sound URI is built from the package name and the raw resource id.
            Uri sound = Uri.parse("android.resource://com.renvaro.rewards/" + R.raw.notification);
            notificationBuilder.setSound(sound);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(requestID, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mContext = this;
        // Resetting here stops lines from an earlier intent on the same instance from carrying
        // over.
        notificationText = "Today Play tasks is over for";

        // An offer qualifies when its play task is available, its app is installed and was
        // installed through this app, and its daily play reward is not yet earned.
        List<OfferDetail> list = OfferDetail.findWithQuery(OfferDetail.class, "SELECT * FROM offer_detail WHERE IS_PROCESS_PLAY_AVAILABLE = 1 AND IS_APP_INSTALLED = 1 AND IS_DAILY_PLAY_EARNED = 0 AND IS_APP_INSTALLED_THROUGH_APP = 1");

        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String packageName = list.get(i).getPackageName();
                String offerName = list.get(i).getOfferName();
                // Only the first unfinished ("no") play row of the package is read below. Offers
                // with no such row add no line.
                List<ApplicationPlayDetail> appPlayList = ApplicationPlayDetail.find(ApplicationPlayDetail.class, "APPLICATION_PACKAGE_NAME = ? and PLAY_OVER = ?", packageName, "no");
                if (!appPlayList.isEmpty()) {
                    String appTimeInSeconds = appPlayList.get(0).getTotalTime();

                    String requiredTimeInMinutes = list.get(i).getProcessPlayTime();
                    int mTotalPlayTime = 0, mRequiredPlayTime = 0;

                    if (!TextUtils.isEmpty(appTimeInSeconds)) {
                        try {
                            // The stored total is in seconds, and integer division floors it to
                            // whole minutes, e.g. "150" gives 2. An empty or unparsable value
                            // leaves 0.
                            mTotalPlayTime = Integer.parseInt(appTimeInSeconds) / 60;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(requiredTimeInMinutes)) {
                        try {
                            mRequiredPlayTime = Integer.parseInt(requiredTimeInMinutes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Example: a required "10" and 150 seconds used give 10 - 2 = 8 minutes
                    // remaining. A zero or negative result is shown as 0 minutes remaining.
                    int remainingTimeInMinutes = mRequiredPlayTime - mTotalPlayTime;

                    if (remainingTimeInMinutes <= 0) {
                        notificationText = notificationText + "\n" + offerName + " - " + mTotalPlayTime +
                                " minutes used - 0 minutes remaining";
                    } else {
                        notificationText = notificationText + "\n" + offerName + " - " + mTotalPlayTime +
                                " minutes used - " + remainingTimeInMinutes + " minutes remaining";
                    }
                }
            }

            // By this point the text was reset to the fixed opening and only appended to, so this
            // check passes whenever the offer list is non-empty, even if no offer added a line.
            if (!TextUtils.isEmpty(notificationText)) {
                notificationText = notificationText + "\n\n* Use the apps for remaining time before 12.00 AM midnight to earn rewards.";
                // A non-empty stored user_id is the only condition checked before posting.
                if (!TextUtils.isEmpty(Preferences.getPreference(mContext, "user_id"))) {
                    showNotification();
                }
            }
        }
    }
}
