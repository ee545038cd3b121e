/*
 * A tap on the answer view opens the shared answer chooser and hands it this OccupationFragment.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Opens the answer chooser of OccupationFragment.
 */
class OccupationAnswerClickListener implements View.OnClickListener {
    final OccupationFragment fragment;

    OccupationAnswerClickListener(OccupationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnswerChooserFragment.show(fragment);
    }
}
