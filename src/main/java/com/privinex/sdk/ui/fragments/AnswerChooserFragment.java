/*
 * Shows a screen's question as a dialog title over its answers and reports the tapped position
 * back to that screen through the target-fragment link. Both a tap and a cancel call the screen's
 * onActivityResult with request code 50.
 */
package com.privinex.sdk.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * The answer chooser of the profile questions: lists the screen's answers under its question and
 * returns the chosen position to the screen's onActivityResult as "selected_answer" (request code 50).
 */
public class AnswerChooserFragment extends DialogFragment implements DialogInterface.OnClickListener {

    static final int REQUEST_CODE = 50;

    /** Opens the chooser for the screen's question and answers. */
    static void show(BaseFragment screen) {
        AnswerChooserFragment chooser = new AnswerChooserFragment();
        Bundle args = new Bundle();
        args.putString("question", screen.questionText);
        args.putStringArrayList("answers", screen.answers);
        chooser.setArguments(args);
        chooser.setTargetFragment(screen, REQUEST_CODE);
        chooser.show(screen.getFragmentManager(), "answer_chooser");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments rather than fields carry the question and answers, so a recreated dialog
        // rebuilds the same list.
        ArrayList<String> answers = getArguments().getStringArrayList("answers");
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("question"))
                .setItems(answers.toArray(new String[answers.size()]), this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row, which is also the position in the screen's answers list.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                new Intent().putExtra("selected_answer", which));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel reports RESULT_CANCELED with a null intent, so the screen must check the result
        // code before reading "selected_answer".
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
    }
}
