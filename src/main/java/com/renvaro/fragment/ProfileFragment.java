/*
 * Shows the user's saved profile in a form, checks the edits when Save is pressed and sends them
 * to the server encrypted. onCreateView binds the views, loads the education and occupation lists,
 * then fills the form from stored preferences through setScreenData. Save runs initValidations,
 * which reads every field into member variables, stops at the first failed check with a toast, and
 * otherwise builds a JSON body for apiCallForUpdateProfile. A successful reply writes the form
 * back to preferences and reloads the screen from them. When the fragment was opened from the
 * redeem flow, it also moves on to RechargeFragment.
 */
package com.renvaro.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.renvaro.RenvaRoApp;
import com.renvaro.activity.HomeActivity;
import com.renvaro.constants.ApplicationConstants;
import com.renvaro.rest.RestClient;
import com.renvaro.rewards.R;
import com.renvaro.util.AESUtils;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomEditText;
import com.renvaro.util.PopupListUtility;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {
    /**
     * Held as a field so the asynchronous callbacks can dismiss the same dialog that the request
     * opened.
     */
    ProgressDialog progressDialog;
    @Bind(R.id.edt_name)
    CustomEditText edtName;
    @Bind(R.id.edt_email)
    CustomEditText edtEmail;
    @Bind(R.id.edt_age)
    CustomEditText edtAge;
    @Bind(R.id.rb_gender_male)
    RadioButton rbGenderMale;
    @Bind(R.id.rb_gender_female)
    RadioButton rbGenderFemale;
    @Bind(R.id.rg_gender_profile)
    RadioGroup rgGenderProfile;
    @Bind(R.id.sp_education_profile)
    Spinner spEducationProfile;
    @Bind(R.id.sp_occupation_profile)
    Spinner spOccupationProfile;
    @Bind(R.id.edt_zipcode)
    CustomEditText edtZipcode;
    @Bind(R.id.edt_state)
    CustomEditText edtState;
    @Bind(R.id.edt_address)
    CustomEditText edtAddress;
    @Bind(R.id.btn_save_profile)
    Button btnSaveProfile;
    @Bind(R.id.edt_city)
    CustomEditText edtCity;
    Context mContext;
    /**
     * Each of these fields is refreshed from the form by initValidations on every Save, and the
     * success callback reads gender, education, occupation and fullName from them.
     */
    String fullName = "";
    private String emailId = "";
    private int age = 0;
    String gender = "";
    String education = "";
    String occupation = "";
    private String city = "";
    private String pinCode = "";
    private String state = "";
    private String address = "";
    private List<String> educationList;
    private List<String> occupationList;
    private RadioButton genderRb;
    private int selectedRBId;
    private String strGender = "";

    /**
     * Without a network the method returns at once with no dialog or message. Otherwise the dialog
     * stays up until one of the callbacks, or the catch below, dismisses it.
     */
    private void apiCallForUpdateProfile(String jsonObject) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("loading...");
            progressDialog.show();
            try {
                // The plain JSON text is encrypted with the key constant before it is sent, and
                // the reply's user_profile value is decrypted with the same constant.
                Call<JsonObject> updateProfileCall = RestClient.getMyWebservice().userProfileCall(
                        AESUtils.encrypt(ApplicationConstants.ApplicationName, jsonObject));
                // enqueue runs the request in the background, and Retrofit on Android delivers
                // onFailure or onResponse on the main thread, so the toasts and view updates below
                // may touch the UI.
                updateProfileCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The failure toast appears only if the dialog was still showing and the
                        // call was not cancelled, so a cancelled request ends silently.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            if (call != null && !call.isCanceled()) {
                                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only HTTP 200 counts as success. Any other status is handled by the else
                        // branch, which reads the error body.
                        if (response.code() == 200) {
                            JsonObject responseObj = response.body();
                            // The body must carry a non-empty user_profile string. That string is
                            // encrypted JSON with its own code and message, so HTTP 200 alone does
                            // not mean the save succeeded.
                            if (!TextUtils.isEmpty(responseObj.get("user_profile").getAsString())) {
                                try {
                                    Map<String, Object> eventValue = new HashMap<String, Object>();
                                    // The save event is tracked with an empty value map as soon as
                                    // the encrypted payload is present, before the inner code is
                                    // checked.
                                    AppsFlyerLib.getInstance().trackEvent(getActivity(), "Profile_Button_Save_Clicks", eventValue);
                                    String userProfileData = responseObj.get("user_profile").getAsString();
                                    String data = AESUtils.decrypt(ApplicationConstants.ApplicationName, userProfileData);
                                    Gson gson = new Gson();
                                    JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                                    if (jsonObject != null) {
                                        if (jsonObject.has("code")) {
                                            // An inner code of 200 is the real success. Any other
                                            // code, or a missing one, leaves the form and
                                            // preferences unchanged and shows nothing.
                                            if (jsonObject.get("code").getAsInt() == 200) {
                                                Toast.makeText(getActivity(), jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                                ((HomeActivity) getActivity()).tvUserName.setText(fullName);
                                                Preferences.setPreference(getActivity(), "user_name", edtName.getText().toString().trim());
                                                Preferences.setPreference(getActivity(), "user_email", edtEmail.getText().toString().trim());
                                                Preferences.setPreference(getActivity(), "user_age", edtAge.getText().toString().trim());
                                                Preferences.setPreference(getActivity(), "user_gender", gender);
                                                Preferences.setPreference(getActivity(), "user_education", education);
                                                Preferences.setPreference(getActivity(), "user_occupation", occupation);
                                                Preferences.setPreference(getActivity(), "user_zipcode", edtZipcode.getText().toString().trim());
                                                Preferences.setPreference(getActivity(), "user_city", edtCity.getText().toString().trim());
                                                Preferences.setPreference(getActivity(), "user_state", edtState.getText().toString().trim());
                                                Preferences.setPreference(getActivity(), "user_address", edtAddress.getText().toString().trim());
                                                // Stores a boolean flag, separate from the string
                                                // fields, marking that the profile has been saved at
                                                // least once.
                                                Preferences.setPreference(getActivity(), "user_profile_updated", true);
                                                // Reloads the form from the preferences just
                                                // written, so the fields now show their trimmed
                                                // values.
                                                setScreenData();
                                                // The default "" avoids a null when isFrom is
                                                // absent. compareToIgnoreCase means "redeem" or
                                                // "REDEEM" also starts the recharge screen.
                                                if (getArguments() != null && getArguments().getString("isFrom", "").compareToIgnoreCase("Redeem") == 0) {
                                                    if (getActivity() instanceof HomeActivity) {
                                                        ((HomeActivity) getActivity()).loadFragment(new RechargeFragment(),
                                                                ContextCompat.getColor(mContext, R.color.colorPrimary));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                // A failed request uses the same envelope as a success, an
                                // encrypted user_profile value. Its decrypted message is shown
                                // with a leading space, and any parsing error is only printed.
                                String errBody = response.errorBody().string();
                                JSONObject errObj = new JSONObject(errBody);
                                String res = errObj.getString("user_profile");
                                String decrypted = AESUtils.decrypt(ApplicationConstants.ApplicationName, res);
                                JSONObject jo = new JSONObject(decrypted);
                                String errMsg = jo.getString("message");
                                Toast.makeText(getActivity(), " " + errMsg, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Reached if encrypting the body or building the call throws. The dialog is closed
                // here because no callback will ever run.
                e.printStackTrace();
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Must run after the views are bound and before setScreenData, which needs both lists to map
     * stored values to spinner positions.
     */
    private void init() {
        // These are the same string arrays the popups offer, so a stored value restores its
        // spinner position only if it matches an entry exactly.
        occupationList = Arrays.asList(getResources().getStringArray(R.array.ocupation_profile));
        educationList = Arrays.asList(getResources().getStringArray(R.array.education_profile));
        spEducationProfile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // One list opens when the tap ends; the touch is consumed, so the Spinner's own
                // drop-down does not open as well.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP)
                    return true;
                // Screen position of the view, used to place the popup window
                int[] pos = new int[2];
                view.getLocationOnScreen(pos);
                // The popup receives the activity, a title, the list, the anchor view, its screen
                // x and y, and its width, so the list can match the spinner's width.
                PopupListUtility popupListUtility = new PopupListUtility(((HomeActivity) getActivity()), "Education", educationList,
                        view, pos[0], pos[1], view.getWidth());
                popupListUtility.showAsDropDown(view, 0, 0);
                return true;
            }
        });
        spOccupationProfile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Works like the education listener. Every touch is consumed, and only the release
                // of a tap opens the popup.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP)
                    return true;
                // Screen position of the view, used to place the popup window
                int[] pos = new int[2];
                view.getLocationOnScreen(pos);
                PopupListUtility popupListUtility = new PopupListUtility(((HomeActivity) getActivity()), "Occupation", occupationList,
                        view, pos[0], pos[1], view.getWidth());
                popupListUtility.showAsDropDown(view, 0, 0);
                return true;
            }
        });
        rgGenderProfile.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // A checkedId of -1 means the group was cleared, so neither a missing button nor a
                // cleared group overwrites strGender. The Save path reads gender from the checked
                // button, not from strGender.
                if (null != rb && checkedId > -1) {
                    strGender = rb.getText().toString();
                }
            }
        });
    }

    /**
     * view is the fragment's root, captured in onClick, so the checked radio button can be looked
     * up within it.
     */
    final void initValidations(View view) {
        fullName = edtName.getText().toString();
        emailId = edtEmail.getText().toString();
        // An empty age field leaves age at its previous value, but the empty-age check below still
        // stops submission in that case.
        if (edtAge.getText().toString().length() != 0)
            age = Integer.parseInt(edtAge.getText().toString());
        selectedRBId = rgGenderProfile.getCheckedRadioButtonId();
        genderRb = (RadioButton) view.findViewById(selectedRBId);
        gender = genderRb.getText().toString();
        // The spinners' selected items are what get sent, and setScreenData sets them to the
        // stored values or to position 0.
        education = spEducationProfile.getSelectedItem().toString();
        occupation = spOccupationProfile.getSelectedItem().toString();
        pinCode = edtZipcode.getText().toString();
        city = edtCity.getText().toString();
        state = edtState.getText().toString();
        address = edtAddress.getText().toString();
        // Checks run in this order and only the first failure is reported. Address is never
        // checked, so an empty address is sent as "".
        if (fullName.length() == 0) {
            Toast.makeText(getActivity(), R.string.txt_validation_signup_blank_name, Toast.LENGTH_SHORT).show();
        } else if (!isValidFullName(fullName)) {
            Toast.makeText(getActivity(), R.string.txt_validation_profile_length_name, Toast.LENGTH_SHORT).show();
        } else if (emailId.length() == 0) {
            Toast.makeText(getActivity(), R.string.txt_validation_profile_empty_email, Toast.LENGTH_SHORT).show();
        } else if (!isValidEmail(emailId)) {
            Toast.makeText(getActivity(), R.string.txt_validation_profile_valid_email, Toast.LENGTH_SHORT).show();
        } else if (edtAge.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), R.string.txt_validation_profile_empty_age, Toast.LENGTH_SHORT).show();
        } else if (!isValidAge(age)) {
            Toast.makeText(getActivity(), R.string.txt_validation_profile_valid_age, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pinCode.trim())) {
            Toast.makeText(getActivity(), R.string.txt_validation_zip_missing, Toast.LENGTH_SHORT).show();
        } else if (!isValidZipCode(pinCode)) {
            Toast.makeText(getActivity(), R.string.txt_validation_profile_valid_pincode, Toast.LENGTH_SHORT).show();
        } else if (city.length() == 0) {
            Toast.makeText(getActivity(), R.string.txt_validation_profile_empty_city, Toast.LENGTH_SHORT).show();
        } else if (state.length() == 0) {
            Toast.makeText(getActivity(), R.string.txt_validation_profile_empty_state, Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.hideKeyboard(getActivity());
            JSONObject jsonObject = new JSONObject();
            try {
                // user_id comes from preferences, not from the form. age is sent as a string, so
                // 25 becomes "25".
                jsonObject.put("user_id", Preferences.getPreference(getActivity(), "user_id"));
                jsonObject.put("name", fullName);
                jsonObject.put("email", emailId);
                jsonObject.put("age", age + "");
                jsonObject.put("gender", gender);
                jsonObject.put("education", education);
                jsonObject.put("occupation", occupation);
                jsonObject.put("city", city);
                jsonObject.put("zip", pinCode);
                jsonObject.put("state", state);
                jsonObject.put("address", address);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The JSON text is handed over unencrypted, and apiCallForUpdateProfile encrypts it.
            apiCallForUpdateProfile(jsonObject.toString());
        }
    }

    /**
     * Accepts 10 to 99 inclusive: 9 and 100 fail, 10 and 99 pass.
     */
    private boolean isValidAge(int age) {
        if (age >= 10 && age < 100)
            return true;
        return false;
    }

    private boolean isValidEmail(String emailId) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[\\w!#$%&’*+/=?`{|}~^-]+(?:\\.[\\w!#$%&’*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(emailId);
        return matcher.matches();
    }

    private boolean isValidFullName(String fullName) {
        // Counts raw characters, spaces included, so the length must be 4 to 29: "Anna" passes and
        // "Bob" fails.
        if (fullName.length() > 3 && fullName.length() < 30)
            return true;
        else
            return false;
    }

    private boolean isValidZipCode(String pinCode) {
        // Only the length is checked, exactly six characters, so "110001" passes, "12345" fails,
        // and six letters would also pass.
        if (pinCode.length() == 6)
            return true;
        else
            return false;
    }

    /**
     * A field is overwritten only when its stored value is non-empty, so missing preferences leave
     * the current text in place. Each edit field's cursor is moved to the end of the loaded text.
     */
    final void setScreenData() {
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_name"))) {
            edtName.setText(Preferences.getPreference(getActivity(), "user_name"));
            edtName.setSelection(edtName.getText().length());
        }
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_email"))) {
            edtEmail.setText(Preferences.getPreference(getActivity(), "user_email"));
            edtEmail.setSelection(edtEmail.getText().length());
        }
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_age"))) {
            edtAge.setText(Preferences.getPreference(getActivity(), "user_age"));
            edtAge.setSelection(edtAge.getText().length());
        }
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_gender"))) {
            // Any stored gender other than "Male", in any case, checks the female button.
            if (Preferences.getPreference(getActivity(), "user_gender").compareToIgnoreCase("Male") == 0) {
                rbGenderMale.setChecked(true);
            } else {
                rbGenderFemale.setChecked(true);
            }
        }

        // Position 0 is used when no education is stored or the stored one is not in the list. For
        // example, a value dropped from the array resets the spinner to its first entry.
        int pos = 0;
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_education"))) {
            if (educationList.contains(Preferences.getPreference(getActivity(), "user_education")))
                pos = educationList.indexOf(Preferences.getPreference(getActivity(), "user_education"));
        }
        spEducationProfile.setSelection(pos);

        int designPos = 0;
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_occupation"))) {
            if (occupationList.contains(Preferences.getPreference(getActivity(), "user_occupation")))
                designPos = occupationList.indexOf(Preferences.getPreference(getActivity(), "user_occupation"));
        }
        spOccupationProfile.setSelection(designPos);

        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_zipcode"))) {
            edtZipcode.setText(Preferences.getPreference(getActivity(), "user_zipcode"));
            edtZipcode.setSelection(edtZipcode.getText().length());
        }
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_city"))) {
            edtCity.setText(Preferences.getPreference(getActivity(), "user_city"));
            edtCity.setSelection(edtCity.getText().length());
        }
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_state"))) {
            edtState.setText(Preferences.getPreference(getActivity(), "user_state"));
            edtState.setSelection(edtState.getText().length());
        }
        if (!TextUtils.isEmpty(Preferences.getPreference(getActivity(), "user_address"))) {
            edtAddress.setText(Preferences.getPreference(getActivity(), "user_address"));
            edtAddress.setSelection(edtAddress.getText().length());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it, and the fragment manager adds the returned
        // view to container.
        final View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before init and setScreenData, which both use the bound fields.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        init();
        setScreenData();
        btnSaveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the captured root view lets initValidations find the checked radio
                // button by id.
                initValidations(view);
            }
        });
        // Sets up the interstitial ad with this screen's ad unit id from resources, then requests
        // an ad. Both methods come from BaseFragment.
        initializeAdMob(getResources().getString(R.string.interstital_profile_screen_ad_unit_id));
        requestNewInterstitial();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so callbacks that arrive after the view is gone must not use
        // them.
        ButterKnife.unbind(this);
    }

    /**
     * Nothing is reloaded when the network comes back, and the user must press Save again.
     */
    @Override
    public void onNetworkConnected() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus moves to the name field only when no CustomEditText holds it. A null current focus
        // also fails instanceof, so the name field gets focus then too.
        if (!(getActivity().getCurrentFocus() instanceof CustomEditText))
            edtName.requestFocus();
        ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).btnfab.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvProjecttitle.setText("Profile");
        ((HomeActivity) getActivity()).ivNotificationStatus.setVisibility(View.GONE);
        // Sends one screen-view hit each time the fragment resumes, so returning to this screen
        // counts again.
        Tracker mTracker = ((RenvaRoApp) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("Profile Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts AppsFlyer tracking for the application each time the view is created. The key
        // string is passed to the library unchanged.
        AppsFlyerLib.getInstance().startTracking(getActivity().getApplication(), "YOUR_APPSFLYER_DEV_KEY");
    }

}
