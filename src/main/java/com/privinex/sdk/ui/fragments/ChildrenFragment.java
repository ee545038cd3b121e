/*
 * Asks how many children the user has and, for every answer except the last, a date of birth; both
 * are kept in the shared AdscendSession. An answer comes back from the chooser through
 * onActivityResult. That handler stores the answer's index, clears any stored date and shows or
 * hides the date row. A date comes from a picker opened by DobClickListener and is applied through
 * setDate. onCreateView rebuilds the screen from the session, so earlier choices reappear when the
 * user returns to this step.
 */
package com.privinex.sdk.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static java.util.Calendar.DATE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

public class ChildrenFragment extends BaseFragment {

    private TextView dobLabel;
    private TextView dobButton;
    private View dobUnderline;
    private Button answerButton;
    private Button continueButton;
    {
        // Position of this screen's question in the questions_list argument read in onCreate.
        questionListIndex = 8;
    }

    /**
     * Shared with DobClickListener, which opens the picker at this calendar's fields. It starts at
     * the current date and afterwards holds each date passed to setDate.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Writes the date into the calendar, shows it as MM/dd/yy and stores it in the session. The
     * month is zero-based as in Calendar, so month 0 with date 5 displays as 01/05 followed by the
     * two-digit year. Setting a date always enables Continue.
     */
    final void setDate(int year, int month, int date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy", Locale.US);

        calendar.set(YEAR, year);
        calendar.set(MONTH, month);
        calendar.set(DATE, date);

        dobButton.setText(formatter.format(calendar.getTime()));

        AdscendSession.session().childDob = calendar.getTime();

        continueButton.setEnabled(true);
        dobButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
    }

    /**
     * Handed to the date picker by DobClickListener as its date-set callback.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new ChildDateSetListener(this);

    /**
     * Handles the result of the answer chooser; results with any other request code are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == AnswerChooserFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The extra is a position in answers, and that same position is what the session
            // keeps.
            int selected = data.getExtras().getInt("selected_answer");
            answerButton.setText(answers.get(selected));

            AdscendSession.session().childrenAnswerIndex = selected;

            answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            // A new answer always drops a stored date and resets the date button to its
            // placeholder text and colour, so the date has to be picked again.
            AdscendSession.session().childDob = null;
            dobButton.setText(getResources().getString(R.string.date_completed));
            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));

            // The last answer needs no date. With five answers, choosing index 4 hides the date
            // row and enables Continue. Any other index shows the row and keeps Continue off until
            // setDate runs.
            if (selected == answers.size() - 1) {
                continueButton.setEnabled(true);
                dobButton.setVisibility(View.GONE);
                dobLabel.setVisibility(View.GONE);
                dobUnderline.setVisibility(View.GONE);
            } else {
                continueButton.setEnabled(false);
                dobButton.setVisibility(View.VISIBLE);
                dobLabel.setVisibility(View.VISIBLE);
                dobUnderline.setVisibility(View.VISIBLE);
            }

            Log.d(logTag, "user made a choice: " + selected);

        } else if (requestCode == AnswerChooserFragment.REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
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
            String[] answersArray = getResources().getStringArray(R.array.survey_profile_children_answers);
            answers = new ArrayList<>(Arrays.asList(answersArray));
            // Uses questionListIndex 8, so the questions_list argument must hold at least nine
            // entries.
            questionText = getArguments().getStringArrayList("questions_list").get(questionListIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_how_children, container, false);

        ((TextView) view.findViewById(R.id.adscend_fragment_how_children_questionno)).setText(
                String.format(questionNumberFormat, index -1)
        );

        ((TextView)view.findViewById(R.id.adscend_fragment_how_children_question)).setText(questionText);

        dobLabel = (TextView) view.findViewById(R.id.adscend_fragment_how_children_dob);
        dobButton = (Button) view.findViewById(R.id.adscend_fragment_how_children_dob_btn);
        dobUnderline = view.findViewById(R.id.adscend_fragment_how_children_dob_underline);

        continueButton = (Button) view.findViewById(R.id.adscend_fragment_how_children_continuebtn);
        continueButton.setOnClickListener(new ChildrenContinueClickListener(this));

        Button previousButton = (Button) view.findViewById(R.id.adscend_fragment_how_children_previousbtn);
        previousButton.setOnClickListener(new ChildrenPreviousClickListener(this));

        answerButton = (Button) view.findViewById(R.id.adscend_fragment_how_children_answerbtn);
        answerButton.setOnClickListener(new ChildrenAnswerClickListener(this));

        dobButton.setOnClickListener(new DobClickListener(this));

        // Restores a stored answer; -1 means none. The date row follows the same last-answer rule
        // as in onActivityResult.
        if (AdscendSession.session().childrenAnswerIndex != -1) {
            answerButton.setText(answers.get(AdscendSession.session().childrenAnswerIndex));

            if (AdscendSession.session().childrenAnswerIndex == answers.size() - 1) {
                dobButton.setVisibility(View.GONE);
                dobLabel.setVisibility(View.GONE);
                dobUnderline.setVisibility(View.GONE);
            } else {
                dobButton.setVisibility(View.VISIBLE);
                dobLabel.setVisibility(View.VISIBLE);
                dobUnderline.setVisibility(View.VISIBLE);
            }
        } else {
            // With no stored answer, Continue starts off and both buttons use the lighter
            // placeholder colour.
            continueButton.setEnabled(false);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));

            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }

        // This check runs after the answer check and overrides its Continue state. A stored date
        // is redisplayed through setDate. Without a date, Continue is enabled only for the last
        // answer, which needs no date.
        if (AdscendSession.session().childDob != null) {
            continueButton.setEnabled(true);

            // The stored date is loaded into the calendar and its fields are read back, so setDate
            // can redraw it exactly as a fresh pick would.
            calendar.setTime(AdscendSession.session().childDob);

            setDate(
                    calendar.get(YEAR),
                    calendar.get(MONTH),
                    calendar.get(DATE)
            );
        } else {
            continueButton.setEnabled(false);

            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));

            if (AdscendSession.session().childrenAnswerIndex == answers.size() - 1) {
                continueButton.setEnabled(true);
            }
        }

        return view;
    }
}
