/*
 * Opens a themed date picker for the date-of-birth screen. The picker starts on the year, month
 * and day held in the fragment's shared calendar, and the chosen date goes to the fragment's
 * date-set listener.
 */
package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.privinex.sdk.R;

import java.util.Calendar;

/**
 * DOB Date Selector - show date picker
 */


class DobDateClickListener implements View.OnClickListener {
  final DobFragment fragment;

  DobDateClickListener(final DobFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    new DatePickerDialog(fragment.getActivity(), R.style.ADDialogTheme,
        fragment.dateSetListener,
        fragment.calendar.get(Calendar.YEAR),
        fragment.calendar.get(Calendar.MONTH),
        fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
  }
}
