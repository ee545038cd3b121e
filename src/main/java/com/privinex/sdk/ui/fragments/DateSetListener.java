package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.support.v4.content.ContextCompat;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date the offer was completed, picked on the support form: kept in the calendar and shown on the
 * date button in black.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final SupportFragment fragment;

    DateSetListener(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        fragment.calendar.set(year, month, dayOfMonth);
        fragment.offerDateButton.setText(new SimpleDateFormat("MM/dd/yy", Locale.US).format(fragment.calendar.getTime()));
        fragment.offerDateButton.setTextColor(ContextCompat.getColor(fragment.getContext(), android.R.color.black));
    }
}
