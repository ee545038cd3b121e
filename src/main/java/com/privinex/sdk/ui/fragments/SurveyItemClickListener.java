package com.privinex.sdk.ui.fragments;

import android.view.View;

/**
 * A tapped survey goes to the list's host, which opens it.
 */
class SurveyItemClickListener implements View.OnClickListener {
    final SurveyListAdapter adapter;
    final int position;

    SurveyItemClickListener(SurveyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.fragment.listener != null) {
            adapter.fragment.listener.onSurveySelected(adapter.getItem(position));
        }
    }
}
