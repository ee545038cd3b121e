/*
 * Turns incoming GCM messages into tray notifications. onReceive reads the body, title, icon and
 * type extras, rebroadcasts the body under an app-defined action, then calls sendNotification.
 * sendNotification picks the target activity by type, builds a one-shot PendingIntent and prepares
 * a BigPictureStyle. It then posts at once or after Glide has loaded the image. handleNotification
 * builds and posts the notification, so notificationStyle and mContext must already be set by
 * sendNotification and onReceive before it runs.
 */
package com.renvaro.gcm;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat.BigPictureStyle;
import android.support.v4.app.NotificationCompat.BigTextStyle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat.Builder;
import android.text.TextUtils;

import com.renvaro.activity.HomeActivity;
import com.renvaro.activity.NotificationActivity;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.rewards.R;
import com.renvaro.util.Preferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.gcm.GcmReceiver;

import java.util.Set;

/**
 * Receives the GCM messages sent by the server and creates the
 * notifications in the tray.
 */
public class GcmBroadcastReceiver extends GcmReceiver {
    /**
     * Type value, compared ignoring case, that opens HomeActivity and leaves the notification_on
     * preference untouched; any other non-empty type opens NotificationActivity and sets that
     * preference.
     */
    final public static String NOTIFICATION_TYPE_GENERAL = "General";

    int notificationId = 0;
    private Builder notificationBuilder;

    private Bitmap remotePicture = null;

    /**
     * Overwritten from each message in onReceive; type keeps its earlier value when a message
     * carries no type extra.
     */
    private String message = "";
    private String title = "";
    private String image = "";
    private String type = "";

    int numMessages = 0;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void handleNotification(final Context context, String title, String message, String iconUrl, PendingIntent contentIntent, int notificationId, String type) {
        // The collapsed text swaps each <br> for a space, e.g. "Hi<br>there" shows as "Hi there".
        notificationBuilder = (Builder) new Builder(context)
                .setContentTitle(title)
                .setContentText(message.replaceAll("<br>", " "))
                .setTicker(title)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);


        // A non-empty iconUrl means sendNotification already put the loaded bitmap into
        // notificationStyle, so that style is used.
        if (!TextUtils.isEmpty(iconUrl)) {
            notificationBuilder.setStyle(notificationStyle);
        } else {

            // The expanded text puts each <br> segment on its own line: "a<br>b" becomes "a\nb\n",
            // and since split drops trailing empty pieces, "a<br>" gives just "a\n".
            String splitString = "<br>";
            String[] splitStringArr = message.split(splitString);

            String msg = "";
            for (int i = 0; i < splitStringArr.length; i++) {
                msg = msg + splitStringArr[i] + "\n";
            }

            BigTextStyle bigTextStyle = new BigTextStyle();
            bigTextStyle.bigText(msg);
            notificationBuilder.setStyle(bigTextStyle);
        }

        // Writes through mContext, the context stored by onReceive, not through the context
        // parameter.
        if (!TextUtils.isEmpty(type) && !type.equalsIgnoreCase(GcmBroadcastReceiver.NOTIFICATION_TYPE_GENERAL)) {
            Preferences.setPreference(mContext, "notification_on", true);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.icon_notification);
        } else {
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        }


        Uri soundUri = null;
        try {
            // Builds a resource URI from the raw notification id; a failure here is printed and
            // the notification is still posted without this sound.
            soundUri = Uri.parse("android.resource://com.renvaro.rewards/" + R.raw.notification);
            notificationBuilder.setSound(soundUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private Intent intentGCM;

    private void sendNotification(final Context ctx, final String title, final String message, final String url, final String type) {

        // An empty type goes to NotificationActivity, as does any value other than General.
        if (type.equalsIgnoreCase(NOTIFICATION_TYPE_GENERAL)) {
            intentGCM = new Intent(ctx, HomeActivity.class)
                    .putExtra("From", "Notification");
        } else {
            intentGCM = new Intent(ctx, NotificationActivity.class)
                    .putExtra("From", "Notification");
        }

        // CLEAR_TOP with SINGLE_TOP reuses a running copy of the target activity and clears the
        // activities above it.
        intentGCM.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A time based id keeps each notification and its pending intent separate
        notificationId = (int) System.currentTimeMillis();
        // The int cast keeps only the low 32 bits of the milliseconds, so the id can be negative;
        // FLAG_ONE_SHOT lets the intent fire only once.
        final PendingIntent contentIntent = PendingIntent.getActivity(ctx, notificationId,
                intentGCM, PendingIntent.FLAG_ONE_SHOT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Created before both branches because handleNotification reads this field whenever a url
        // is present.
        notificationStyle = new BigPictureStyle();
        notificationStyle.setSummaryText(message);


        if (TextUtils.isEmpty(url)) {
            handleNotification(ctx, title, message, "", contentIntent, notificationId, type);
        } else {
            // The image path is appended to the base url without its trailing slash
            String urlc = ApplicationConstants.BASE_KEY;
            // substring drops the last character, e.g. "abc/" becomes "abc" before url is
            // appended.
            String uniformUrlString = urlc.substring(0, urlc.length() - 1);

            // Glide decodes into a 300 by 100 target and calls back on the main thread; the
            // notification is posted from that callback, after onReceive has returned.
            Glide.with(ctx).load(uniformUrlString + url).asBitmap().into(new SimpleTarget<Bitmap>(300, 100) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    remotePicture = resource;
                    notificationStyle.bigPicture(remotePicture);
                    handleNotification(ctx, title, message, url, contentIntent, notificationId, type);
                }
            });

        }
    }

    BigPictureStyle notificationStyle;
    Context mContext;
    private Target loadTarget;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        Bundle extras = intent.getExtras();

        Set<String> keys = extras != null ? extras.keySet() : null;
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                String value = extras.getString(key);
            }
        }

        // We know we are dealing with a ping back from the backend now

        if (extras != null && extras.containsKey("gcm.notification.body")) {

            // Only messages carrying the body key reach this point; a missing title or icon
            // becomes an empty string, and an empty icon skips the image load.
            message = extras.getString("gcm.notification.body", "");
            title = extras.getString("gcm.notification.title", "");
            image = extras.getString("gcm.notification.icon", "");

            if (extras.getString("type") != null) {
                type = extras.getString("type");
            }

            // Broadcasts the body under the action broadCastName so registered receivers can
            // react, before the tray notification is built.
            Intent  localIntent  =    new Intent("broadCastName");
            localIntent.putExtra("gcmMessageBody",message);
            context.sendBroadcast(localIntent);

            sendNotification(context, title, message, image, type);

        }
    }
}
