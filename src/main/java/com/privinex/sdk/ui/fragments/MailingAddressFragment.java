package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;

/**
 * Unlike the choice screens, this one reads only index from its arguments and loads no answer list
 * or question text.
 */
public class MailingAddressFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_mailing_address, container, false);

        ((TextView) view.findViewById(R.id.adscend_fragment_mailing_address_questionno)).setText(
                String.format(questionNumberFormat, index - 1)
        );

        final TextInputEditText inputAddress1 = (TextInputEditText)view.findViewById(R.id.adscend_fragment_mailing_address_input_1);
        final TextInputEditText inputAddress2 = (TextInputEditText)view.findViewById(R.id.adscend_fragment_mailing_address_input_2);
        final TextInputEditText inputCity = (TextInputEditText)view.findViewById(R.id.adscend_fragment_mailing_address_city);
        final TextInputEditText inputState = (TextInputEditText)view.findViewById(R.id.adscend_fragment_mailing_address_state);
        final TextInputEditText inputZip = (TextInputEditText)view.findViewById(R.id.adscend_fragment_mailing_zip_state);

        final Button continueButton = (Button) view.findViewById(R.id.adscend_fragment_mailing_address_continuebtn);
        // The Continue listener receives all five fields, including the optional second line.
        continueButton.setOnClickListener(new MailingAddressContinueClickListener(this, inputAddress1, inputAddress2, inputCity, inputState, inputZip));

        Button previousButton = (Button) view.findViewById(R.id.adscend_fragment_mailing_address_previousbtn);
        previousButton.setOnClickListener(new MailingAddressPreviousClickListener(this));

        // A single watcher receives the four required fields and the Continue button, and is
        // attached to each of those four fields.
        TextWatcher watcher = new MailingAddressTextWatcher(this, inputAddress1, inputCity, inputState, inputZip, continueButton);

        // Attached before the fields are filled from the session, so the setText calls below
        // already notify the watcher.
        inputAddress1.addTextChangedListener(watcher);
        inputCity.addTextChangedListener(watcher);
        inputZip.addTextChangedListener(watcher);
        inputState.addTextChangedListener(watcher);


        // Values last saved in the session are written back, so returning to this step shows what
        // was entered before.
        inputAddress1.setText(AdscendSession.session().address1);
        inputAddress2.setText(AdscendSession.session().address2);
        inputCity.setText(AdscendSession.session().city);
        inputState.setText(AdscendSession.session().state);
        inputZip.setText(AdscendSession.session().zip);

        // Text counts as empty after trimming, so a city of only spaces leaves Continue disabled.
        // The optional second line is not part of the test.
        if (inputAddress1.getText().toString().trim().length() > 0 &&
                inputCity.getText().toString().trim().length() > 0 &&
                inputState.getText().toString().trim().length() > 0 &&
                inputZip.getText().toString().trim().length() > 0) {
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }
        return view;
    }
}
