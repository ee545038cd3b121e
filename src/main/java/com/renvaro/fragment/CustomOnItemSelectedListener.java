package com.renvaro.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection listener of the help subject spinner. Submit reads the spinner's selected item itself,
 * so a selection needs no handling here.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
