/*
 * Lets the user pick a country by typing into a completion field backed by a country list from
 * resources. The choice is kept as a position in that list in AdscendSession.countryIndex.
 * onCreate loads the list, and onCreateView wires up the field, the navigation buttons and the
 * restored value. The item-click listener and the text watcher both receive the fragment itself.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;

import java.util.Arrays;
import java.util.List;

public class CountryFragment extends BaseFragment {

    /**
     * Fixed-size list from Arrays.asList. countryIndex values index into it, so its order must
     * match the order used when the index was stored.
     */
    List<String> countries;
    Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            index = getArguments().getInt("index");

            countries = Arrays.asList(getResources().getStringArray(R.array.survey_profile_countries));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_country, container, false);

        ((TextView) view.findViewById(R.id.adscend_fragment_country_questionno)).setText(
                String.format(questionNumberFormat, index -1)
        );

        continueButton = (Button) view.findViewById(R.id.adscend_fragment_country_continuebtn);
        continueButton.setOnClickListener(new CountryContinueClickListener(this));

        Button previousButton = (Button) view.findViewById(R.id.adscend_fragment_country_previousbtn);
        previousButton.setOnClickListener(new CountryPreviousClickListener(this));

        // The adapter filters this list for the dropdown as the user types.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(),
                android.R.layout.simple_dropdown_item_1line,
                countries
        );

        AutoCompleteTextView countryInput = (AutoCompleteTextView) view.findViewById(R.id.fragment_country_input);
        countryInput.setAdapter(adapter);

        countryInput.setOnItemClickListener(new CountryItemClickListener(this));

        countryInput.addTextChangedListener(new CountryTextWatcher(this));

        // Runs after the text watcher is attached, so restoring the text notifies that watcher.
        // The setEnabled calls come after the restore and decide the starting Continue state. A
        // negative countryIndex means no country has been chosen yet.
        if (AdscendSession.session().countryIndex >= 0) {
            countryInput.setText(countries.get(AdscendSession.session().countryIndex));
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }
        return view;
    }
}
