package com.privinex.sdk.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.privinex.sdk.rest.AdscendSession;

/**
 * A country picked from the dropdown. The dropdown is filtered, so the answer is the picked text's
 * position in the full country list.
 */
class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final CountryFragment fragment;

    CountryItemClickListener(CountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdscendSession.session().countryIndex = fragment.countries.indexOf(parent.getItemAtPosition(position));
        fragment.continueButton.setEnabled(AdscendSession.session().countryIndex >= 0);
    }
}
