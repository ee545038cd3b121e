package com.privinex.sdk.ui.fragments;

import android.view.View;
import android.widget.RadioGroup;

import com.privinex.sdk.rest.AdscendSession;

/**
 * Stores the position of the tapped radio button as the answer and enables Continue.
 */
class ResidenceOptionListener implements View.OnClickListener {
    final ResidenceFragment fragment;
    final RadioGroup radioGroup;

    ResidenceOptionListener(ResidenceFragment fragment, RadioGroup radioGroup) {
        this.fragment = fragment;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(View view) {
        AdscendSession.getInstance().residenceIndex = radioGroup.indexOfChild(view);
        fragment.continueButton.setEnabled(true);
    }
}
