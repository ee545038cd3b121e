/*
 * Forwards the date picked in a DatePickerDialog to ChildrenFragment.setDate, with the month
 * zero-based as DatePicker reports it, e.g. March arrives as 2.
 */
package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Hands the picked date to ChildrenFragment.setDate.
 */
class ChildDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ChildrenFragment fragment;

    ChildDateSetListener(ChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        fragment.setDate(year, month, dayOfMonth);
    }
}
