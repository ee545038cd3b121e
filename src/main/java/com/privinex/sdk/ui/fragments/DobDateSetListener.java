/*
 * Forwards the date picked in a DatePickerDialog to DobFragment.setDate, with the month zero-based
 * as DatePicker reports it, e.g. March arrives as 2.
 */
package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Hands the picked date to DobFragment.setDate.
 */
class DobDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DobFragment fragment;

    DobDateSetListener(DobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        fragment.setDate(year, month, dayOfMonth);
    }
}
