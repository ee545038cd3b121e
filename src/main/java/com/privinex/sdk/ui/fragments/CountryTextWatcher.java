package com.privinex.sdk.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.privinex.sdk.rest.AdscendSession;

/**
 * Keeps the country answer in step with the typed text: a text that is a country of the list is the
 * answer; any other text clears it and disables Continue.
 */
class CountryTextWatcher implements TextWatcher {
    final CountryFragment fragment;

    CountryTextWatcher(CountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AdscendSession.session().countryIndex = fragment.countries.indexOf(s.toString().trim());
        fragment.continueButton.setEnabled(AdscendSession.session().countryIndex >= 0);
    }
}
