/*
 * Reads an incoming SMS from the broadcast's "pdus" extra. When the body contains "is your
 * verification code", its first four characters, trimmed, are taken as the OTP. The code is sent
 * on as the "otp" extra of a "GET_OTP" broadcast within the app.
 */
package com.renvaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;

public class SmsListener extends BroadcastReceiver {

    private Context mContext;
    /**
     * Holds the last code found; notifyMessageReceived reads this field, so it must be set before
     * that call.
     */
    String otp;
    final SmsManager sms = SmsManager.getDefault();
    private SharedPreferences preferences;

    private void notifyMessageReceived(Context context, boolean status) {

        Intent intent = new Intent("GET_OTP");
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("otp", otp);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            Object[] pdus = (Object[]) bundle.get("pdus");

            // only the first PDU of the message is inspected
            SmsMessage message;
            // From API 23 the PDU is decoded with the "format" extra that came with the broadcast;
            // older versions use the one-argument createFromPdu.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                String format = bundle.getString("format");
                message = SmsMessage.createFromPdu((byte[]) pdus[0], format);
            } else {
                message = SmsMessage.createFromPdu((byte[]) pdus[0]);
            }

            if (message != null) {

                String msg = message.getMessageBody();
                if (!TextUtils.isEmpty(msg) && msg.contains("is your verification code") && msg.length() >= 4) {
                    // The length check guards substring(0, 4). Example: "4821 is your verification
                    // code" yields "4821".
                    otp = msg.substring(0, 4);
                    otp = otp.trim();
                    notifyMessageReceived(context, true);
                }
            }

        }
    }

}
