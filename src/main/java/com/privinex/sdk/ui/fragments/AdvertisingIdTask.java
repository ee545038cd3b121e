/*
 * Looks up the Google advertising ID off the main thread and stores it on the owning survey list
 * fragment. When the lookup ends, it asks that fragment to load surveys, unless the task was
 * cancelled first.
 */
package com.privinex.sdk.ui.fragments;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Task that gets the advertising ID, then loads the surveys
 */

class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

  final SurveyListFragment fragment;

  AdvertisingIdTask(SurveyListFragment frag) {
    super();
    fragment = frag;
  }

  protected String fetchAdId(Void... params) {
    try {
      AdvertisingIdClient.Info idInfo = AdvertisingIdClient
          .getAdvertisingIdInfo(fragment.getContext());
      fragment.adId = idInfo.getId();
    }

    catch (Exception e) {
      Log.d(fragment.tag, "Could not retrieve Google Services AdID");
      // A failed lookup is marked with an empty string, not null. loadSurveys checks the length of
      // adId and leaves the device parameter out when it is empty.
      fragment.adId = "";
    }

    return fragment.adId;
  }

  protected void onAdIdFetched(String adid) {
    if (!isCancelled()){
      fragment.loadSurveys();
    }
  }

  @Override
  protected String doInBackground(Void... params) {
    return fetchAdId(params);
  }

  @Override
  protected void onPostExecute(String adid) {
    onAdIdFetched(adid);
  }
}
