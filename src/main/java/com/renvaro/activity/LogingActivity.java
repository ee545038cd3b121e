package com.renvaro.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.RenvaRoApp;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.dialog.ForgotPassDialog;
import com.renvaro.dialog.ForgotPassVerificatioDialog;
import com.renvaro.dialog.ResetPasswordDialog;
import com.renvaro.dialog.listeners.ForgotPassDialogListener;
import com.renvaro.dialog.listeners.ForgotPasswordVerificationListener;
import com.renvaro.dialog.listeners.ResetPasswordDialogListener;
import com.renvaro.gcm.RegistrationIntentService;
import com.renvaro.model.NewPasswordResponse;
import com.renvaro.model.forgetpassword.ForgotPasswordMessage;
import com.renvaro.model.localdb.InstalledApplication;
import com.renvaro.model.login.LoginResponseModel;
import com.renvaro.rest.MyWebservice;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.service.SendAllPackageService;
import com.renvaro.util.AESUtils;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomButton;
import com.renvaro.util.CustomEditText;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Google API client callbacks so the location client built in getCurrentLocation
 * reports its connection state to this activity.
 */
public class LogingActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed both by the READ_SMS-only request in the login click handler and by the
     * combined request in multiPermission; onRequestPermissionsResult switches on it.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_SMS = 1;
    public static final int MY_PERMISSIONS_REQUEST_READ_LOCATION = 2;
    public final String OTP_TYPE_FORGOT = "register";
    static String[] PERMISSIONS_READ_SMS = {
            Manifest.permission.READ_SMS
    };
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_SMS,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    @Bind(R.id.ll_singup)
    public LinearLayout llSingup;
    @Bind(R.id.tv_forget)
    public CustomTextView tvForget;
    @Bind(R.id.edt_number)
    public CustomEditText edtNumber;
    @Bind(R.id.edt_password)
    public CustomEditText edtPassword;
    @Bind(R.id.btn_login)
    public CustomButton btnLogin;
    @Bind(R.id.iv_appLogo)
    public ImageView ivAppLogo;
    @Bind(R.id.sv_login)
    public ScrollView svLogin;
    /**
     * Read from Settings.Secure.ANDROID_ID in onCreate and sent as device_id at login; an empty
     * value is sent as an empty string.
     */
    public String device_id;
    /**
     * Created non-cancelable in init and shared by the request methods, which show it before a
     * call and dismiss it in their callbacks, so it must exist before any of them runs.
     */
    public ProgressDialog progressDialogLogin;
    /**
     * mobile_number and password are copied from the trimmed inputs just before apicallforLogin,
     * which reads these fields rather than the views; forgotPassResponeMobileNo holds the number
     * returned by the forgot-password reply.
     */
    String mobile_number, password, forgotPassResponeMobileNo = "";
    Context mContext;
    private String newPassword="";
    /**
     * Held in a field so that its own OK listener can dismiss it once the reset request starts.
     */
    ResetPasswordDialog resetPasswordDialog;
    /**
     * OTP taken from the forgot-password reply and passed to the verification dialog.
     */
    String forgotPassOTP="";
    /**
     * Rebuilt each time showForgotPassVerificatioDialog runs.
     */
    ForgotPassVerificatioDialog forgotPassVerificatioDialog;
    private LoginResponseModel loginResponseModel;
    /**
     * Overwritten by both the forgot-password and the verify-OTP replies; the forgot step reads
     * its mobile number and OTP from it.
     */
    ForgotPasswordMessage forgotPasswordMessageModel;
    private String errorBody ="";
    /**
     * Grant states captured at the login click on API 23 and later, before any permission request
     * is made.
     */
    int smsPermission;
    int locationPermission;
    /**
     * Sent as the login coordinates; they stay at "0.0" until a location read replaces them with
     * the values stored in preferences.
     */
    private String latitude = "0.0", longitude = "0.0";
    /**
     * Built in getCurrentLocation only when location permission is present, so onStart and onStop
     * check it for null before connecting or disconnecting.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it;
        // bind in turn must come before init, which attaches listeners to those views.
        setContentView(R.layout.activity_loging);
        ButterKnife.bind(this);
        // mContext is needed by the preference calls and by isAppHasLocationPermission, so it is
        // set before getCurrentLocation runs.
        mContext = this;

        // Starts the registration service only when no push token is stored yet; until one is
        // saved, login sends an empty registration_id.
        if (TextUtils.isEmpty(Preferences.getPreference(mContext, "gcm_registration_token"))) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        ivAppLogo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

        device_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // init creates the progress dialog and click listeners. getCurrentLocation only builds the
        // location client at this point, because the client is not connected yet; the actual read
        // happens in onConnected after onStart connects it.
        init();
        getCurrentLocation();
    }

    /**
     * Added permission for dynamic permission request
     *
     * @param permissionsList list that collects the permissions still to be requested
     * @param permission      permission to check
     * @return false if the permission is missing and no rationale should be shown
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Returns true when the permission is granted or a rationale should be shown, and false
        // only when it is missing and the system would not show a rationale, for example before it
        // was ever requested. A missing permission is appended to permissionsList in both missing
        // cases. checkSelfPermission is an API 23 Activity method, and multiPermission, the caller
        // in this class, runs only when SDK_INT is above 22.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }


    /**
     * This method is called to trigger an API call
     * when user tries to reset password
     *
     * @param mobileNumber : String
     */
    final void apiCallForPasswordReset(String mobileNumber){
        if (CommonUtils.isNetworkAvailable(mContext)) {
            // Shown before the request; the callbacks and the catch below dismiss it, so the
            // non-cancelable dialog does not stay on screen.
            progressDialogLogin.show();

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile_number", mobileNumber);
                // The body is {"mobile_number": ...} passed through AESUtils.encrypt. The call is
                // queued asynchronously, so this method returns at once and the callbacks run
                // later on the main thread.
                RestClient.getMyWebservice().forgotPassword(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString())).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a transport failure only the dialog is dismissed; no message is
                        // shown.
                        if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                            progressDialogLogin.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        int statusCode = response.code();
                        // Retrofit fills body only for successful statuses. Its forget_password
                        // string is decrypted and parsed into forgotPasswordMessageModel, which
                        // carries the mobile number and OTP used below.
                        if(response.body() != null) {
                            JsonObject responseData = response.body();
                            // Decryption or parse errors are only printed, leaving
                            // forgotPasswordMessageModel as it was.
                            if (!TextUtils.isEmpty(responseData.get("forget_password").getAsString())) {
                                try {
                                    String strForgetPasswordMessage = responseData.get("forget_password").getAsString();
                                    Gson gson = new Gson();
                                    forgotPasswordMessageModel = gson.fromJson(AESUtils.decrypt(ApplicationConstants.ApplicationName, strForgetPasswordMessage), ForgotPasswordMessage.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else {
                            // For error statuses the error body is JSON whose forget_password
                            // value decrypts to another JSON object, and that object's message is
                            // shown as a toast.
                            try {
                                String responseError = response.errorBody().string();
                                JSONObject jsonObjectError = new JSONObject(responseError);
                                String decryptMeassage = AESUtils.decrypt(ApplicationConstants.ApplicationName, jsonObjectError.getString("forget_password"));
                                JSONObject jsonObjectMeassage = new JSONObject(decryptMeassage);
                                String meassage = jsonObjectMeassage.getString("message");
                                Toast.makeText(LogingActivity.this, " " + meassage, Toast.LENGTH_SHORT).show();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The OTP dialog opens only for status 200 while
                        // forgotPasswordMessageModel is non-null; any other outcome reads the
                        // error body the same way and then dismisses the progress dialog.
                        if(statusCode == 200 && forgotPasswordMessageModel != null) {
                            if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                progressDialogLogin.dismiss();
                            }
                            // The returned mobile number and OTP are kept in fields and passed on
                            // to the verification dialog.
                            forgotPassResponeMobileNo = forgotPasswordMessageModel.getMobileNumber();
                            forgotPassOTP = forgotPasswordMessageModel.getOtp();
                            showForgotPassVerificatioDialog(forgotPassOTP,forgotPassResponeMobileNo);
                        }
                        else {
                            try {
                                String responseError = response.errorBody().string();
                                JSONObject jsonObjectError = new JSONObject(responseError);
                                String decryptMeassage = AESUtils.decrypt(ApplicationConstants.ApplicationName, jsonObjectError.getString("forget_password"));
                                JSONObject jsonObjectMeassage = new JSONObject(decryptMeassage);
                                String meassage = jsonObjectMeassage.getString("message");
                                Toast.makeText(LogingActivity.this, " " + meassage, Toast.LENGTH_SHORT).show();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                progressDialogLogin.dismiss();
                            }
                        }
                    }
                });

            } catch (Exception e) {
                // A JSON or encryption error before enqueue lands here: the dialog is dismissed
                // and nothing is sent.
                if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                    progressDialogLogin.dismiss();
                }
                e.printStackTrace();
            }
        }
        else{
            Toast.makeText(LogingActivity.this,getResources().getString(R.string.txt_validation_signup_submit_no_internet),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is used to show Forgot Password Verification dialog
     * where the user enters the OTP code which it recieved via sms
     *
     * @param forgotPassOTP          : String
     * @param forgotPassResponeMobileNo: String
     */
    final void showForgotPassVerificatioDialog(String forgotPassOTP, String forgotPassResponeMobileNo){
        // Dismisses the progress dialog in case it is still up before the OTP entry dialog opens.
        if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
            progressDialogLogin.dismiss();
        }
        forgotPassVerificatioDialog = new ForgotPassVerificatioDialog(mContext, new ForgotPasswordVerificationListener() {
            @Override
            public void onOkClick(Dialog dialog, String verificationCode) {
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    // The entered code reaches apiCallForVerifyOTP only through the
                    // forget_veri_code preference, so it must be saved before that call.
                    Preferences.setPreference(mContext, "forget_veri_code", verificationCode);
                    apiCallForVerifyOTP();
                }
                else{
                    Toast.makeText(LogingActivity.this,getResources().getString(R.string.txt_validation_signup_submit_no_internet),Toast.LENGTH_SHORT).show();
                }
            }
        });

        forgotPassVerificatioDialog.show();
    }

    /**
     * This method is used to verify the OTP Code
     * enetered by the user in Forgot Password Dialog
     */
    final void apiCallForVerifyOTP(){
        // Unlike the other requests, this one shows no progress dialog while the call runs.
        if (CommonUtils.isNetworkAvailable(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Reads back the number saved under forget_mobile_number when the forgot dialog
                // was confirmed and the code saved under forget_veri_code; otp_type marks this as
                // the forgot-password OTP.
                jsonObject.put("mobile_number", Preferences.getPreference(mContext,"forget_mobile_number"));
                jsonObject.put("otp", Preferences.getPreference(mContext,"forget_veri_code"));
                jsonObject.put("otp_type", "forget_password");

                RestClient.getMyWebservice().verifyOTP(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString())).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-null body is parsed from its verify_otp string into
                        // forgotPasswordMessageModel. A null body goes to the error branch, which
                        // decrypts verify_otp from the error body and shows its message.
                        if(response.body()  != null) {
                            JsonObject responseData = response.body();
                            if (!TextUtils.isEmpty(responseData.get("verify_otp").getAsString())) {
                                try {

                                    String strForgetPasswordMessage = responseData.get("verify_otp").getAsString();
                                    Gson gson = new Gson();
                                    forgotPasswordMessageModel = gson.fromJson(AESUtils.decrypt(ApplicationConstants.ApplicationName, strForgetPasswordMessage), ForgotPasswordMessage.class);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Only status 200 opens the reset dialog, prefilled with the stored
                            // mobile number.
                            if(response.code() == 200) {
                                //Reset password Dialog
                                resetPasswordDialog = new ResetPasswordDialog(mContext, Preferences.getPreference(mContext, "forget_mobile_number"), new ResetPasswordDialogListener() {
                                    @Override
                                    public void onOkClick(Dialog dialog, String mobilenumber, String newPassword) {
                                        if (CommonUtils.isNetworkAvailable(mContext)) {
                                            // The progress dialog is shown and the entry dialog
                                            // closed before the request, so the entry dialog is
                                            // gone while the call runs.
                                            progressDialogLogin.show();
                                            resetPasswordDialog.dismiss();
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                // The new password is posted with the number stored
                                                // under forget_mobile_number, not the mobilenumber
                                                // argument of the listener.
                                                jsonObject.put("mobile_number", Preferences.getPreference(mContext, "forget_mobile_number"));
                                                jsonObject.put("password", newPassword);
                                                RestClient.getMyWebservice().resetPassword(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString())).enqueue(new Callback<JsonObject>() {
                                                    @Override
                                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                                        if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                                            progressDialogLogin.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                                        if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                                            progressDialogLogin.dismiss();
                                                        }
                                                        // response.message() is the HTTP reason phrase,
                                                        // shown as-is when the status is not 200.
                                                        String responseMessage = response.message();
                                                        int statusCodeResponse = response.code();
                                                        JsonObject responseData = response.body();
                                                        if(statusCodeResponse == 200) {
                                                            // On 200 the reset_password payload is decrypted
                                                            // into NewPasswordResponse; the success toast
                                                            // appears only if that decryption and parsing do not
                                                            // throw.
                                                            if (!TextUtils.isEmpty(responseData.get("reset_password").getAsString())) {
                                                                try {
                                                                    String strResetPassword = responseData.get("reset_password").getAsString();
                                                                    Gson gson = new Gson();
                                                                    NewPasswordResponse newPasswordResponse = gson.fromJson(AESUtils.decrypt(ApplicationConstants.ApplicationName, strResetPassword), NewPasswordResponse.class);

                                                                    Toast.makeText(LogingActivity.this, getResources().getString(R.string.txt_update_password_msg), Toast.LENGTH_SHORT).show();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            Toast.makeText(LogingActivity.this, "" + responseMessage, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                            } catch (Exception e) {
                                                // Encryption or JSON errors before enqueue dismiss
                                                // the dialog and send nothing.
                                                if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                                    progressDialogLogin.dismiss();
                                                }
                                                e.printStackTrace();
                                            }
                                        }
                                        else{
                                            Toast.makeText(LogingActivity.this,getResources().getString(R.string.txt_validation_signup_submit_no_internet),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                resetPasswordDialog.show();
                            }
                        }
                        else {
                            try {
                                String responseError = response.errorBody().string();
                                JSONObject jsonObjectError = new JSONObject(responseError);
                                String decryptMeassage = AESUtils.decrypt(ApplicationConstants.ApplicationName, jsonObjectError.getString("verify_otp"));
                                JSONObject jsonObjectMeassage = new JSONObject(decryptMeassage);
                                String meassage = jsonObjectMeassage.getString("message");
                                Toast.makeText(LogingActivity.this, " " + meassage, Toast.LENGTH_SHORT).show();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure shows a generic error toast.
                        Toast.makeText(LogingActivity.this, getResources().getString(R.string.errorSomethingWentWrong), Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            Toast.makeText(LogingActivity.this,"Please check your internet connection and try again",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is called when user tries to reset password from dialog
     * This triggers a Api call to create a new password from user input
     *
     * @param mobileNumber mobile number shown in the reset dialog
     */
    final void apiCallForNewPassword(String mobileNumber){
        // Builds the same reset dialog as the 200 branch of apiCallForVerifyOTP, showing
        // mobileNumber, but the request body still takes its number from the forget_mobile_number
        // preference.
        resetPasswordDialog = new ResetPasswordDialog(mContext, mobileNumber, new ResetPasswordDialogListener() {
            @Override
            public void onOkClick(Dialog dialog,String mobilenumber, String newPasswordStr) {
                if (CommonUtils.isNetworkAvailable(mContext)) {
                    // Same flow as the nested reset listener: show progress, close the entry
                    // dialog, post the encrypted mobile_number and password, then toast success on
                    // 200 or the HTTP reason phrase otherwise.
                    progressDialogLogin.show();
                    resetPasswordDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mobile_number", Preferences.getPreference(mContext, "forget_mobile_number"));
                        jsonObject.put("password", newPasswordStr);
                        RestClient.getMyWebservice().resetPassword(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject.toString())).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                    progressDialogLogin.dismiss();
                                }
                            }

                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                    progressDialogLogin.dismiss();
                                }
                                String responseMessage = response.message();
                                int statusCodeResponse = response.code();
                                JsonObject responseData = response.body();
                                if(statusCodeResponse == 200) {
                                    if (!TextUtils.isEmpty(responseData.get("reset_password").getAsString())) {
                                        try {
                                            String strResetPassword = responseData.get("reset_password").getAsString();
                                            Gson gson = new Gson();
                                            NewPasswordResponse newPasswordResponse = gson.fromJson(AESUtils.decrypt(ApplicationConstants.ApplicationName, strResetPassword), NewPasswordResponse.class);

                                            Toast.makeText(LogingActivity.this, getResources().getString(R.string.txt_update_password_msg), Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                else {
                                    Toast.makeText(LogingActivity.this, "" + responseMessage, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } catch (Exception e) {
                        // An error before enqueue dismisses the dialog, and no request is sent.
                        if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                            progressDialogLogin.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(LogingActivity.this,getResources().getString(R.string.txt_validation_signup_submit_no_internet),Toast.LENGTH_SHORT).show();
                }
            }
        });
        resetPasswordDialog.show();
    }


    public void init() {
        // Non-cancelable, so a back press cannot dismiss it while a request is pending; the
        // request callbacks dismiss it themselves.
        progressDialogLogin = new ProgressDialog(this);
        progressDialogLogin.setMessage("Loading...");
        progressDialogLogin.setCancelable(false);

        mContext = this;

        // The forgot-password chain starts here. The entered number is saved under
        // forget_mobile_number before apiCallForPasswordReset, because the later verify and reset
        // requests read it from there.
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPassDialog forgotPassDialog = new ForgotPassDialog(mContext, new ForgotPassDialogListener() {
                    @Override
                    public void onOkClick(Dialog dialog, String mobileNumber) {
                        if (CommonUtils.isNetworkAvailable(mContext)) {
                            // The forgot dialog and keyboard close only when online; offline the
                            // dialog stays open and a toast is shown.
                            dialog.dismiss();
                            CommonUtils.hideKeyboard(LogingActivity.this);
                            Preferences.setPreference(mContext,"forget_mobile_number",mobileNumber);
                            apiCallForPasswordReset(mobileNumber);
                        } else {
                            Toast.makeText(LogingActivity.this, getResources().getString(R.string.txt_validation_signup_submit_no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                forgotPassDialog.show();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, with lengths counted after
                // trimming. For example, " 987654321 " has 9 characters and fails the 10-character
                // minimum, and a 5-character password fails the 6-character minimum.
                CommonUtils.hideKeyboard(LogingActivity.this);
                if (edtNumber.getText().toString().trim().length() == 0) {
                    Toast.makeText(LogingActivity.this, R.string.txt_validation_login_mobile_digits, Toast.LENGTH_LONG).show();
                    edtNumber.requestFocus();
                } else if (edtNumber.getText().toString().trim().length() < 10) {
                    Toast.makeText(LogingActivity.this, R.string.txt_validation_login_mobile_digits, Toast.LENGTH_LONG).show();
                } else if (edtPassword.getText().toString().trim().length() == 0) {
                    Toast.makeText(LogingActivity.this, R.string.txt_validation_login_pwd_required, Toast.LENGTH_LONG).show();
                    edtPassword.requestFocus();
                } else if (edtPassword.getText().toString().trim().length() < 6) {
                    Toast.makeText(LogingActivity.this, R.string.txt_validation_login_pwd_length, Toast.LENGTH_LONG).show();
                } else if (Build.VERSION.SDK_INT > 22) {
                    // Grant states are captured before multiPermission asks, and the request is
                    // asynchronous, so login proceeds on this click only if both permissions were
                    // already granted. Otherwise the user must tap again after granting, since
                    // onRequestPermissionsResult does not start the login.
                    smsPermission = checkSelfPermission(Manifest.permission.READ_SMS);
                    locationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    multiPermission();
                    if (smsPermission == PackageManager.PERMISSION_GRANTED && locationPermission == PackageManager.PERMISSION_GRANTED) {
                        mobile_number = edtNumber.getText().toString().trim();
                        password = edtPassword.getText().toString().trim();
                        apicallforLogin();
                    } else {
                        requestPermissions(PERMISSIONS_READ_SMS,
                                MY_PERMISSIONS_REQUEST_READ_SMS);
                    }
                } else {
                    // Below API 23 permissions are granted at install time, so the inputs are
                    // taken and login starts directly.
                    mobile_number = edtNumber.getText().toString().trim();
                    password = edtPassword.getText().toString().trim();
                    CommonUtils.hideKeyboard(LogingActivity.this);
                    apicallforLogin();
                }
            }
        });

        llSingup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration on top of this screen without finishing it, so back returns
                // here.
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * mobile_number and password must already hold the trimmed inputs, and init must have created
     * progressDialogLogin, which is shown here without a null check.
     */
    final void apicallforLogin() {
        if (CommonUtils.isNetworkAvailable(mContext)) {
            progressDialogLogin.show();
            MyWebservice webservice = RestClient.getMyWebservice();

            // Every row of installed_application is loaded and sent as the packages field; the
            // rows are marked synced only after a successful reply.
            List<InstalledApplication> installedApplications =  InstalledApplication.findWithQuery(InstalledApplication.class,
                    "SELECT * FROM installed_application");
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            try {
                JSONObject jsonObjectLogin = new JSONObject();
                jsonObjectLogin.put("mobile_number", mobile_number);
                jsonObjectLogin.put("password", password);
                // Missing values are sent as empty strings, or "0.0" for coordinates, so every key
                // is present in the request.
                if (!TextUtils.isEmpty(Preferences.getPreference(mContext, "gcm_registration_token")))
                    jsonObjectLogin.put("registration_id", Preferences.getPreference(mContext, "gcm_registration_token"));
                else
                    jsonObjectLogin.put("registration_id", "");
                if (!TextUtils.isEmpty(device_id))
                    jsonObjectLogin.put("device_id", device_id);
                else
                    jsonObjectLogin.put("device_id", "");
                if (!TextUtils.isEmpty(latitude))
                    jsonObjectLogin.put("latitude", latitude);
                else
                    jsonObjectLogin.put("latitude", "0.0");
                if (!TextUtils.isEmpty(longitude))
                    jsonObjectLogin.put("longitude", longitude);
                else
                    jsonObjectLogin.put("longitude", "0.0");
                // packages holds the JSON array as a string, so it is nested as text inside the
                // outer object rather than as a real array.
                jsonObjectLogin.put("packages", getJsonStringOfInstalledPackages(installedApplications));
                // The whole object is serialized and encrypted into the single string argument of
                // putLogin.
                Call<JsonObject> responseCall = webservice.putLogin(AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObjectLogin.toString()));
                responseCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                            progressDialogLogin.dismiss();
                        }
                        Toast.makeText(LogingActivity.this, getResources().getString(R.string.errorSomethingWentWrong), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        int statusCodeResponse = response.code();
                        JsonObject responseData = response.body();
                        // Only status 200 counts as success; any other status reads the error
                        // body.
                        if(statusCodeResponse == 200) {
                            if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                progressDialogLogin.dismiss();
                            }
                            if (!TextUtils.isEmpty(responseData.get("login").getAsString())) {
                                try {
                                    // Runs before parsing, so the installed apps are marked synced
                                    // even if the payload below fails to decrypt or parse.
                                    InstalledApplication.executeQuery("UPDATE installed_application SET IS_SYNCED = 1");
                                    String strLogin = responseData.get("login").getAsString();
                                    Gson gson = new Gson();
                                    // The login string decrypts to JSON mapped onto
                                    // LoginResponseModel, whose user info supplies the identity,
                                    // wallet and profile values stored below.
                                    LoginResponseModel loginResponseModel = gson.fromJson(AESUtils.decrypt(ApplicationConstants.ApplicationName, strLogin), LoginResponseModel.class);
                                    String user_id = loginResponseModel.getUserInfo().getUserId();
                                    String user_name = loginResponseModel.getUserInfo().getName();
                                    String mobile_num = loginResponseModel.getUserInfo().getMobileNumber();
                                    int lockWallet = loginResponseModel.getUserInfo().getWallet().getLocked();
                                    int unlockWallet =  loginResponseModel.getUserInfo().getWallet().getUnlocked();
                                    // The verified flag goes through its string form, and
                                    // Boolean.valueOf(String) is true only for "true" in any
                                    // letter case, so any other printed value counts as
                                    // unverified.
                                    Boolean isRegisteredUserVerified = Boolean.valueOf("" + loginResponseModel.getUserInfo().isVerified());
                                    Preferences.setPreference(mContext, "user_referral_url", loginResponseModel.getUserInfo().getReferrerUrl());
                                    Preferences.setPreference(mContext, "referrar_flag", loginResponseModel.getUserInfo().getReferrerFlag());
                                    Preferences.setPreference(mContext, "user_id", user_id);
                                    Preferences.setPreference(mContext, "user_name", user_name);
                                    Preferences.setPreference(mContext, "mobile_num", mobile_num);
                                    Preferences.setPreference(mContext,"registered_user_verified",isRegisteredUserVerified);
                                    Preferences.setPreference_int(mContext,"lock_wallet", lockWallet);
                                    Preferences.setPreference_int(mContext,"unlock_wallet", unlockWallet);
                                    // The total is saved alongside its parts; for example, locked
                                    // 30 and unlocked 20 store total_wallet as 50.
                                    int totalWallet = lockWallet+unlockWallet;
                                    Preferences.setPreference_int(mContext,"total_wallet", totalWallet);
                                    // The profile counts as complete only when all nine fields are
                                    // non-null. Then user_profile_updated is set and each field is
                                    // stored, with the address stored only if present. An
                                    // incomplete profile writes none of these keys except
                                    // user_name, which was already stored above.
                                    if(loginResponseModel.getUserInfo().getName() != null && loginResponseModel.getUserInfo().getEmail() != null
                                            && loginResponseModel.getUserInfo().getAge() != null && loginResponseModel.getUserInfo().getGender() != null
                                            && loginResponseModel.getUserInfo().getEducation() != null && loginResponseModel.getUserInfo().getOccupation() != null
                                            && loginResponseModel.getUserInfo().getZip() != null && loginResponseModel.getUserInfo().getCity() != null
                                            && loginResponseModel.getUserInfo().getState() != null) {

                                        Preferences.setPreference(LogingActivity.this, "user_profile_updated", true);

                                        Preferences.setPreference(LogingActivity.this, "user_name", loginResponseModel.getUserInfo().getName());
                                        Preferences.setPreference(LogingActivity.this, "user_email", loginResponseModel.getUserInfo().getEmail());
                                        Preferences.setPreference(LogingActivity.this, "user_age", loginResponseModel.getUserInfo().getAge());
                                        Preferences.setPreference(LogingActivity.this, "user_gender", loginResponseModel.getUserInfo().getGender());
                                        Preferences.setPreference(LogingActivity.this, "user_education", loginResponseModel.getUserInfo().getEducation());
                                        Preferences.setPreference(LogingActivity.this, "user_occupation", loginResponseModel.getUserInfo().getOccupation());
                                        Preferences.setPreference(LogingActivity.this, "user_zipcode", loginResponseModel.getUserInfo().getZip());
                                        Preferences.setPreference(LogingActivity.this, "user_city", loginResponseModel.getUserInfo().getCity());
                                        Preferences.setPreference(LogingActivity.this, "user_state", loginResponseModel.getUserInfo().getState());
                                        if (loginResponseModel.getUserInfo().getAddress() != null) {
                                            Preferences.setPreference(LogingActivity.this, "user_address", loginResponseModel.getUserInfo().getAddress());
                                        }
                                    }

                                    // The package upload service is started only when CommonUtils
                                    // reports it is not running.
                                    if(!CommonUtils.isSendAllPackageServiceRunning(mContext)){
                                        Intent intent = new Intent(mContext,SendAllPackageService.class);
                                        mContext.startService(intent);
                                    }

                                    // Any stored referral transaction id is cleared on each
                                    // successful login.
                                    Preferences.setPreference(LogingActivity.this,"user_referral_transaction_id","");
                                    // Unverified users go to VerificationActivity and verified
                                    // users to HomeActivity. Both intents clear the task and this
                                    // activity finishes, so back does not return to login.
                                    if(!isRegisteredUserVerified){
                                        Intent intent = new Intent(LogingActivity.this, VerificationActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        Preferences.setPreference(mContext,"mobile_num",mobile_num);
                                        startActivity(intent);
                                        finish();
                                    }
                                    else {
                                        Toast.makeText(LogingActivity.this, ""+loginResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(LogingActivity.this, HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    // Any exception while parsing or storing shows a generic error
                                    // toast and leaves the user on this screen.
                                    e.printStackTrace();
                                    Toast.makeText(LogingActivity.this, getResources().getString(R.string.errorSomethingWentWrong), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        else {
                            // For error statuses, the error body's login value decrypts to JSON
                            // whose message is shown.
                            if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                                progressDialogLogin.dismiss();
                            }
                            try {
                                String responseError = response.errorBody().string();
                                JSONObject jsonObjectError = new JSONObject(responseError);
                                String decryptMeassage = AESUtils.decrypt(ApplicationConstants.ApplicationName, jsonObjectError.getString("login"));
                                JSONObject jsonObjectMeassage = new JSONObject(decryptMeassage);
                                String meassage = jsonObjectMeassage.getString("message");
                                Toast.makeText(LogingActivity.this, " " + meassage, Toast.LENGTH_LONG).show();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            } catch (Exception e) {
                // An error while building or encrypting the request dismisses the dialog; nothing
                // is sent.
                if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                    progressDialogLogin.dismiss();
                }
                e.printStackTrace();
            }
        } else {
            if (progressDialogLogin != null && progressDialogLogin.isShowing()) {
                progressDialogLogin.dismiss();
            }
            // Offline, only a toast is shown and no request is made.
            Toast.makeText(LogingActivity.this, getResources().getString(R.string.txt_validation_signup_submit_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes each app as "package@name" in a JSON array string. For example, package a.b with
     * name Notes gives ["a.b@Notes"], and an empty list gives [].
     */
    private String getJsonStringOfInstalledPackages(List<InstalledApplication> installedApplicationsList) {
        JSONArray packageSet = new JSONArray();
        for (InstalledApplication installedApplication : installedApplicationsList) {
            packageSet.put(installedApplication.getAppPackage() + "@" + installedApplication.getAppName());
        }
        return packageSet.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean eventProcessed = false;

        // The first back press (repeat count 0) sends the whole task to the background instead of
        // finishing the login screen; other keys, and back while it is held down, go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            LogingActivity.this.moveTaskToBack(true);
            eventProcessed = true;
        } else {
            eventProcessed = super.onKeyDown(keyCode, event);
        }

        return eventProcessed;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No action is taken on the result; a granted permission takes effect the next time login
        // is tapped.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_SMS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus moves to the number field unless a CustomEditText already holds it, so a screen
        // that had focus in the password field keeps it there.
        if (!(this.getCurrentFocus() instanceof CustomEditText))
            edtNumber.requestFocus();
        // Each resume reports a screen view named Login Screen through the application's analytics
        // tracker.
        Tracker mTracker = ((RenvaRoApp) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Login Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * In order to check the result of multiple permissions at once
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void multiPermission() {
        // permissionsList collects every missing permission, and permissionsNeeded labels those
        // for which addPermission returned false. For example, with SMS granted and location never
        // asked, permissionsList holds ACCESS_FINE_LOCATION and permissionsNeeded holds GPS.
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.READ_SMS))
            permissionsNeeded.add("Sms");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("GPS");
        // Nothing is requested when both permissions are granted; otherwise the missing ones are
        // requested under MY_PERMISSIONS_REQUEST_READ_SMS.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 1; i <= permissionsNeeded.size(); i++) {
                    requestPermissions(
                            permissionsList.toArray(new String[permissionsList.size()]),
                            MY_PERMISSIONS_REQUEST_READ_SMS);
                }
            } else {
                requestPermissions(
                        permissionsList.toArray(new String[permissionsList.size()]),
                        MY_PERMISSIONS_REQUEST_READ_SMS);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client exists only if getCurrentLocation built it while permission was held, hence
        // the null check; a successful connect triggers onConnected, which reads the location.
        if (isAppHasLocationPermission() && mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart, so the client is disconnected when the activity stops.
        if (isAppHasLocationPermission() && mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Used to get current location co-ordinates at startup and store it in Shared Preference
     */
    public void getCurrentLocation() {
        // On the first call the client is only built and nothing is read; a later call made while
        // connected reads the last known location directly.
        if (isAppHasLocationPermission()) {
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();

            } else if (mGoogleApiClient.isConnected()) {
                // Either fine or coarse permission allows the last-location read.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    if (mLastLocation != null) {
                        // The coordinates are stored in preferences and read back into the fields,
                        // with an empty read falling back to "0.0". getLastLocation returns null
                        // when no fix is known, which leaves the fields unchanged.
                        Preferences.setPreference(mContext, "latitude", String.valueOf(mLastLocation.getLatitude()));
                        Preferences.setPreference(mContext, "longitude", String.valueOf(mLastLocation.getLongitude()));
                        latitude = Preferences.getPreference(mContext, "latitude");
                        longitude = Preferences.getPreference(mContext, "longitude");
                        if (latitude.equalsIgnoreCase("")) {
                            latitude = "0.0";
                        }
                        if (longitude.equalsIgnoreCase("")) {
                            longitude = "0.0";
                        }
                    }
                }
            }
        }
    }

    /**
     * Used to check whether app has runtime location permission or not
     *
     * @return boolean
     */
    public boolean isAppHasLocationPermission() {
        // Below API 23 this is always true, since permissions come with installation; on later
        // versions either fine or coarse location is enough. It uses mContext, so it cannot run
        // before onCreate assigns it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs after the connect started in onStart succeeds. It stores the last known location in
        // preferences and copies it into the latitude and longitude fields used by the next login
        // request; with no known fix the fields keep their previous values, initially "0.0".
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                Preferences.setPreference(mContext, "latitude", String.valueOf(mLastLocation.getLatitude()));
                Preferences.setPreference(mContext, "longitude", String.valueOf(mLastLocation.getLongitude()));
                latitude = Preferences.getPreference(mContext, "latitude");
                longitude = Preferences.getPreference(mContext, "longitude");
                if (latitude.equalsIgnoreCase("")) {
                    latitude = "";
                }
                if (longitude.equalsIgnoreCase("")) {
                    longitude = "";
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
