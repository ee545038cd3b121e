/*
 * Shows the survey grid and drives its loading. onCreateView builds an empty survey list and
 * adapter, then starts AdvertisingIdTask, which sets adId and calls loadSurveys when it finishes.
 * loadSurveys sends the ID as "device" when it is not empty, plus any optional parameters passed
 * as JSON arguments, to the session's API with SurveyLoadCallback. The hosting context must
 * implement SurveyListListener, and detaching cancels the ID task.
 */
package com.privinex.sdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;
import com.privinex.sdk.rest.model.Survey;
import com.privinex.sdk.ui.SurveyListListener;
import com.privinex.sdk.util.LogTagUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;

public class SurveyListFragment extends Fragment {

  private AdvertisingIdTask adIdTask;

  SurveyListAdapter adapter;
  ArrayList<Survey> surveys;
  protected SurveyListListener listener;
  /**
   * Set by AdvertisingIdTask before loadSurveys runs. It must be non-null by then because
   * loadSurveys reads its length; an empty string means the lookup failed.
   */
  String adId;

  final String tag = LogTagUtil.getTag(getClass().getSimpleName());
  //request params
  private Hashtable<String, String> optionalParams = new Hashtable<>();

  ProgressBar progressBar;
  TextView notAvailableText;
  Button retryButton;
  TextView failedText;
  ImageView whoopsImage;

  final void loadSurveys() {
    Hashtable<String, String> params = new Hashtable<>();

    if(adId.length() > 0){
      params.put("device", adId);
    }

    // Optional parameters are added after the device entry, so a "device" key among them replaces
    // the advertising ID.
    params.putAll(optionalParams);

    // Puts the view into its loading state before the request, which also applies when a retry
    // calls this method again.
    progressBar.setVisibility(View.VISIBLE);
    retryButton.setVisibility(View.GONE);

    failedText.setVisibility(View.GONE);
    whoopsImage.setVisibility(View.GONE);

    AdscendSession.getApi().fetchSurveys(getContext(), AdscendSession.publisherId,
        AdscendSession.profileId, AdscendSession.subId1, params,
        new SurveyLoadCallback(this));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast when the host does not implement SurveyListListener, so listener is non-null
    // while the fragment is attached.
    if (context instanceof SurveyListListener) {
      listener = (SurveyListListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement SurveyListInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if(getArguments() != null) {
      String jsonParams = getArguments().getString("request_optional_params");

      if(jsonParams != null) {
        Gson gson = new Gson();

        // Gson fills the map from the JSON object given under request_optional_params. When the
        // arguments or that key are absent, the empty map created above is kept.
        optionalParams = gson.fromJson(jsonParams, Hashtable.class);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view =
        inflater.inflate(R.layout.adscend_fragment_survey_list, container,
            false);
    GridView gridView = (GridView) view.findViewById(R.id
        .adscend_fragment_survey_list_collectionview);

    notAvailableText = (TextView) view.findViewById(R.id
        .adscend_fragment_survey_list_not_available);

    progressBar = (ProgressBar) view.findViewById(R.id
        .adscend_fragment_survey_list_progressbar);

    retryButton = (Button) view.findViewById(R.id
        .adscend_fragment_survey_list_retrybtn);

    failedText = (TextView) view.findViewById(R.id
        .adscend_fragment_survey_list_failed);

    whoopsImage =  (ImageView) view.findViewById(R.id
        .adscend_fragment_survey_list_whoops);

    ViewGroup adscendLogoRoot = (ViewGroup) view.findViewById(R.id
        .adscend_logo_root);
    adscendLogoRoot.setOnClickListener(new LogoClickListener(this));

    // Sets the list adapter with an array of Surveys
    surveys = new ArrayList<>();
    // The adapter is built over the surveys list instance itself, so changes to that list are what
    // the grid shows once the adapter is notified.
    adapter = new SurveyListAdapter(this, getContext(), 0, surveys);
    gridView.setAdapter(adapter);

    //fetch ad_id
    adIdTask = new AdvertisingIdTask(this);
    adIdTask.execute();

    retryButton.setOnClickListener(new SurveyRetryListener(this));

    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
    // Cancelling with interruption makes onAdIdFetched skip loadSurveys, so no request starts
    // after the fragment loses its host.
    adIdTask.cancel(true);
  }
}
