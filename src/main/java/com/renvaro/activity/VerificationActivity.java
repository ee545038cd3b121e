/*
 * Runs the one-time-password step of sign-up, where a code is either typed by the user or
 * delivered by an SMS broadcast and then checked with the server. Each request builds a JSON body
 * holding the stored mobile number, passes its text through AESUtils.encrypt and sends it with
 * Retrofit's enqueue, so every reply arrives on a callback. A correct code (reply code 200)
 * triggers a second call that marks the user verified, stores a flag and opens HomeActivity.
 * showLoader and hideLoader share a progress dialog, a 30-second timer and the enabled state of
 * the OTP field. Each network callback ends in hideLoader; if none arrives, the timer calls it.
 */
package com.renvaro.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.model.VerifyUser;
import com.renvaro.receiver.SmsListener;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.AESUtils;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationActivity extends BaseActivity {

    private final String TAG = VerificationActivity.class.getSimpleName();
    @Bind(R.id.btnSubmit)
    public Button btnSubmit;
    @Bind(R.id.edtOPTNumber)
    public EditText edtOPTNumber;
    @Bind(R.id.tv_resend_otp)
    public CustomTextView tvResendOtp;
    @Bind(R.id.temp_otp)
    public CustomTextView tempOtp;
    /**
     * Sent as otp_type in both the resend and the verify request.
     */
    public static final String OTP_TYPE_REGISTER = "register";
    String registerOTP = "";
    private final String loadingMessage = "Loading...";
    private final String otpLoadingMessage = "Please Wait, We Will Send OTP Again";
    /**
     * Text the dialog shows now; showLoader rewrites the dialog only when it gets a different
     * message, with case ignored.
     */
    private String currentMessage = "";
    private ProgressDialog mProgressDialog;
    private SmsListener notifyMessageReceived;
    /**
     * Read from the launching intent, then set to true by onPause and onStop; onResume shows the
     * loader only while it is false.
     */
    private boolean isFromSplash;
    /**
     * Restarted by every showLoader call and cancelled by hideLoader; when it runs out, onFinish
     * calls hideLoader.
     */
    private CountDownTimer mCountDownTimer;
    Context mContext;

    /**
     * Asks the server to send a new register OTP to the mobile number stored under mobile_num. The
     * reply body is not read, and either callback just closes the loader. Without network only a
     * toast appears, so the dialog opened by the resend click stays until the timer ends.
     */
    final void apiCallForResend() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile_number", Preferences.getPreference(mContext, "mobile_num"));
                jsonObject.put("otp_type", OTP_TYPE_REGISTER);

                // The JSON text goes through AESUtils.encrypt together with
                // ApplicationConstants.ApplicationName, and the result is the only request
                // argument.
                Call<JsonObject> call = RestClient.getMyWebservice().resendOtp(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString()));
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        hideLoader();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideLoader();
                    }
                });

            } catch (Exception ex) {
                // An error while building or encrypting the body is only printed, so the loader
                // waits for the 30-second timer.
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.txt_validation_signup_submit_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the mobile number and the code stored under the otp preference. Callers must store the
     * code there first, as the submit button and the SMS receiver both do.
     */
    final void apiCallForVerifyOTP() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile_number", Preferences.getPreference(mContext, "mobile_num"));
                jsonObject.put("otp", Preferences.getPreference(mContext, "otp"));
                jsonObject.put("otp_type", OTP_TYPE_REGISTER);
                Call<JsonObject> call = RestClient.getMyWebservice().verifyOTP(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString()));
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // The reply carries an encrypted result under verify_otp, which is
                            // decrypted and parsed as JSON. A missing body or key throws and lands
                            // in the catch below, which shows the generic error toast.
                            String outputString = AESUtils.decrypt(ApplicationConstants.ApplicationName, response.body().get("verify_otp").getAsString());
                            JSONObject jsonObject = new JSONObject(outputString);

                            // Only code 200 in the decrypted JSON counts as a correct OTP. The
                            // loader is left open here because verifyRegisterSuccess runs its own
                            // request and closes it.
                            if (jsonObject.getInt("code") == 200) {
                                verifyRegisterSuccess();
                            } else {
                                hideLoader();
                                Toast.makeText(VerificationActivity.this, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            hideLoader();
                            Toast.makeText(VerificationActivity.this, R.string.errorSomethingWentWrong, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure only closes the loader and shows no message.
                        hideLoader();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hideLoader();
            Toast.makeText(this, R.string.txt_validation_signup_submit_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step after a correct OTP: it sends the mobile number again. Only the HTTP status of
     * the reply is checked, not the VerifyUser body.
     */
    final void verifyRegisterSuccess() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile_number", Preferences.getPreference(mContext, "mobile_num"));
                Call<VerifyUser> callVerifyUser = RestClient.getMyWebservice().verifyUser(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString()));
                callVerifyUser.enqueue(new Callback<VerifyUser>() {
                    @Override
                    public void onResponse(Call<VerifyUser> call, Response<VerifyUser> response) {
                        if (response.code() == 200) {
                            // On status 200 it records a New_Register event and stores
                            // registered_user_verified as true. It then opens the home screen and
                            // finishes this activity, so Back does not return here.
                            AppsFlyerLib.getInstance().trackEvent(VerificationActivity.this, "New_Register", new HashMap<String, Object>());
                            Preferences.setPreference(mContext, "registered_user_verified", true);
                            hideLoader();
                            Intent intentHomeScreen = new Intent(mContext, HomeActivity.class);
                            startActivity(intentHomeScreen);
                            finish();
                        } else {
                            hideLoader();
                            Toast.makeText(VerificationActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<VerifyUser> call, Throwable t) {
                        hideLoader();
                        Toast.makeText(VerificationActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            hideLoader();
            Toast.makeText(this, R.string.txt_validation_signup_submit_no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog only if it is showing and stops the timer, then turns the OTP field
     * back on. It touches edtOPTNumber, so it must not run before ButterKnife.bind.
     */
    public void hideLoader() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        edtOPTNumber.setFocusable(true);
        edtOPTNumber.setFocusableInTouchMode(true);
        edtOPTNumber.setClickable(true);
        edtOPTNumber.setEnabled(true);
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views. The OTP field starts
     * disabled, and only hideLoader turns it on, so typing stays blocked until a reply, an
     * SMS-driven check or the timer ends a wait.
     */
    public void init() {
        mContext = this;
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        edtOPTNumber.setFocusable(false);
        edtOPTNumber.setFocusableInTouchMode(false);
        edtOPTNumber.setClickable(false);
        edtOPTNumber.setEnabled(false);

        // tempOtp is shown only while ApplicationConstants.IS_APPLICATION_IN_DEBUG_MODE is true.
        if (ApplicationConstants.IS_APPLICATION_IN_DEBUG_MODE) {
            tempOtp.setVisibility(View.VISIBLE);
        } else {
            tempOtp.setVisibility(View.GONE);
        }

        mProgressDialog = new ProgressDialog(mContext);
        // The user cannot cancel the dialog; only hideLoader, or showLoader when it swaps the
        // message, dismisses it.
        mProgressDialog.setCancelable(false);
        // Gives up waiting after 30 seconds and releases the OTP field
        mCountDownTimer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideLoader();
            }
        };

        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoader(otpLoadingMessage);
                apiCallForResend();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text must be non-empty and at least four characters long. For
                // example, "12" gets the valid-OTP toast, while "1234" is stored under otp and
                // sent.
                if (edtOPTNumber.getText().toString().trim().length() == 0) {
                    Toast.makeText(VerificationActivity.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else if (edtOPTNumber.getText().toString().trim().length() >= 4) {
                    showLoader(loadingMessage);
                    Preferences.setPreference(mContext, "otp", edtOPTNumber.getText().toString().trim());
                    apiCallForVerifyOTP();
                } else {
                    Toast.makeText(VerificationActivity.this, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppsFlyerLib.getInstance().startTracking(this.getApplication(), "YOUR_APPSFLYER_DEV_KEY");
        setContentView(R.layout.activity_verification_screen);
        // Views are bound before init uses them. The GET_OTP receiver registered here is
        // unregistered in onDestroy, so the two calls must stay paired.
        ButterKnife.bind(this);
        init();
        registerReceiver(broadcastReceiver, new IntentFilter("GET_OTP"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer, so its onFinish cannot fire after the activity is gone, and closes the
        // dialog if it is showing.
        hideLoader();

        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onNetworkConnected() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onStop, this makes any return to this screen after leaving it close the
        // loader in onResume instead of opening it.
        isFromSplash = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: if the screen opens with isFromSplash false, the first onResume shows
        // "Loading..." and starts the 30-second timer. The OTP field then stays disabled until an
        // SMS arrives, a reply comes back or the timer runs out.
        if (!isFromSplash) {
            showLoader(loadingMessage);
        } else {
            hideLoader();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        isFromSplash = true;
    }

    /**
     * Swaps the message only when it differs from currentMessage, ignoring case. A dialog already
     * showing is dismissed first, then shown again with the new text. The timer is cancelled and
     * restarted, so each call starts a fresh 30-second wait.
     */
    public void showLoader(String message) {
        if (mProgressDialog != null && currentMessage.compareToIgnoreCase(message) != 0) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog.setMessage(message);
            currentMessage = message;
        }

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }


    /**
     * Handles GET_OTP broadcasts: the otp extra is stored, put into the field and sent for
     * checking at once, without the submit button. showLoader runs before the request, so its
     * hideLoader callbacks have a dialog to close.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String message = bundle.getString("otp");
            Preferences.setPreference(mContext, "otp", message);
            edtOPTNumber.setText(message);
            showLoader(loadingMessage);
            apiCallForVerifyOTP();
        }
    };

}
