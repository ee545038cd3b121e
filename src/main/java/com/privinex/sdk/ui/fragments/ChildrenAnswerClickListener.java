/*
 * On a tap, opens the answer chooser for ChildrenFragment; the choice returns to that fragment's
 * onActivityResult with request code 50.
 */
package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * Opens the answer chooser of ChildrenFragment.
 */
class ChildrenAnswerClickListener implements View.OnClickListener {
    final ChildrenFragment fragment;

    ChildrenAnswerClickListener(ChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnswerChooserFragment.show(fragment);
    }
}
