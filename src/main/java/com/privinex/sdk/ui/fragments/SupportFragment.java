/*
 * Builds the offerwall support form and changes which parts show based on the chosen subject and a
 * yes/no answer. Each spinner selection first hides every optional part. It then shows the yes/no
 * group for the second entry, or the message field and send button for the third and fourth.
 * SupportRadioListener then shows or hides the offer fields. The calendar and dateSetListener
 * fields are shared with OfferDateClickListener. The helpers here read views assigned in
 * onCreateView, so none of them can run before the view is built.
 */
package com.privinex.sdk.ui.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.util.LogTagUtil;

import java.util.Calendar;

/**
 * Support Fragment for Offerwalls - If the user needs support they will see
 * this screen
 */

public class SupportFragment extends Fragment
         implements AdapterView.OnItemSelectedListener {
  final String tag = LogTagUtil.getTag(getClass().getSimpleName());
  // Instance fields
  private ViewGroup support24hrsRoot;
  private RadioButton yesRadioButton;
  private RadioButton noRadioButton;
  /**
   * These package-visible views are read and toggled directly by SupportRadioListener, and they
   * hold null until onCreateView runs.
   */
  TextView unableText;
  TextInputLayout offerNameLayout;
  /**
   * This field is looked up with the same view id as messageLayout, so both fields refer to one
   * layout; this one is used for its error state.
   */
  private TextInputLayout messageErrorLayout;
  EditText nameInput;
  EditText emailInput;
  EditText messageInput;
  EditText offerNameInput;
  Spinner subjectSpinner;
  TextInputLayout messageLayout;
  Button sendButton;
  Button offerDateButton;
  TextView dateCompletedText;
  // Calendar implementation
  Calendar calendar = Calendar.getInstance();
  /**
   * Built with this fragment when the fragment is constructed, before any view exists. It is
   * handed to the date picker opened by OfferDateClickListener.
   */
  DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener
      (this);

  /**
   * Allocates fragment
   *
   * @return SupportFragment
   */
  public static SupportFragment newInstance() {
    return new SupportFragment();
  }

  /**
   * Makes the field focusable by touch before requesting focus, then asks the input method manager
   * to show the soft keyboard. SHOW_IMPLICIT marks this as an implicit request rather than a
   * direct user request.
   */
  final void focusAndShowKeyboard(EditText view) {
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    InputMethodManager imm = (InputMethodManager) getActivity()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }

  /**
   * Shows the success dialog to the user
   */
  final void showSentDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(R.string.your_inquiry)
        .setTitle(R.string.msg_sent);
    builder.setPositiveButton(R.string.ok, new SupportSentOkListener(this));

    AlertDialog dialog = builder.create();
    // Showing is skipped while the activity is finishing, since a dialog shown then would have no
    // live window to attach to.
    if (!getActivity().isFinishing()) {
      dialog.show();
    }
  }

  /**
   * Shows an error if there is no connection
   */
  final void showNoConnectionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(R.string.check_internet)
        .setTitle(R.string.no_connection);
    builder.setPositiveButton(R.string.ok, new SupportErrorOkListener(this));

    AlertDialog dialog = builder.create();
    // Same finishing check as in showSentDialog, so the error dialog is not shown on a closing
    // activity.
    if (!getActivity().isFinishing()) {
      dialog.show();
    }
  }

  /**
   * Checks if the form is validated
   */
  final boolean validateForm() {
    // Checks the fields in a fixed order and stops at the first failure: name, email presence,
    // email format, completion date, offer name, then message. The failing field's layout gets an
    // error and the field is focused. Each check that passes clears its own error first, so a
    // field that now passes loses an old error.
    TextInputLayout layout = (TextInputLayout) getView().findViewById(R.id
        .fragment_support_name_layout);

    if (TextUtils.isEmpty(nameInput.getText()
                              .toString())) {
      layout.setErrorEnabled(true);
      layout.setError(getResources().getString(R.string.name_required));

      focusAndShowKeyboard(nameInput);

      return false;
    } else {
      layout.setErrorEnabled(false);

      layout = (TextInputLayout) getView().findViewById(R.id
          .fragment_support_email_layout);

      if (TextUtils.isEmpty(emailInput.getText()
                                .toString())) {
        layout.setErrorEnabled(true);
        layout.setError(getResources().getString(R.string.email_required));

        focusAndShowKeyboard(emailInput);

        return false;
      } else {
        layout.setErrorEnabled(false);

        if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()
                                                .toString())
                 .matches()) {
          layout.setErrorEnabled(true);
          layout.setError(getResources().getString(R.string
              .valid_email_required));

          focusAndShowKeyboard(emailInput);

          return false;
        } else {
          layout.setErrorEnabled(false);

          // The date is checked only while the date button is visible. A label still equal to the
          // default text or to the prompt means no date was picked. Example: the first send with
          // the default label turns it into the red prompt. A second send without picking still
          // matches the prompt and fails again.
          if (offerDateButton.getVisibility() == View.VISIBLE) {
            String dateLabel = offerDateButton.getText()
                .toString();
            if (dateLabel.equals(getResources().getString(R.string
                .date_completed)) || dateLabel.equals("Please tap here to " +
                                                          "select date")) {
              offerDateButton.setText("Please tap here to select date");
              offerDateButton.setTextColor(Color.parseColor("#FF0000"));
              offerDateButton.requestFocus();
              return false;
            }
          }
          // The offer name is required only while its layout is visible, which the yes answer
          // turns on.
          if (TextUtils.isEmpty(offerNameInput.getText()
                                    .toString()) && offerNameLayout
              .getVisibility() == View.VISIBLE) {
            offerNameLayout.setErrorEnabled(true);
            offerNameLayout.setError(getResources().getString(R.string
                .offer_name_required));

            focusAndShowKeyboard(offerNameInput);

            return false;
          } else {
            offerNameLayout.setErrorEnabled(false);
            if (TextUtils.isEmpty(messageInput.getText()
                                      .toString())) {

              messageErrorLayout.setErrorEnabled(true);
              messageErrorLayout.setError(getResources().getString(R.string
                  .message_required));

              focusAndShowKeyboard(messageInput);
              return false;
            } else {
              messageErrorLayout.setErrorEnabled(false);
            }
          }
        }
      }
    }
    return true;
  }

  public void focusName() {
    focusAndShowKeyboard(nameInput);
  }

  /**
   * Clears every text field, restores the date button's default label and black text, and unchecks
   * the yes/no group. If the spinner was on another entry, the selection change then runs
   * onItemSelected, which hides the optional parts again.
   */
  public void resetForm() {
    nameInput.setText("");
    emailInput.setText("");
    messageInput.setText("");
    offerNameInput.setText("");
    offerDateButton.setText(getResources().getString(R.string.date_completed));
    offerDateButton.setTextColor(getResources().getColor(android.R.color.black));

    RadioGroup group =
        (RadioGroup) getView().findViewById(R.id.fragment_support_radiogroup);
    group.clearCheck();
    // reset the subject dropdown
    subjectSpinner.setSelection(0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.adscend_fragment_support, container,
        false);

    nameInput = (EditText) view.findViewById(R.id.fragment_support_name_input);
    emailInput = (EditText) view.findViewById(R.id
        .fragment_support_email_input);
    messageInput = (EditText) view.findViewById(R.id
        .fragment_support_message_input);
    messageLayout = (TextInputLayout) view.findViewById(R.id
        .fragment_support_message_layout);
    support24hrsRoot = (ViewGroup) view.findViewById(R.id
        .fragment_support_24hrs_root);
    yesRadioButton = (RadioButton) view.findViewById(R.id
        .fragment_support_yes_radiobtn);
    noRadioButton = (RadioButton) view.findViewById(R.id
        .fragment_support_no_radiobtn);
    unableText = (TextView) view.findViewById(R.id
        .fragment_support_unable_text);
    offerNameLayout = (TextInputLayout) view.findViewById(R.id
        .fragment_support_offername_layout);
    offerNameInput =
        (EditText) view.findViewById(R.id.fragment_support_offername_input);
    messageErrorLayout = (TextInputLayout) view.findViewById(R.id
        .fragment_support_message_layout);
    dateCompletedText = (TextView) view.findViewById(R.id
        .fragment_support_what_date_completed);

    // Initialize the spinner with callback to populate the dropdown fields
    subjectSpinner = (Spinner) view.findViewById(R.id
        .fragment_support_subject_spinner);
    // Once the adapter is set, the spinner selects its first entry. The resulting onItemSelected
    // call hides all optional parts when the screen starts.
    subjectSpinner.setOnItemSelectedListener(this);

    // Create an ArrayAdapter using the string array and a default spinner
    // layout
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
        (getActivity(), R.array.support_subjects, android.R.layout
            .simple_spinner_dropdown_item);
    // Specify the layout to use when the list of choices appear
    adapter.setDropDownViewResource(android.R.layout
        .simple_spinner_dropdown_item);
    // Apply the adapter to the spinner
    subjectSpinner.setAdapter(adapter);

    sendButton = (Button) view.findViewById(R.id.fragment_support_send_btn);
    sendButton.setOnClickListener(new SupportSendListener(this));

    offerDateButton = (Button) view.findViewById(R.id
        .fragment_support_offer_date);
    // Removing the transformation method keeps the date label from being shown in all caps, as
    // button styles often do.
    offerDateButton.setTransformationMethod(null);
    offerDateButton.setOnClickListener(new OfferDateClickListener(this));

    View.OnClickListener listener = new SupportRadioListener(this);
    yesRadioButton.setOnClickListener(listener);
    noRadioButton.setOnClickListener(listener);

    return view;
  }

  /**
   * Hides every optional part and clears the errors and the yes/no choice first, so each subject
   * starts from the same state. Position 1 then shows only the yes/no group. Positions 2 and 3
   * show the message field and send button and focus the message. Position 0 or any other position
   * leaves everything hidden.
   */
  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                             long id) {
    // Need to reset the 24hrs radio button
    RadioGroup group =
        (RadioGroup) getView().findViewById(R.id.fragment_support_radiogroup);
    group.clearCheck();
    offerNameLayout.setVisibility(View.GONE);
    sendButton.setVisibility(View.GONE);
    unableText.setVisibility(View.GONE);
    support24hrsRoot.setVisibility(View.GONE);
    messageLayout.setVisibility(View.GONE);
    offerDateButton.setVisibility(View.GONE);
    dateCompletedText.setVisibility(View.GONE);

    messageErrorLayout.setErrorEnabled(false);
    offerNameLayout.setErrorEnabled(false);

    // user selected item from dropdown
    if (position == 1) {
      messageLayout.setVisibility(View.GONE);
      support24hrsRoot.setVisibility(View.VISIBLE);
    } else if (position == 2 || position == 3) {
      messageLayout.setVisibility(View.VISIBLE);

      support24hrsRoot.setVisibility(View.GONE);
      sendButton.setVisibility(View.VISIBLE);

      focusAndShowKeyboard(messageInput);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
    // don't need to do anything
  }
}
