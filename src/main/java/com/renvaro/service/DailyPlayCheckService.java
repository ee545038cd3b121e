/*
 * An IntentService that credits play time to the app on top, as given by
 * CommonUtils.getTopAppName. The app must belong to an offer with an available play process,
 * installed through the app and not yet earning today's play. Each run adds 10 to that offer's
 * application_play_detail total for today, or creates today's row at 10. When the total reaches
 * the offer's play time times 60 and a user id is stored, a task-done notification is posted. The
 * fields carry the current offer's values from onHandleIntent into showNotification.
 */
package com.renvaro.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat.BigTextStyle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat.Builder;
import android.text.TextUtils;

import com.renvaro.activity.HomeActivity;
import com.renvaro.model.localdb.ApplicationPlayDetail;
import com.renvaro.model.localdb.OfferDetail;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class DailyPlayCheckService extends IntentService {

    /**
     * Kept as strings as read from the database and parsed each time they are compared.
     */
    private String totalMinutes;
    private String usedMinutes;
    private String appName;
    private int totalDays;

    private String notificationTitle = "Task done for today";
    private String notificationText = "Today Play tasks is done for ";
    private Context mContext;
    private Builder notificationBuilder;

    private String days;

    public DailyPlayCheckService() {
        super("DailyPlayCheckService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = this;

        // Only the package on top at the moment of this run is handled, so totals grow once for
        // each run made while an offer's app is on top.
        List<OfferDetail> offerDetailList = OfferDetail.findWithQuery(OfferDetail.class, "SELECT * FROM offer_detail " +
                "WHERE IS_PROCESS_PLAY_AVAILABLE = 1 AND IS_APP_INSTALLED = 1 " +
                "AND IS_DAILY_PLAY_EARNED = 0 AND IS_APP_INSTALLED_THROUGH_APP = 1 AND PACKAGE_NAME LIKE ?", String.valueOf(CommonUtils.getTopAppName(mContext)));

        if (!offerDetailList.isEmpty()) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // Rows are keyed by this dd-MM-yyyy date, so each calendar day gets its own row per
            // package, and a new day starts again at 10.
            String formattedDate = sdf.format(cal.getTime());
            //check for todays daily play and update the play time or create new if there is none

            for (OfferDetail offerDetail : offerDetailList) {
                totalMinutes = offerDetail.getProcessPlayTime();
                appName = offerDetail.getOfferName();
                days = offerDetail.getProcessPlayDay();
                totalDays = Integer.parseInt(days);

                List<ApplicationPlayDetail> applicationPlayDetailList = ApplicationPlayDetail.findWithQuery(ApplicationPlayDetail.class,
                        "SELECT * FROM application_play_detail WHERE APPLICATION_PACKAGE_NAME LIKE ? AND DATE LIKE ?",
                        String.valueOf(offerDetail.getPackageName()), formattedDate);

                if (!applicationPlayDetailList.isEmpty()) {
                    // When several rows match package and date, only the first is updated.
                    ApplicationPlayDetail applicationPlayDetail = applicationPlayDetailList.get(0);
                    if (!TextUtils.isEmpty(applicationPlayDetail.getTotalTime())) {
                        try {
                            int time = Integer.parseInt(applicationPlayDetail.getTotalTime());
                            // Example: with a play time of 30 the target is 1800. A row created at
                            // 10 reaches it on the 180th run. Both totals step in tens and targets
                            // are multiples of 60, so the target is met exactly.
                            int updatedTime = time + 10;
                            applicationPlayDetail.setTotalTime("" + updatedTime);
                            applicationPlayDetail.setPlayDay(offerDetail.getProcessPlayDay());
                            applicationPlayDetail.setPlayOver("no");
                            applicationPlayDetail.save();

                            usedMinutes = applicationPlayDetail.getTotalTime();
                            // The exact comparison means the notification fires only on the run
                            // that lands on the target; later totals pass it without notifying.
                            if (Integer.parseInt(usedMinutes) == (Integer.parseInt(totalMinutes) * 60)) {
                                if (!TextUtils.isEmpty(Preferences.getPreference(mContext, "user_id"))) {
                                    showNotification();
                                }
                            }
                        } catch (Exception ef) {
                            // If totalMinutes does not parse, the incremented total was already
                            // saved above, and this catch then overwrites it with 10.
                            applicationPlayDetail.setTotalTime("10");
                            applicationPlayDetail.save();
                        }
                    }

                } else {
                    // A first run of the day creates the row at 10 with count 0, and no
                    // notification check is made on this path.
                    ApplicationPlayDetail applicationPlayDetail = new ApplicationPlayDetail();
                    applicationPlayDetail.setCampaignId(offerDetail.getOfferId());
                    applicationPlayDetail.setApplicationPackageName(offerDetail.getPackageName());
                    applicationPlayDetail.setDate(formattedDate);
                    applicationPlayDetail.setTotalTime("10");
                    applicationPlayDetail.setCount(0);
                    applicationPlayDetail.setPlayOver("no");
                    applicationPlayDetail.setPlayDay(offerDetail.getProcessPlayDay());
                    applicationPlayDetail.save();
                }
            }
        }
    }

    /**
     * Reads appName, notificationTitle and notificationText, so it must run after onHandleIntent
     * has set the current offer's fields.
     */
    private void showNotification() {
        // Puts the app name in its own paragraph below the fixed text; the field itself stays as is
        // for the next notification.
        String text = notificationText + "\n\n" + appName;

        Intent notificationIntent = new Intent(mContext, HomeActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Random random = new Random();
        // requestID falls in the range 20 to 198. It is both the request code and the notification id, so
        // notifications usually get separate ids, though two can collide.
        int rand_1 = random.nextInt(90) + 10;
        int rand_2 = random.nextInt(90) + 10;
        int requestID = rand_1 + rand_2;

        // FLAG_ONE_SHOT makes the pending intent usable once, so tapping opens HomeActivity on top
        // of a cleared stack a single time.
        PendingIntent startAppIntent = PendingIntent.getActivity(mContext, requestID, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // The chained setters return the base builder type, so the result is cast back to the v7
        // Builder to be stored in the field.
        notificationBuilder = (Builder) new Builder(mContext)
                .setContentTitle(notificationTitle)
                .setContentText(text)
                .setTicker(notificationTitle)
                .setAutoCancel(true)
                .setContentIntent(startAppIntent);

        BigTextStyle bigTextStyle = new BigTextStyle();
        bigTextStyle.bigText(text);
        notificationBuilder.setStyle(bigTextStyle);


        // Below Lollipop a separate icon is used; from Lollipop on the icon changes and the
        // notification is tinted with colorPrimary.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.icon_notification);
        } else {
            notificationBuilder.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        }

        try {
            // The URI names the package explicitly and adds the raw resource id, so the sound
            // resolves to that package's notification resource.
            Uri soundUri = Uri.parse("android.resource://com.renvaro.rewards/" + R.raw.notification);
            notificationBuilder.setSound(soundUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(requestID, notificationBuilder.build());
    }
}
