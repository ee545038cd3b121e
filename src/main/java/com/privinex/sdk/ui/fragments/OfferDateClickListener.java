/*
 * Opens a themed date picker when the support form's completion-date button is tapped. The picker
 * starts on the date held in the fragment's calendar and hands the chosen date to the fragment's
 * date-set listener.
 */
package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.privinex.sdk.R;

import java.util.Calendar;

/**
 * When user clicks 'date completed' button show the calendar
 */


class OfferDateClickListener implements View.OnClickListener {
  final SupportFragment fragment;

  OfferDateClickListener(final SupportFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    new DatePickerDialog(fragment.getActivity(), R.style.ADDialogTheme, fragment
        .dateSetListener, fragment.calendar.get(Calendar.YEAR), fragment
        .calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar
        .DAY_OF_MONTH))
        .show();
  }
}
