package com.privinex.sdk.ui.fragments;

import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables Continue only while address line 1, city, state and zip all hold more than blanks.
 */
class MailingAddressTextWatcher implements TextWatcher {
    final MailingAddressFragment fragment;
    final TextInputEditText address1;
    final TextInputEditText city;
    final TextInputEditText state;
    final TextInputEditText zip;
    final Button continueButton;

    MailingAddressTextWatcher(MailingAddressFragment fragment, TextInputEditText address1, TextInputEditText city,
                              TextInputEditText state, TextInputEditText zip, Button continueButton) {
        this.fragment = fragment;
        this.address1 = address1;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.continueButton = continueButton;
    }

    /**
     * Only the text after a change matters, so the before and during callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A field holding only spaces trims to length 0, so "   " in city keeps the button
        // disabled; the && chain stops at the first empty field.
        continueButton.setEnabled(address1.getText().toString().trim().length() > 0 &&
                city.getText().toString().trim().length() > 0 &&
                state.getText().toString().trim().length() > 0 &&
                zip.getText().toString().trim().length() > 0);
    }
}
