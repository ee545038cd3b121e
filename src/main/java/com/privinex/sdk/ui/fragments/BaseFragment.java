package com.privinex.sdk.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.privinex.sdk.R;
import com.privinex.sdk.ui.ProfileFlowListener;
import com.privinex.sdk.util.LogTagUtil;

import java.util.ArrayList;

/**
 * A screen of the profile flow. The host is the ProfileFlowListener; index is the screen's place in
 * the flow. Some screens use the second names of the question fields (questionIndex, question,
 * options); once the view exists both names of each pair hold the one value.
 */
public abstract class BaseFragment extends Fragment {

    int index;
    /** Position of the screen's question in the "questions_list" argument. */
    int questionListIndex = -1;
    int questionIndex = -1;
    String questionText;
    String question;
    ArrayList<String> answers;
    ArrayList<String> options;
    String questionNumberFormat;
    final String logTag = LogTagUtil.getTag(getClass().getSimpleName());
    ProfileFlowListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof ProfileFlowListener ? (ProfileFlowListener) context : null;
        questionNumberFormat = context.getString(R.string.adscend_question_number);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (questionListIndex == -1) {
            questionListIndex = questionIndex;
        } else {
            questionIndex = questionListIndex;
        }
        if (questionText == null) {
            questionText = question;
        } else {
            question = questionText;
        }
        if (answers == null) {
            answers = options;
        } else {
            options = answers;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
