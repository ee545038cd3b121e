/*
 * Shows a help form that sends the user's issue as a plain-text email. onCreateView inflates the
 * layout, binds the views and loads an interstitial ad. onActivityCreated then prefills the name
 * and number from stored preferences and attaches the submit and spinner listeners, so binding
 * must already be done before init runs. Submitting checks the description and the spinner's
 * subject before it builds the message. onResume hides the host activity's toolbar controls, sets
 * the help title and reports a screen view.
 */
package com.renvaro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.RenvaRoApp;
import com.renvaro.activity.HomeActivity;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomEditText;
import com.renvaro.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class FaqFragment extends BaseFragment {

    /**
     * These fields are set by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so they are valid only between those two calls.
     */
    @Bind(R.id.et_faq_name)
    CustomEditText etFaqName;
    @Bind(R.id.et_faq_number)
    CustomEditText etFaqNumber;
    @Bind(R.id.et_faq_desc)
    CustomEditText etFaqDesc;
    @Bind(R.id.btn_faq_submit)
    Button btnFaqSubmit;
    @Bind(R.id.spinner)
    Spinner spinner;
    /**
     * Holds the host activity, captured in onCreateView and used for toasts, preferences, strings
     * and launching the email intent.
     */
    Context mContext;

    /**
     * Runs from onActivityCreated, after binding, so every field it touches is already set; the
     * name and number come from the stored keys and stay editable.
     */
    private void init() {
        etFaqName.setText(Preferences.getPreference(mContext, "user_name"));
        etFaqNumber.setText(Preferences.getPreference(mContext, "mobile_num"));
        btnFaqSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(getActivity());
                String message = etFaqDesc.getText().toString();
                String subject = String.valueOf(spinner.getSelectedItem());
                // The trim means whitespace-only text such as "  " counts as empty, and because
                // this check comes first a blank description is reported before the subject is
                // checked.
                if (etFaqDesc.getText().toString().trim().length() == 0) {
                    Toast.makeText(mContext, R.string.txt_validation_help_enter_message, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(subject)) {
                    Toast.makeText(mContext, R.string.txrt_validation_help_enter_subject, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Example: name " A ", number "9" and issue "x" give "Name : A\nContact
                        // Number : 9\n\nIssue : x", because each part is trimmed first.
                        String issueMessage = "Name : " + etFaqName.getText().toString().trim();
                        issueMessage += "\nContact Number : " + etFaqNumber.getText().toString().trim();
                        issueMessage += "\n\nIssue : " + etFaqDesc.getText().toString().trim();
                        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mContext.getString(R.string.txt_help_mail_helpdesk_bounty)});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, issueMessage);
                        // Setting the package limits the send to that single app. If that app is
                        // absent, startActivity throws, the catch below only prints the trace, and
                        // the screen shows nothing.
                        emailIntent.setPackage("com.google.android.gm");
                        emailIntent.setType("text/plain");
                        mContext.startActivity(emailIntent);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }
        });

    }

    public void addListenerOnSpinnerItemSelection() {
        spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        addListenerOnSpinnerItemSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faq, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, v);
        // The ad helpers come from BaseFragment, and the ad unit id is read from resources each
        // time the view is created.
        initializeAdMob(getResources().getString(R.string.interstital_help_screen_ad_unit_id));
        requestNewInterstitial();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onNetworkConnected() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).ivWallet.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).ivNotification.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvToolbarRechargeMoney.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvRupeesSymbol.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).btnfab.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).tvProjecttitle.setText(R.string.Help_fragment_title);
        ((HomeActivity) getActivity()).ivNotificationStatus.setVisibility(View.GONE);

        // Get tracker.
        Tracker t = ((RenvaRoApp) getActivity().getApplication()).getDefaultTracker();
        // Set screen name.
        t.setScreenName("Help Screen");
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
