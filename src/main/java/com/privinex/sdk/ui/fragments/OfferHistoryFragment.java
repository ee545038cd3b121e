/*
 * Shows the user's offer history. Each time the view is created, it shows a progress bar and
 * requests the history from the API using the publisher, profile and sub ids held in
 * AdscendSession. The response goes to an OfferHistoryCallback that holds this fragment, whose
 * list and progress bar fields are package-visible.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;
import com.privinex.sdk.util.LogTagUtil;

public class OfferHistoryFragment extends Fragment {

    public static OfferHistoryFragment newInstance() {
        return new OfferHistoryFragment();
    }

    /**
     * Tag built from the class's simple name for debug logging.
     */
    final String logTag = LogTagUtil.tagFor(getClass().getSimpleName());
    ListView listView;
    ProgressBar progressBar;

    /**
     * Needs progressBar to be bound, so it can only run after onCreateView has found the views.
     */
    public void loadHistory() {
        progressBar.setVisibility(View.VISIBLE);

        AdscendSession.api().requestHistory(
                AdscendSession.publisherId,
                AdscendSession.profileId,
                AdscendSession.subId1,
                new OfferHistoryCallback(this)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_offer_history, container, false);

        listView = (ListView) view.findViewById(R.id.fragment_offer_history_list);
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_offer_history_progressbar);

        Log.d(logTag, "onCreateView");
        // Called only after both views are bound, and each recreation of the view issues a fresh
        // request.
        loadHistory();

        return view;
    }
}
