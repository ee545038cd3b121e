/*
 * Runs the sign-up screen: it validates the mobile number, name and password typed by the user,
 * checks SMS and fine-location permissions on API 23 and later, asks the user to confirm the
 * number, then sends an encrypted registration request. Location comes from a Google Play services
 * client that is created and connected from onResume, reconnected in onStart and disconnected in
 * onStop. The client stores coordinates in the latitude and longitude strings that the request
 * reads. On a 201 response the returned user data goes into Preferences and VerificationActivity
 * replaces this screen; 409 and 400 responses are decrypted to show the server's message. One
 * ProgressDialog built in onCreate is shown for the request and dismissed in the response and
 * failure handlers.
 */
package com.renvaro.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.RenvaRoApp;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.dialog.TwoButtonsDialog;
import com.renvaro.dialog.listeners.TwoButtonDialogListener;
import com.renvaro.model.localdb.InstalledApplication;
import com.renvaro.model.register.RegistrationModel;
import com.renvaro.rest.MyWebservice;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.AESUtils;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomButton;
import com.renvaro.util.CustomEditText;
import com.renvaro.util.GPSTracker;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The GoogleApiClient callbacks are implemented here so that the location client built in
 * getCurrentLocation reports back to this activity.
 */
public class RegisterActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * Request code used by every permission request this screen makes, including the combined
     * SMS-and-location request from multiPermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_SMS = 1;
    public static final int MY_PERMISSIONS_REQUEST_READ_LOCATION = 2;

    static String[] PERMISSIONS_READ_SMS = {Manifest.permission.READ_SMS};
    private static String[] PERMISSIONS_LOCATION = {android.Manifest.permission.ACCESS_FINE_LOCATION};

    private static String[] PERMISSIONS = {
            Manifest.permission.READ_SMS,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * These fields are public because RegisterActivity$$ViewBinder assigns them directly; they are
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.edt_number)
    public CustomEditText edtNumber;

    @Bind(R.id.edt_username)
    public CustomEditText edtUserName;

    @Bind(R.id.edt_password)
    public CustomEditText edtPassword;

    @Bind(R.id.ll_login)
    public LinearLayout llLogin;

    @Bind(R.id.btn_signup)
    public CustomButton btnSignUp;

    @Bind(R.id.iv_appLogo)
    public ImageView ivAppLogo;

    Context mContext;

    Tracker mTracker;

    private String registration_id;

    private String imei_id;
    private String device_id;
    private String connection_type;

    private TelephonyManager mTelephonyMgr;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Kept as strings because they go straight into the sign-up JSON; they stay "0.0" until a last
     * known location is read.
     */
    String latitude = "0.0", longitude = "0.0";

    GPSTracker gps;

    double lati, longi;

    /**
     * Permission states captured at the moment sign-up is tapped, before multiPermission may
     * prompt the user.
     */
    int smsPermission, locationPermission;

    /**
     * Shared by apiCallForSignup and its Retrofit callbacks; it is built in onCreate, so nothing
     * may use it before then.
     */
    ProgressDialog dialog;

    /**
     * Trimmed form values copied on a valid tap; apiCallForSignup reads these rather than the text
     * fields, and password is also saved to Preferences after success.
     */
    String user_name, password, mobile_number;

    /**
     * Adds the permission to the list whenever it is not granted, and returns false only when it
     * is not granted and the system says no rationale should be shown. A granted permission, or a
     * denied one that needs a rationale, returns true; for example, READ_SMS denied with a
     * rationale expected gives true and is still added to the list.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Builds the sign-up JSON from the saved form fields, encrypts it and posts it asynchronously.
     * It needs user_name, password and mobile_number already set by the sign-up click, and dialog
     * already built. Without a network it only shows a toast and sends nothing.
     */
    final void apiCallForSignup() {
        if (CommonUtils.isNetworkAvailable(mContext)) {

            // Shown before the request and not cancelable, so the user stays on this screen until
            // a Retrofit callback closes it.
            dialog.show();

            MyWebservice webService = RestClient.getMyWebservice();

            // Every row of the local installed_application table is sent, whether or not it was
            // synced before.
            List<InstalledApplication> allPackages = InstalledApplication.findWithQuery(InstalledApplication.class, "SELECT * FROM installed_application");

            Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            try {
                JSONObject jsonObjectSignup = new JSONObject();
                jsonObjectSignup.put("mobile_number", mobile_number);
                jsonObjectSignup.put("name", user_name);
                jsonObjectSignup.put("password", password);

                // An empty or missing push token is sent as an empty registration_id, so the key
                // is always present.
                if (!TextUtils.isEmpty(Preferences.getPreference(mContext, "gcm_registration_token"))) {

                    jsonObjectSignup.put("registration_id", Preferences.getPreference(mContext, "gcm_registration_token"));

                } else {

                    jsonObjectSignup.put("registration_id", "");
                }

                // These two keys are always sent empty.
                jsonObjectSignup.put("imei_num", "");
                jsonObjectSignup.put("connection_type", "");

                if (!TextUtils.isEmpty(device_id)) {

                    jsonObjectSignup.put("device_id", device_id);
                } else {

                    jsonObjectSignup.put("device_id", "");
                }

                // The array is put as its JSON text, so packages arrives as a string value rather
                // than a nested array.
                jsonObjectSignup.put("packages", getJsonStringOfInstalledPackages(allPackages));


                // An empty or null coordinate is replaced by "0.0" here, so the server always
                // receives a value for latitude and longitude.
                if (!TextUtils.isEmpty(latitude)) {
                    jsonObjectSignup.put("latitude", latitude);
                } else {
                    jsonObjectSignup.put("latitude", "0.0");
                }

                if (!TextUtils.isEmpty(longitude)) {
                    jsonObjectSignup.put("longitude", longitude);

                } else {
                    jsonObjectSignup.put("longitude", "0.0");
                }

                String jsonString = jsonObjectSignup.toString();

                // The request and the responses use AESUtils with the same
                // ApplicationConstants.ApplicationName argument, so the server's "register" fields
                // are decrypted below in the matching way.
                String encryptedJson = AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonString);


                //put encrypted json object with labl "register"
                Call<JsonObject> call = webService.putSignUp(encryptedJson);

                // Retrofit on Android delivers these callbacks on the main thread, so the toasts
                // and dialog calls here touch the UI directly.
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        final String message = response.message();


                        int responseCode = response.code();

                        // body() is filled only for successful codes such as 201; the 409 and 400
                        // branches read errorBody() instead.
                        JsonObject responseData = response.body();

                        // 201 means the account was created; the encrypted "register" field holds
                        // the user data.
                        if (responseCode == HttpURLConnection.HTTP_CREATED) {

                            if (!TextUtils.isEmpty(responseData.get("register").getAsString())) {


                                try {


                                    String responseString = responseData.get("register").getAsString();

                                    String data = AESUtils.decrypt(ApplicationConstants.ApplicationName, responseString);

                                    // Any decrypt or parse failure from here on lands in the catch
                                    // below, which closes the dialog and shows a generic error.
                                    RegistrationModel registrationModel = new Gson().fromJson(data, RegistrationModel.class);

                                    RenvaRoApp application = (RenvaRoApp) mContext.getApplicationContext();
                                    mTracker = application.getDefaultTracker();
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("App register")
                                            .setAction("User registered")
                                            .setLabel("User registered")
                                            .setValue(1)
                                            .build());

                                    // Every installed-app row is marked synced because the full
                                    // list was just sent with the request.
                                    InstalledApplication.executeQuery("UPDATE installed_application SET IS_SYNCED = 1");
                                    Toast.makeText(RegisterActivity.this, "" + registrationModel.getMessage(), Toast.LENGTH_SHORT).show();

                                    // The OTP and user details are stored for the next screen, and
                                    // registered_user_verified is set to false.
                                    Preferences.setPreference(mContext, "register_otp", registrationModel.getData().getOtp());
                                    Preferences.setPreference(mContext, "registered_user_verified", false);
                                    Preferences.setPreference(mContext, "user_id", registrationModel.getData().getUserId());
                                    Preferences.setPreference(mContext, "user_name", registrationModel.getData().getName());
                                    Preferences.setPreference(mContext, "mobile_num", registrationModel.getData().getMobileNumber());
                                    Preferences.setPreference(mContext, "password", password);
                                    Preferences.setPreference(mContext, "user_referral_url", registrationModel.getData().getReferrerUrl());
                                    Preferences.setPreference(mContext, "referrar_flag", registrationModel.getData().getReferrerFlag());

                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();

                                    // NEW_TASK together with CLEAR_TASK empties the existing task,
                                    // so pressing back from VerificationActivity does not return
                                    // to this form.
                                    Intent intent = new Intent(RegisterActivity.this, VerificationActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();
                                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.errorSomethingWentWrong), Toast.LENGTH_LONG).show();
                                }
                            }


                        } else if (responseCode == HttpURLConnection.HTTP_CONFLICT) {

                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();

                            // For 409 the error body holds an encrypted "register" field whose
                            // decrypted JSON carries a message; only that message is shown, and
                            // any failure while reading it is just logged.
                            try {

                                // string() consumes the error body, so it can be read only once.
                                String errorResponse = response.errorBody().string();

                                JSONObject errorObject = new JSONObject(errorResponse);

                                String registerString = errorObject.getString("register");

                                String decryptedData = AESUtils.decrypt(ApplicationConstants.ApplicationName, registerString);

                                JSONObject jObject = new JSONObject(decryptedData);

                                String responseMessage = jObject.getString("message");

                                Toast.makeText(RegisterActivity.this, " " + responseMessage, Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {

                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();

                            // The 400 branch reads its message the same way as the 409 branch
                            // above.
                            try {

                                String responseStringBody = response.errorBody().string();

                                JSONObject jsonObject = new JSONObject(responseStringBody);

                                String encryptedMessage = jsonObject.getString("register");

                                String decryptedData = AESUtils.decrypt(ApplicationConstants.ApplicationName, encryptedMessage);

                                JSONObject jObject = new JSONObject(decryptedData);

                                String responseMessage = jObject.getString("message");

                                Toast.makeText(RegisterActivity.this, " " + responseMessage, Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other status only closes the dialog, without a message.
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        // Network errors, or a body that the converter cannot parse, end here; the
                        // user sees a generic error and can tap again.
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.errorSomethingWentWrong), Toast.LENGTH_LONG).show();

                    }
                });


            } catch (Exception e) {

                // Errors while building or encrypting the JSON end here before anything is queued,
                // so no request is sent.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                e.printStackTrace();
            }
        } else {

            // The dialog was never shown on this path, so the dismiss check normally finds it
            // hidden.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            Toast.makeText(this, R.string.txt_validation_signup_submit_no_internet, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Turns each row into "package@name" inside a JSON array; for example, a row with package
     * com.example.app and name Example gives ["com.example.app@Example"]. An empty list gives
     * "[]", and an exception gives an empty string.
     */
    private String getJsonStringOfInstalledPackages(List<InstalledApplication> list) {
        String jsonString = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (InstalledApplication application : list) {
                jsonArray.put(application.getAppPackage() + "@" + application.getAppName());
            }

            jsonString = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Wires the two click handlers; it must run after ButterKnife.bind so the bound views are not
     * null.
     */
    private void init() {

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonUtils.hideKeyboard(RegisterActivity.this);

                // Checks run in order and stop at the first failure, focusing the field at fault.
                // For the number they test empty, a leading 0, then fewer than 10 characters, so
                // "0987654321" fails the second test and "98765" the third. The empty test must
                // stay first so charAt(0) below never sees an empty string.
                if (edtNumber.getText().toString().trim().length() == 0) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_mobilenum_length, Toast.LENGTH_LONG).show();
                    edtNumber.requestFocus();
                } else if (edtNumber.getText().toString().trim().charAt(0) == '0') {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_mobilenum_firstchar_zero, Toast.LENGTH_LONG).show();
                    edtNumber.requestFocus();
                } else if (edtNumber.getText().toString().trim().length() < 10) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_mobilenum_length, Toast.LENGTH_LONG).show();
                    edtNumber.requestFocus();
                } else if (edtUserName.getText().toString().trim().length() == 0) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_blank_name, Toast.LENGTH_LONG).show();
                    edtUserName.requestFocus();
                } else if (!Pattern.compile("^[a-zA-Z ].+$").matcher(edtUserName.getText().toString().trim()).matches()) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_name_nodigits, Toast.LENGTH_LONG).show();
                    edtUserName.requestFocus();
                } else if (edtUserName.getText().toString().trim().length() < 3) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_name_min_chars, Toast.LENGTH_LONG).show();
                    edtUserName.requestFocus();
                } else if (edtUserName.getText().toString().trim().length() > 30) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_name_max_chars, Toast.LENGTH_LONG).show();
                    edtUserName.requestFocus();
                } else if (Character.isWhitespace(edtUserName.getText().toString().charAt(0))) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_name_first_char_space, Toast.LENGTH_LONG).show();
                    edtUserName.requestFocus();
                } else if (edtPassword.getText().toString().trim().length() == 0) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_blank_password, Toast.LENGTH_LONG).show();
                    edtPassword.requestFocus();
                } else if (edtPassword.getText().toString().trim().length() < 6) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_validation_signup_password_min_chars, Toast.LENGTH_LONG).show();
                    edtPassword.requestFocus();
                } else if (edtPassword.getText().toString().trim().length() > 16) {
                    Toast.makeText(RegisterActivity.this, R.string.txt_signup_password_max_chars, Toast.LENGTH_LONG).show();
                    edtPassword.requestFocus();
                } else {


                    // Values are trimmed before being stored, so the request sends exactly what
                    // the checks measured.
                    user_name = edtUserName.getText().toString().trim();
                    password = edtPassword.getText().toString().trim();
                    mobile_number = edtNumber.getText().toString().trim();

                    CommonUtils.hideKeyboard(RegisterActivity.this);

                    // Runtime permissions exist from API 23 on; older versions go straight to the
                    // confirm dialog.
                    if (Build.VERSION.SDK_INT > 22) {

                        // States are read before multiPermission runs, so the decision below
                        // reflects what was granted when the button was tapped, not any answer
                        // given later in the system prompt.
                        smsPermission = checkSelfPermission(Manifest.permission.READ_SMS);
                        locationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                        multiPermission();

                        if (smsPermission == PackageManager.PERMISSION_GRANTED && locationPermission == PackageManager.PERMISSION_GRANTED) {
                            showConfirmMobileDialog();
                        } else {
                            // When either permission is missing, no confirm dialog appears on this
                            // tap; a later tap that finds both granted shows it.
                            requestPermissions(PERMISSIONS_READ_SMS, MY_PERMISSIONS_REQUEST_READ_SMS);
                        }

                    } else {
                        showConfirmMobileDialog();
                    }
                }

            }
        });

        // The login link replaces this screen with LogingActivity and clears the task.
        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LogingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Asks the user to confirm the trimmed number. Confirm starts apiCallForSignup and Edit
     * returns focus to the number field, so in this class the request is only sent after this
     * confirmation.
     */
    final void showConfirmMobileDialog() {

        TwoButtonsDialog twoButtonsDialog = new TwoButtonsDialog(mContext, "Confirm Mobile Number", "Please Confirm Your Mobile Number : " + edtNumber.getText().toString().trim() + "\n\nwe will verify this number by sending OTP.", "Confirm", "Edit", new TwoButtonDialogListener() {
            @Override
            public void onPositiveButtonClicked(Dialog dialog) {
                dialog.dismiss();
                apiCallForSignup();
            }

            @Override
            public void onNagativeButtonClicked(Dialog dialog) {
                dialog.dismiss();
                edtNumber.requestFocus();
            }
        });

        twoButtonsDialog.show();
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(RegisterActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Does nothing without location permission. The first call builds and connects the client, and
     * onConnected then reads the location. Later calls while connected read the last known
     * location directly, and a client that exists but is not connected is left for onStart to
     * reconnect.
     */
    public void getCurrentLocation() {

        if (isAppHasLocationPermission()) {

            if (mGoogleApiClient == null) {

                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                mGoogleApiClient.connect();

            } else if (mGoogleApiClient.isConnected()) {


                // Fine and coarse location are both checked because either one allows
                // getLastLocation.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                } else {

                    Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                    if (mLastLocation != null) {

                        // The coordinates are saved in Preferences and read back into the fields,
                        // and an empty read falls back to "0.0".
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
     * Takes a one-off GPSTracker reading into lati and longi; when no location is available,
     * GPSTracker shows its settings prompt instead.
     */
    public void getLocation() {

        gps = new GPSTracker(RegisterActivity.this);

        if (gps.canGetLocation()) {

            lati = gps.getLatitude();
            longi = gps.getLongitude();

        } else {
            gps.showSettingsAlert();
        }

    }

    /**
     * Before API 23 permissions are granted at install time, so this returns true; from API 23 on,
     * either fine or coarse location is enough.
     */
    public boolean isAppHasLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            return true;

        } else if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Collects READ_SMS and ACCESS_FINE_LOCATION when they are not granted and requests them
     * together under MY_PERMISSIONS_REQUEST_READ_SMS; nothing is requested when both are already
     * granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void multiPermission() {
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.READ_SMS))
            permissionsNeeded.add("Sms");


        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("GPS");


        // permissionsList holds every missing permission, while permissionsNeeded holds only those
        // that addPermission judged to need no rationale.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = " " + permissionsNeeded.get(0);
                for (int i = 1; i <= permissionsNeeded.size(); i++)
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            MY_PERMISSIONS_REQUEST_READ_SMS);
            } else {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        MY_PERMISSIONS_REQUEST_READ_SMS);
            }
        }
    }

    /**
     * Called once the client from getCurrentLocation connects, and reads the last known location
     * into latitude and longitude through Preferences. getLastLocation can return null, and then
     * the fields keep their previous values. Empty values are not replaced with "0.0" here;
     * apiCallForSignup does that when it builds the request.
     */
    @Override
    public void onConnected(Bundle bundle) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


        } else {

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

    /**
     * Binds views, caches the context, and sets up logo sizing, the progress dialog and the SIM
     * operator name, then wires clicks and takes a GPSTracker reading. ButterKnife.bind must
     * follow setContentView directly, since every later step uses the bound views.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // mContext is read by the Preferences calls, the permission checks and the request code,
        // so it is set before any of them run.
        mContext = this;

        registration_id = Preferences.getPreference(mContext, "gcm_registration_token");

        // Runs after the first layout, when the window width is known, and removes itself so later
        // layouts do not resize the logo again.
        ivAppLogo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = ivAppLogo.getViewTreeObserver();

                // removeGlobalOnLayoutListener is the pre-API-16 name for the same call.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeGlobalOnLayoutListener(this);
                } else {
                    obs.removeOnGlobalLayoutListener(this);
                }

                ViewGroup.LayoutParams lp = ivAppLogo.getLayoutParams();

                // Both sides start at a third of the window width, so a 1080 px wide window gives
                // 360 by 360. The height is then reset to WRAP_CONTENT below, so only the width
                // stays fixed.
                lp.height = getWindow().getDecorView().getWidth() / 3;
                lp.width = getWindow().getDecorView().getWidth() / 3;


                ivAppLogo.setImageResource(R.mipmap.validation);

                ivAppLogo.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ivAppLogo.requestLayout(); // This calls onMeasure.
            }
        });


        // ANDROID_ID is kept for the request's device_id; an empty value is sent as an empty
        // string.
        device_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        // Not cancelable, so the back button cannot close it while a request is pending.
        dialog.setCancelable(false);

        mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = mTelephonyMgr.getSimOperatorName();

        Preferences.setPreference(mContext, "simOperatorName", operatorName);

        init();

        getLocation();

    }

    @Override
    public void onNetworkConnected() {

    }

    /**
     * Only the shared request code is handled, and a grant does not continue sign-up by itself;
     * the next tap on the button does.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_SMS: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                }

                return;
            }

        }
    }

    /**
     * Focuses the number field unless an edit text already has focus, so coming back to the screen
     * does not pull focus away from the field being edited. It also reports the screen view and
     * refreshes the location; on the first resume this creates the location client.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!(getCurrentFocus() instanceof CustomEditText)) {

            edtNumber.requestFocus();
        }

        RenvaRoApp application = (RenvaRoApp) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("SignUp Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        getCurrentLocation();
    }

    /**
     * On the first start the client does not exist yet, because it is created in onResume; later
     * starts reconnect the client that onStop disconnected.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isAppHasLocationPermission()) {
            if (mGoogleApiClient != null)
                mGoogleApiClient.connect();
        }
    }

    /**
     * The client is disconnected while the screen is not visible, and onStart reconnects it.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (isAppHasLocationPermission()) {
            if (mGoogleApiClient != null)
                mGoogleApiClient.disconnect();
        }
    }
}
