/*
 * Asks whether the user is of Hispanic descent using a radio group whose labels come from a string
 * array resource. The chosen position is kept in AdscendSession.hispanicIndex. onCreateView labels
 * each button, gives all of them one shared click listener and restores a stored choice. Restoring
 * a stored choice is the only way Continue starts enabled.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;

import java.util.ArrayList;
import java.util.Arrays;

public class HispanicDescentFragment extends BaseFragment {
    {
        // Position of this screen's question in the questions_list argument, so that list needs at
        // least seven entries.
        questionListIndex = 6;
    }

    Button continueButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            index = getArguments().getInt("index");
            String[] answersArray = getResources().getStringArray(R.array.survey_profile_hispanic_answers);
            answers = new ArrayList<>(Arrays.asList(answersArray));
            questionText = getArguments().getStringArrayList("questions_list").get(questionListIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_hispanic_descent, container, false);

        ((TextView) view.findViewById(R.id.adscend_fragment_hispanic_descent_questionno)).setText(
                String.format(questionNumberFormat, index -1)
        );

        ((TextView)view.findViewById(R.id.adscend_fragment_hispanic_descent_question)).setText(questionText);

        continueButton = (Button) view.findViewById(R.id.adscend_fragment_hispanic_descent_continuebtn);
        continueButton.setOnClickListener(new HispanicContinueClickListener(this));

        Button previousButton = (Button) view.findViewById(R.id.adscend_fragment_hispanic_descent_previousbtn);
        previousButton.setOnClickListener(new HispanicPreviousClickListener(this));

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.adscend_fragment_hispanic_descent_radiogroup);

        // One listener instance is shared by every button and also receives the radio group.
        HispanicChoiceClickListener choiceListener = new HispanicChoiceClickListener(this, radioGroup);
        continueButton.setEnabled(false); // disabled by default
        // Button i gets answers[i]. Each child of the group must therefore be a RadioButton, and
        // answers must have at least as many entries as the group has children.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            rb.setText(answers.get(i));
            rb.setOnClickListener(choiceListener);

            // A button is checked only when the stored index equals its position. An index of -1,
            // or any out-of-range value, leaves every button unchecked and Continue disabled.
            if (AdscendSession.session().hispanicIndex == i) {
                rb.setChecked(true);
                continueButton.setEnabled(true);
            }
        }

        return view;
    }
}
