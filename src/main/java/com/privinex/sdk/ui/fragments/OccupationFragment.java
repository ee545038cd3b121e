/*
 * Asks for the user's primary occupation by opening a separate answer chooser and showing the
 * result on a button. The choice's position is kept in AdscendSession.occupationIndex. onCreate
 * loads the answer list and the question text, and onCreateView restores any stored choice.
 * onActivityResult records a new choice and enables Continue, while a cancelled chooser leaves
 * everything as it was.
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

public class OccupationFragment extends BaseFragment {

    {
        // Position of this screen's question in the questions_list argument, so that list needs at
        // least six entries.
        questionListIndex = 5;
    }

    private Button answerButton;
    private Button continueButton;

    /**
     * Only results carrying the chooser's request code are handled; other results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == AnswerChooserFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The returned position indexes answers, and that position is also the value kept in
            // the session.
            int selected = data.getExtras().getInt("selected_answer");
            answerButton.setText(answers.get(selected));

            // Stored right away, so leaving and returning to this step restores the choice.
            AdscendSession.session().occupationIndex = selected;

            // Any successful choice enables Continue, because every answer here is acceptable.
            continueButton.setEnabled(true);

            // Black text marks that a real answer is now shown.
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
            String[] answersArray = getResources().getStringArray(R.array.survey_primary_occupation);
            answers = new ArrayList<>(Arrays.asList(answersArray));
            questionText = getArguments().getStringArrayList("questions_list").get(questionListIndex);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_primary_occupation, container, false);

        ((TextView) view.findViewById(R.id.adscend_fragment_primary_occupation_questionno)).setText(
                String.format(questionNumberFormat, index - 1)
        );

        ((TextView)view.findViewById(R.id.adscend_fragment_primary_occupation_question)).setText(questionText);

        continueButton = (Button) view.findViewById(R.id.adscend_fragment_primary_occupation_continuebtn);
        continueButton.setOnClickListener(new OccupationContinueClickListener(this));

        Button previousButton = (Button) view.findViewById(R.id.adscend_fragment_primary_occupation_previousbtn);
        previousButton.setOnClickListener(new OccupationPreviousClickListener(this));

        answerButton = (Button) view.findViewById(R.id.adscend_fragment_primary_occupation_answerbtn);
        answerButton.setOnClickListener(new OccupationAnswerClickListener(this));

        // With no stored answer, Continue is disabled until a choice comes back.
        if (AdscendSession.session().occupationIndex != -1) {
            // A stored index is shown as its answer text; Continue is not changed here, so it
            // keeps its inflated state.
            answerButton.setText(answers.get(AdscendSession.session().occupationIndex));
        } else {
            continueButton.setEnabled(false);
        }

        return view;
    }


}
