/*
 * Toggles the support form when the yes or no radio button is tapped. A checked yes hides the
 * unable text and shows the send button, message field, offer name field and date controls, then
 * moves focus to the date button. A checked no does the reverse and shows only the unable text.
 * Taps on any other view, or on an unchecked button, change nothing.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;
import android.widget.RadioButton;

import com.privinex.sdk.R;

/**
 * Shows or hides the support form depending on the yes/no answer
 */


class SupportRadioListener implements View.OnClickListener {
  final SupportFragment fragment;

  SupportRadioListener(final SupportFragment frag) {
    fragment = frag;
  }

  @Override
  public void onClick(View v) {
    boolean checked = ((RadioButton) v).isChecked();
    if (v.getId() == R.id.fragment_support_yes_radiobtn && checked) {
      fragment.unableText.setVisibility(View.GONE);
      fragment.sendButton.setVisibility(View.VISIBLE);
      fragment.messageLayout.setVisibility(View.VISIBLE);
      fragment.offerNameLayout.setVisibility(View.VISIBLE);
      fragment.offerDateButton.setVisibility(View.VISIBLE);
      fragment.dateCompletedText.setVisibility(View.VISIBLE);
      fragment.offerDateButton.requestFocus();
    } else if (v.getId() == R.id.fragment_support_no_radiobtn && checked) {
      fragment.unableText.setVisibility(View.VISIBLE);
      fragment.sendButton.setVisibility(View.GONE);
      fragment.messageLayout.setVisibility(View.GONE);
      fragment.offerNameLayout.setVisibility(View.GONE);
      fragment.offerDateButton.setVisibility(View.GONE);
      fragment.dateCompletedText.setVisibility(View.GONE);
    }
  }
}
