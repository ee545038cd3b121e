/*
 * Opens a date picker for ChildrenFragment's date of birth. The picker starts at the fragment's
 * calendar fields and reports back through the fragment's dateSetListener.
 */
package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.privinex.sdk.R;

import static java.util.Calendar.DATE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

class DobClickListener implements View.OnClickListener {
    final ChildrenFragment fragment;

    DobClickListener(ChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The calendar holds the current date until a date is set, and the last date set after
        // that, so reopening starts where the user left off. Its zero-based month is the form
        // DatePickerDialog expects.
        DatePickerDialog dialog = new DatePickerDialog(
                fragment.getActivity(),
                R.style.ADDialogTheme,
                fragment.dateSetListener,
                fragment.calendar.get(YEAR),
                fragment.calendar.get(MONTH),
                fragment.calendar.get(DATE)
        );
        dialog.show();
    }
}
