/*
 * Posts the collected survey answers as soon as its view is created and shows a progress bar while
 * the post runs. submitAnswers sets processing and hides the error views before each post.
 * AnswersCallback clears the flag and either advances through the listener or fills in the error
 * state. RetryClickListener then either posts again or goes back. If the fragment stops while a
 * post is still running, the whole activity is finished.
 */
package com.privinex.sdk.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;

public class ProcessAnswersFragment extends BaseFragment {
    ProgressBar progressBar;
    ImageView errorImage;
    TextView failedText;
    Button retryButton;
    /**
     * True from each submitAnswers call until AnswersCallback receives a response; onStop reads
     * it.
     */
    boolean processing;

    /**
     * Resets the screen to its waiting state before posting, so a retry starts with the previous
     * error hidden.
     */
    final void submitAnswers() {
        processing = true;

        progressBar.setVisibility(View.VISIBLE);

        retryButton.setVisibility(View.INVISIBLE);
        failedText.setVisibility(View.INVISIBLE);
        errorImage.setVisibility(View.INVISIBLE);

        AdscendSession.api().postAnswers(
                getContext(),
                AdscendSession.publisherId,
                AdscendSession.profileId,
                AdscendSession.subId1,
                new AnswersCallback(this)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_process_answers, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.adscend_fragment_process_answers_progressbar);
        progressBar.setVisibility(View.VISIBLE);

        errorImage = (ImageView) view.findViewById(R.id.adscend_fragment_process_answers_whoops);
        failedText = (TextView) view.findViewById(R.id.adscend_fragment_process_answers_failed);

        retryButton = (Button) view.findViewById(R.id.adscend_fragment_process_answers_retrybtn);
        retryButton.setOnClickListener(new RetryClickListener(this));

        // Posting starts only after every view is bound, because both callback paths write to
        // those views.
        submitAnswers();

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen while a post is in progress finishes the activity rather than leaving
        // the request behind.
        if (processing) {
            getActivity().finish();
        }
    }
}
