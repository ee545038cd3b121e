/*
 * Shows the residence question of the profile survey as a radio group. At creation it reads its
 * position from the arguments, loads the answer labels from a string array resource and takes the
 * question text from a fixed entry of a passed-in list. The view then labels each radio button in
 * order and restores an earlier choice from the session. Continue is enabled only when such a
 * choice exists.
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

/** Profile survey question about the user's residence */

public class ResidenceFragment extends BaseFragment {

  Button continueButton;

  /**
   * Fixes which entry of the questions list this screen shows: position 3, the fourth entry.
   */
  public ResidenceFragment() {
    // Required empty public constructor
    questionIndex = 3;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      index = getArguments().getInt("index");

      String[] optionsArray =
          getResources().getStringArray(R.array.survey_profile_residence);
      options = new ArrayList<>(Arrays.asList(optionsArray));

      ArrayList<String> questions = getArguments().getStringArrayList
          ("questions_list");
      // When arguments exist, they must hold a "questions_list" with at least four entries. A
      // missing list or a shorter one throws here.
      question = questions.get(questionIndex);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.adscend_fragment_residence,
        container, false);

    TextView questionNo = (TextView) view.findViewById(R.id
        .adscend_fragment_residence_questionno);
    questionNo.setText(String.format(questionNumberFormat, index - 1));
    TextView questionView = (TextView) view.findViewById(R.id
        .adscend_fragment_residence_question);
    questionView.setText(question);

    continueButton = (Button) view.findViewById(R.id
        .adscend_fragment_residence_continuebtn);
    continueButton.setOnClickListener(new ResidenceContinueListener(this));

    Button previousButton = (Button) view.findViewById(R.id
        .adscend_fragment_residence_previousbtn);
    previousButton.setOnClickListener(new ResidencePreviousListener(this));

    RadioGroup optionsRadioGroup = (RadioGroup) view.findViewById(R.id
        .adscend_fragment_residence_radiogroup);
    ResidenceOptionListener optionListener = new ResidenceOptionListener(this,
        optionsRadioGroup);

    // Continue starts disabled and is enabled in the loop only when the session's residenceIndex
    // equals a button's position. A screen with no earlier answer therefore cannot move on until
    // an option is tapped.
    continueButton.setEnabled(false);
    for (int i = 0; i < optionsRadioGroup.getChildCount(); i++) {
      RadioButton button = (RadioButton) optionsRadioGroup.getChildAt(i);
      // Labels are matched to buttons by position, so the resource array needs at least as many
      // entries as the radio group has children.
      button.setText(options.get(i));
      button.setOnClickListener(optionListener);

      if (AdscendSession.getInstance().residenceIndex == i) {
        button.setChecked(true);
        continueButton.setEnabled(true);
      }
    }

    return view;
  }
}
