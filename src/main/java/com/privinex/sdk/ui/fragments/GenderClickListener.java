/*
 * Handles taps on the two gender radio buttons. A checked male or female button stores "m" or "f"
 * in the shared session, and any tap enables the fragment's continue button.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;
import android.widget.RadioButton;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;

/**
 * Updates the user's gender in session
 */


class GenderClickListener implements View.OnClickListener {
  final GenderFragment fragment;

  GenderClickListener(final GenderFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    boolean checked = ((RadioButton) v).isChecked();
    if (v.getId() == R.id.adscend_fragment_what_gender_male && checked) {
      AdscendSession.getInstance().gender = "m";
    } else if (v.getId() == R.id.adscend_fragment_what_gender_female && checked) {
      AdscendSession.getInstance().gender = "f";
    }
    fragment.continueButton.setEnabled(true);
  }
}
