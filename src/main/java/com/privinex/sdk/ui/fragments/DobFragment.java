package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Profile survey question asking for the user's date of birth with a date
 * picker
 */

public class DobFragment extends BaseFragment {

  private Button dobButton;
  private Button continueButton;
  /**
   * Holds the chosen date and is the date the picker opens on; today's date until set.
   */
  Calendar calendar = Calendar.getInstance();
  DatePickerDialog.OnDateSetListener dateSetListener = new DobDateSetListener(this);

  public DobFragment() {
    // Required empty public constructor
  }

  /**
   * month is zero-based, as from Calendar and the date picker. Example: 1990, 4, 7 shows
   * "05/07/90". Locale.US keeps the digits and layout fixed. Also stores the date in the session
   * and enables continue.
   */
  final void setDate(int year, int month, int day) {
    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.US);
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    dobButton.setText(format.format(calendar.getTime()));
    AdscendSession.getInstance().dob = calendar.getTime();
    continueButton.setEnabled(true);
    dobButton.setTextColor(ContextCompat.getColor(getContext(), android.R
        .color.black));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // check arguments
    if (getArguments() != null) {
      index = getArguments().getInt("index");
    }
  }

  /**
   * Called when the date picker screen is created.
   *
   * @param inflater           is the layout inflater
   * @param container          is the container of this view
   * @param savedInstanceState is the previously saved state, if any
   * @return a view with the appropriate formatting
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.adscend_fragment_what_dob, container,
        false);
    TextView questionNo = (TextView) view.findViewById(R.id
        .adscend_fragment_what_dob_questionno);
    // The shown number is one less than the flow index.
    questionNo.setText(String.format(questionNumberFormat, index - 1));

    continueButton = (Button) view.findViewById(R.id
        .adscend_fragment_what_dob_continuebtn);
    continueButton.setOnClickListener(new DobContinueListener(this));

    Button prevButton = (Button) view.findViewById(R.id
        .adscend_fragment_what_dob_previousbtn);
    prevButton.setOnClickListener(new DobPreviousListener(this));

    dobButton = (Button) view.findViewById(R.id.adscend_fragment_what_dob_btn);
    dobButton.setOnClickListener(new DobDateClickListener(this));

    //returning to fragment, need to preset the values, UX expectation
    if (AdscendSession.getInstance().dob != null) {
      calendar.setTime(AdscendSession.getInstance().dob);
      setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    } else {
      continueButton.setEnabled(false);
      dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
    }

    return view;
  }
}
