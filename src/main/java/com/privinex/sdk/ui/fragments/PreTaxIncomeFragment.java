/*
 * Asks for the user's pre-tax income through a separate answer chooser and shows the result on a
 * button. The choice's position is kept in AdscendSession.preTaxIndex. onCreate loads the answer
 * list and the question text, and onCreateView restores any stored choice or shows a disabled
 * placeholder state. onActivityResult records a new choice, enables Continue and switches the
 * button to normal text colour.
 */
package com.privinex.sdk.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;

import java.util.ArrayList;
import java.util.Arrays;

public class PreTaxIncomeFragment extends BaseFragment {

    {
        // Position of this screen's question in the questions_list argument, so that list needs at
        // least three entries.
        questionListIndex = 2;
    }

    private Button answerButton;
    private Button continueButton;

    /**
     * Only results carrying the chooser's request code are handled; other results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == AnswerChooserFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The returned position indexes answers, and that position is also the value stored in
            // the session.
            int selected = data.getExtras().getInt("selected_answer");
            answerButton.setText(answers.get(selected));

            // Stored immediately, so the choice survives leaving and re-entering this step.
            AdscendSession.session().preTaxIndex = selected;

            // Any successful choice enables Continue, because every answer here is acceptable.
            continueButton.setEnabled(true);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));

            Log.d(logTag, "user made a choice: " + selected);

        } else if (requestCode == AnswerChooserFragment.REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            // Cancelling only logs, so a previously stored answer and the Continue state stay as
            // they were.
            Log.d(logTag, "User did not choose anything");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            index = getArguments().getInt("index");
            // Answer labels come from a string array resource, and session indexes point into this
            // list.
            String[] answersArray = getResources().getStringArray(R.array.survey_profile_pretax_income);
            answers = new ArrayList<>(Arrays.asList(answersArray));
            questionText = getArguments().getStringArrayList("questions_list").get(questionListIndex);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_pretax_income, container, false);

        ((TextView) view.findViewById(R.id.adscend_fragment_pretax_income_questionno)).setText(
                String.format(questionNumberFormat, index - 1)
        );

        ((TextView)view.findViewById(R.id.adscend_fragment_pretax_income_question)).setText(questionText);

        continueButton = (Button) view.findViewById(R.id.adscend_fragment_pretax_income_continuebtn);
        continueButton.setOnClickListener(new PreTaxIncomeContinueClickListener(this));

        Button previousButton = (Button) view.findViewById(R.id.adscend_fragment_pretax_income_previousbtn);
        previousButton.setOnClickListener(new PreTaxIncomePreviousClickListener(this));

        answerButton = (Button) view.findViewById(R.id.adscend_fragment_pretax_income_answerbtn);
        answerButton.setOnClickListener(new PreTaxIncomeAnswerClickListener(this));

        // A value of -1 means no income has been chosen; any other value must be a valid position
        // in answers.
        if (AdscendSession.session().preTaxIndex != -1) {
            answerButton.setText(answers.get(AdscendSession.session().preTaxIndex));
        } else {
            // With no stored answer, Continue starts off and the button uses the lighter
            // placeholder colour until a choice arrives.
            continueButton.setEnabled(false);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }

        return view;
    }


}
