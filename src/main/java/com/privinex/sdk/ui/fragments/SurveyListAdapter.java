/*
 * Feeds surveys to the survey grid, one SurveyView per position, and reuses a recycled view when
 * the grid passes one in. Each bind sets the survey and attaches a fresh click listener carrying
 * this adapter and the position.
 */
package com.privinex.sdk.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.model.Survey;
import com.privinex.sdk.ui.SurveyView;

import java.util.List;

/** Survey list adapter for each individual survey in the grid view */


class SurveyListAdapter extends ArrayAdapter<Survey> {

  final SurveyListFragment fragment;

  public SurveyListAdapter(SurveyListFragment frag, Context context, int
      resource, List objects) {
    super(context, resource, objects);
    fragment = frag;
  }

  @Override
  public View getView(int position, View convertView,
                      ViewGroup parent) {
    SurveyView surveyView = (SurveyView) convertView;
    if (surveyView == null) {
      surveyView =
          (SurveyView) LayoutInflater.from(getContext()).inflate(R.layout
              .adscend_surveys_list_item, null);
    }
    surveyView.setSurvey(getItem(position));
    // A new listener is attached on every bind, so a recycled view reports its current position
    // rather than the one it first showed.
    surveyView.clickableView.setOnClickListener(new SurveyItemClickListener(this,
        position));
    return surveyView;
  }
}
