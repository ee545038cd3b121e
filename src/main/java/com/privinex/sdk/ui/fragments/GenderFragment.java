package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;

/** Profile survey question asking for the user's gender */

public class GenderFragment extends BaseFragment {

  Button continueButton;

  public GenderFragment() {
    // Required empty public constructor
  }

  /**
   * Called when the gender screen is created.
   *
   * @param savedInstanceState is the previously saved state, if any
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      index = getArguments().getInt("index");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.adscend_fragment_what_gender,
        container, false);
    TextView questionNo = (TextView) view.findViewById(R.id
        .adscend_fragment_what_gender_questionno);
    // The shown number is one less than the flow index, e.g. index 3 shows as 2.
    questionNo.setText(String.format(questionNumberFormat, index - 1));

    continueButton = (Button) view.findViewById(R.id
        .adscend_fragment_what_gender_continuebtn);
    RadioButton maleButton = (RadioButton) view.findViewById(R.id
        .adscend_fragment_what_gender_male);
    RadioButton femaleButton = (RadioButton) view.findViewById(R.id
        .adscend_fragment_what_gender_female);

    continueButton.setOnClickListener(new GenderContinueListener(this));
    // One shared listener handles both buttons and stores the answer in the session.
    GenderClickListener genderListener = new GenderClickListener(this);
    maleButton.setOnClickListener(genderListener);
    femaleButton.setOnClickListener(genderListener);

    //returning to fragment, need to preset the values, UX expectation
    if (AdscendSession.getInstance().gender != null) {
      if (AdscendSession.getInstance().gender.equals("m")) {
        maleButton.setChecked(true);
      } else if (AdscendSession.getInstance().gender.equals("f")) {
        femaleButton.setChecked(true);
      }
      continueButton.setEnabled(true);
    } else {
      continueButton.setEnabled(false);
    }

    return view;
  }
}
