/*
 * Shows the screen that ends the profile survey. It reads its position from the "index" argument
 * when created and wires its single continue button to a listener that receives this fragment.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.privinex.sdk.R;

/**
 * Profile success screen, shown once the profile survey is completed.
 */

public class ProfileSuccessFragment extends BaseFragment {

  public ProfileSuccessFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // When no arguments were set, index keeps whatever value it already held, since this
      // assignment is skipped.
      index = getArguments().getInt("index");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.adscend_fragment_profile_success,
        container, false);
    Button continueButton = (Button) view.findViewById
        (R.id.adscend_fragment_profile_success_continuebtn);
    continueButton.setOnClickListener(new ProfileSuccessContinueListener(this));
    return view;
  }
}
