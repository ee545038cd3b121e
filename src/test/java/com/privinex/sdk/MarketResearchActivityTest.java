/*
 * Drives the survey activity end to end under Robolectric: answering the profile questions,
 * submitting them, loading and opening surveys, reading the offer history and sending the support
 * form. Each test starts the activity with an intent built by the activity's own factory. It moves
 * through the screens with the tap, type, dialog and date helpers, and uses idleUntil to wait for
 * server replies that arrive off the main thread. AdscendSession is a shared singleton that holds
 * both the server address and the answers carried between screens. freshSession clears it before
 * every test, and some tests point it at a closed port to force failures. Results are checked on
 * screen and in what the test server recorded.
 */
package com.privinex.sdk;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privinex.sdk.rest.AdscendSession;
import com.privinex.sdk.ui.MarketResearchActivity;
import com.privinex.sdk.ui.SurveyView;
import com.privinex.sdk.ui.TransactionView;
import com.privinex.sdk.ui.fragments.ChildrenFragment;
import com.privinex.sdk.ui.fragments.MailingAddressFragment;
import com.privinex.sdk.ui.fragments.OfferHistoryFragment;
import com.privinex.sdk.ui.fragments.ProfileSuccessFragment;
import com.privinex.sdk.ui.fragments.SupportFragment;
import com.privinex.sdk.ui.fragments.SurveyListFragment;
import com.renvaro.AppTest;
import com.renvaro.standin.SurveyServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The survey module's jobs, started as OfferFragment starts it, against the survey stand-in.
 */
public class MarketResearchActivityTest extends AppTest {

    /**
     * Set by start. The view, text and current helpers all read from it, so none of them works
     * until a test has called start or a helper that calls it.
     */
    private MarketResearchActivity activity;

    @Before
    public void freshSession() {
        // The address is a static field that outlives a test. Tests that point it at a dead port
        // rely on this line to put it back for the next test.
        AdscendSession.server = server().url();
        AdscendSession s = AdscendSession.session();
        // The session object is shared by every test in the JVM, so each answer is cleared.
        // Otherwise answers left by answerProfile would prefill the screens of a later test.
        s.dob = s.childDob = null;
        s.gender = s.address1 = s.address2 = s.city = s.state = s.zip = null;
        // Index answers are reset to -1, the value every test starts from, before answerProfile
        // sets its own positions.
        s.preTaxIndex = s.residenceIndex = s.countryIndex = s.occupationIndex = s.hispanicIndex = -1;
        s.childrenAnswerIndex = -1;
    }

    @Test
    public void profileQuestionsAreAnsweredInOrderAndShownAgainOnReturn() {
        // With an empty session, the first screen is the birth-date question, and its Continue
        // stays disabled until a date is picked.
        start("TX-PROFILE");
        assertEquals("Question 1", text(R.id.adscend_fragment_what_dob_questionno));
        assertFalse(view(R.id.adscend_fragment_what_dob_continuebtn).isEnabled());
        tap(R.id.adscend_fragment_what_dob_btn);
        pickDate(1990, Calendar.MAY, 7);
        // Calendar.MAY is the zero-based month 4, yet the button shows month 05. The display is
        // month/day/two-digit year, with the offset already handled.
        assertEquals("05/07/90", text(R.id.adscend_fragment_what_dob_btn));
        tap(R.id.adscend_fragment_what_dob_continuebtn);

        assertEquals("Question 2", text(R.id.adscend_fragment_what_gender_questionno));
        tap(R.id.adscend_fragment_what_gender_female);
        tap(R.id.adscend_fragment_what_gender_continuebtn);

        // This screen has no numbered label, so it is identified by its question text.
        assertEquals("What is your household income before taxes?", text(R.id.adscend_fragment_pretax_income_question));
        assertFalse(view(R.id.adscend_fragment_pretax_income_continuebtn).isEnabled());
        tap(R.id.adscend_fragment_pretax_income_answerbtn);
        // Index 1 is the second row of the income list, and the button then shows that row's
        // label.
        chooseInDialog(1);
        assertEquals("$25,000 to $49,999", text(R.id.adscend_fragment_pretax_income_answerbtn));
        tap(R.id.adscend_fragment_pretax_income_continuebtn);

        assertEquals("Question 4", text(R.id.adscend_fragment_residence_questionno));
        // Tapping the second radio button directly chooses the answer, which the submitted profile
        // shows as Rent.
        tapChild(R.id.adscend_fragment_residence_radiogroup, 1);
        tap(R.id.adscend_fragment_residence_continuebtn);

        assertFalse(view(R.id.adscend_fragment_country_continuebtn).isEnabled());
        ((TextView) view(R.id.fragment_country_input)).setText("India");
        tap(R.id.adscend_fragment_country_continuebtn);

        assertFalse(view(R.id.adscend_fragment_primary_occupation_continuebtn).isEnabled());
        tap(R.id.adscend_fragment_primary_occupation_answerbtn);
        // Row 3 of the occupation list is submitted as Student, as the checks at the end show.
        chooseInDialog(3);
        tap(R.id.adscend_fragment_primary_occupation_continuebtn);

        // The second Hispanic-descent option is submitted as No.
        tapChild(R.id.adscend_fragment_hispanic_descent_radiogroup, 1);
        tap(R.id.adscend_fragment_hispanic_descent_continuebtn);

        type(R.id.adscend_fragment_mailing_address_input_1, "12 Park Street");
        type(R.id.adscend_fragment_mailing_address_city, "Pune");
        type(R.id.adscend_fragment_mailing_address_state, "Maharashtra");
        assertFalse(view(R.id.adscend_fragment_mailing_address_continuebtn).isEnabled());
        type(R.id.adscend_fragment_mailing_zip_state, "411001");
        tap(R.id.adscend_fragment_mailing_address_continuebtn);

        assertEquals("Question 9", text(R.id.adscend_fragment_how_children_questionno));
        tap(R.id.adscend_fragment_how_children_answerbtn);
        // Row 0 is the answer One, which requires a child's birth date, so Continue stays
        // disabled.
        chooseInDialog(0);
        assertFalse(view(R.id.adscend_fragment_how_children_continuebtn).isEnabled());

        // Previous and back again: both screens show their answers, and "One" still needs a birth date.
        tap(R.id.adscend_fragment_how_children_previousbtn);
        // current() idles the looper before reading the container, so the fragment swap from the
        // Previous tap is already committed.
        assertTrue(current() instanceof MailingAddressFragment);
        assertEquals("Pune", text(R.id.adscend_fragment_mailing_address_city));
        tap(R.id.adscend_fragment_mailing_address_continuebtn);
        // Returning forward keeps the children answer chosen earlier, and it still needs a birth
        // date before Continue is enabled.
        assertEquals("One", text(R.id.adscend_fragment_how_children_answerbtn));
        assertFalse(view(R.id.adscend_fragment_how_children_continuebtn).isEnabled());
        tap(R.id.adscend_fragment_how_children_dob_btn);
        pickDate(2015, Calendar.MARCH, 5);
        assertEquals("03/05/15", text(R.id.adscend_fragment_how_children_dob_btn));
        tap(R.id.adscend_fragment_how_children_continuebtn);

        // Submission goes over the network, so the test polls the main looper until the success
        // screen replaces the last question.
        idleUntil(() -> current() instanceof ProfileSuccessFragment);
        JsonObject profile = SurveyServer.submittedProfile("TX-PROFILE");
        // Dates are sent as year-month-day with a four-digit year, not in the
        // month/day/two-digit-year form shown on the button. Gender female is sent as "f".
        assertEquals("1990-05-07", profile.get("dob").getAsString());
        assertEquals("f", profile.get("gender").getAsString());
        assertEquals("Rent", profile.get("residence").getAsString());
        assertEquals("India", profile.get("country").getAsString());
        assertEquals("Student", profile.get("occupation").getAsString());
        assertEquals("No", profile.get("hispanic_descent").getAsString());
        assertEquals("411001", profile.get("zip").getAsString());
        assertEquals("2015-03-05", profile.get("child_dob").getAsString());
    }

    @Test
    public void submittedAnswersLeadToTheSurveyList() {
        // answerProfile prefills every answer, so this test reaches submission by tapping Continue
        // on each screen.
        answerProfile("TX-SUBMIT");
        idleUntil(() -> current() instanceof ProfileSuccessFragment);
        tap(R.id.adscend_fragment_profile_success_continuebtn);
        assertTrue(current() instanceof SurveyListFragment);
        // The server stores the profile under the subid passed to start, which is how it is found
        // here.
        assertNotNull(SurveyServer.submittedProfile("TX-SUBMIT"));
    }

    @Test
    public void aProfileSubmittedBeforeShowsEmailExistsAndGoesBack() {
        answerProfile("TX-TWICE");
        idleUntil(() -> current() instanceof ProfileSuccessFragment);
        // Finishing the first activity leaves the server's record in place. The second run then
        // submits the same subid again.
        activity.finish();

        answerProfile("TX-TWICE");
        // The server refuses the repeat, and the failure text shows the email_exists message with
        // a Go back button instead of Retry.
        idleUntil(() -> view(R.id.adscend_fragment_process_answers_failed).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.email_exists), text(R.id.adscend_fragment_process_answers_failed));
        assertEquals(activity.getString(R.string.go_back), text(R.id.adscend_fragment_process_answers_retrybtn));
        tap(R.id.adscend_fragment_process_answers_retrybtn);
        // Go back leaves the submission screen and returns to the last question, the children
        // screen.
        assertTrue(current() instanceof ChildrenFragment);
    }

    @Test
    public void aFailedSubmissionOffersRetryWhichSendsAgain() {
        // A loopback port where nothing is expected to listen makes the submission fail, so the
        // retry button is shown.
        AdscendSession.server = "http://127.0.0.1:1/";
        answerProfile("TX-RETRY");
        idleUntil(() -> view(R.id.adscend_fragment_process_answers_retrybtn).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.request_failed), text(R.id.adscend_fragment_process_answers_failed));
        assertEquals(activity.getString(R.string.retry), text(R.id.adscend_fragment_process_answers_retrybtn));

        // The server is restored before Retry is tapped. A stored profile then shows that Retry
        // sends the answers again.
        AdscendSession.server = server().url();
        tap(R.id.adscend_fragment_process_answers_retrybtn);
        idleUntil(() -> current() instanceof ProfileSuccessFragment);
        assertNotNull(SurveyServer.submittedProfile("TX-RETRY"));
    }

    @Test
    public void surveyListLoadsForTheProfileRetriesAndOpensTheTappedSurvey() {
        AdscendSession.server = "http://127.0.0.1:1/";
        // reachSurveyList submits the profile against the working server and only afterwards
        // restores this failing address, so only the survey list request fails.
        reachSurveyList("TX-LIST", false);
        idleUntil(() -> view(R.id.adscend_fragment_survey_list_retrybtn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.adscend_fragment_survey_list_failed).getVisibility());

        AdscendSession.server = server().url();
        tap(R.id.adscend_fragment_survey_list_retrybtn);
        // The wait below polls this same adapter object. It passes only if the retry fills the
        // adapter that is already attached to the grid.
        ListAdapter surveys = ((android.widget.GridView) view(R.id.adscend_fragment_survey_list_collectionview)).getAdapter();
        idleUntil(() -> surveys.getCount() > 0);
        assertEquals(View.GONE, view(R.id.adscend_fragment_survey_list_progressbar).getVisibility());
        assertEquals(View.GONE, view(R.id.adscend_fragment_survey_list_not_available).getVisibility());
        // The profile (a man born in 1990 with no children, in India) excludes the surveys targeted elsewhere.
        assertEquals(4, surveys.getCount());

        // Builds row 2 detached from the grid, clicks its clickable part directly, and reads the
        // intent Robolectric recorded instead of opening a browser.
        SurveyView row = (SurveyView) surveys.getView(2, null, null);
        assertEquals("Men's grooming", ((TextView) row.findViewById(R.id.adscend_survey_item_title)).getText().toString());
        row.clickableView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The start URL lies under the server's address and ends with the subid, which ties the
        // survey start to this user.
        assertTrue(opened.getDataString().startsWith(server().url() + "sdk/v1/surveys/s104/start?"));
        assertTrue(opened.getDataString().endsWith("subid1=TX-LIST"));
    }

    @Test
    public void offerHistoryListsTheUsersSurveyTransactions() throws Exception {
        // loaded is true, so this call waits until the survey list has finished loading.
        reachSurveyList("TX-HISTORY", true);
        ListAdapter surveys = ((android.widget.GridView) view(R.id.adscend_fragment_survey_list_collectionview)).getAdapter();
        // The survey page opened in the browser records the start.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection)
                new java.net.URL(((com.privinex.sdk.rest.model.Survey) surveys.getItem(0)).url).openConnection();
        assertEquals(200, page.getResponseCode());

        // Logo menu row 0 opens the offer history. Row 1 opens the support form, as reachSupport
        // uses it.
        openFromLogo(0);
        assertTrue(current() instanceof OfferHistoryFragment);
        ListView list = (ListView) view(R.id.fragment_offer_history_list);
        // The history list has no adapter until the server's reply is handled, so a non-null
        // adapter is the sign that loading is done.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(View.GONE, view(R.id.fragment_offer_history_progressbar).getVisibility());
        // Two rows: first the survey started above, shown as pending, then the profile survey with
        // its 10-point amount.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Your shopping habits", transactionText(list, 0, R.id.adscend_transaction_offer_name));
        assertTrue(transactionText(list, 0, R.id.adscend_transaction_status).startsWith("Pending"));
        assertEquals("Profile survey", transactionText(list, 1, R.id.adscend_transaction_offer_name));
        assertEquals("10 points", transactionText(list, 1, R.id.adscend_transaction_amount));
    }

    @Test
    public void supportMessageIsSentAndTheFormReset() {
        reachSupport("TX-SUPPORT");
        type(R.id.fragment_support_name_input, "Asha");
        type(R.id.fragment_support_email_input, "asha@mail.test");
        // Subject 1 is the not-credited subject. It brings up the extra questions, and
        // selectSubject checks that its 24-hour note is shown.
        selectSubject(1);
        tap(R.id.fragment_support_yes_radiobtn);
        tap(R.id.fragment_support_offer_date);
        pickDate(2026, Calendar.JANUARY, 12);
        type(R.id.fragment_support_offername_input, "Your shopping habits");
        type(R.id.fragment_support_message_input, "Not credited yet");
        tap(R.id.fragment_support_send_btn);

        // Sending runs in the background. The wait also requires an AlertDialog because the date
        // picker was the latest dialog before this.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.your_inquiry), ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        // The server recorded the message with the chosen subject's text, the picked date in
        // year-month-day form, and the subid from reachSupport.
        JsonObject message = SurveyServer.supportMessages().get(0);
        assertEquals("asha@mail.test", message.get("email").getAsString());
        assertEquals("I was not credited for an offer", message.get("subject").getAsString());
        assertEquals("2026-01-12", message.get("date_completed").getAsString());
        assertEquals("TX-SUPPORT", message.get("subid1").getAsString());

        // Confirming the dialog resets the form: the name is cleared and the subject spinner goes
        // back to position 0.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activityIdle();
        assertEquals("", text(R.id.fragment_support_name_input));
        assertEquals(0, ((Spinner) view(R.id.fragment_support_subject_spinner)).getSelectedItemPosition());
    }

    @Test
    public void supportFormChecksItsFieldsInOrderAndTellsOfNoConnection() {
        reachSupport("TX-CHECKS");
        selectSubject(1);
        tap(R.id.fragment_support_no_radiobtn);
        // Answering No hides Send and shows the unable text, so the form cannot be sent in that
        // state.
        assertEquals(View.VISIBLE, view(R.id.fragment_support_unable_text).getVisibility());
        assertEquals(View.GONE, view(R.id.fragment_support_send_btn).getVisibility());
        tap(R.id.fragment_support_yes_radiobtn);

        // Each Send tap stops at the first field that is still invalid and shows one error at a
        // time, in this order: name, email, valid email, date, offer name, message.
        tap(R.id.fragment_support_send_btn);
        assertError(R.id.fragment_support_name_layout, R.string.name_required);
        type(R.id.fragment_support_name_input, "Asha");
        tap(R.id.fragment_support_send_btn);
        assertError(R.id.fragment_support_email_layout, R.string.email_required);
        type(R.id.fragment_support_email_input, "asha-at-mail");
        tap(R.id.fragment_support_send_btn);
        assertError(R.id.fragment_support_email_layout, R.string.valid_email_required);
        type(R.id.fragment_support_email_input, "asha@mail.test");
        tap(R.id.fragment_support_send_btn);
        // A missing date sets no TextInputLayout error. The date button just keeps its prompt
        // text, and the field is then filled.
        assertEquals("Please tap here to select date", text(R.id.fragment_support_offer_date));
        tap(R.id.fragment_support_offer_date);
        pickDate(2026, Calendar.JANUARY, 12);
        tap(R.id.fragment_support_send_btn);
        assertError(R.id.fragment_support_offername_layout, R.string.offer_name_required);
        type(R.id.fragment_support_offername_input, "Your shopping habits");
        tap(R.id.fragment_support_send_btn);
        assertError(R.id.fragment_support_message_layout, R.string.message_required);
        // None of the rejected sends reached the server.
        assertTrue(SurveyServer.supportMessages().isEmpty());

        type(R.id.fragment_support_message_input, "Not credited yet");
        // With every field valid, only the network fails, and the app reports this with the
        // check_internet message in an AlertDialog.
        AdscendSession.server = "http://127.0.0.1:1/";
        tap(R.id.fragment_support_send_btn);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.check_internet),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    // ---- helpers ----

    private void start(String subId1) {
        // The intent comes from the activity's own factory with fixed arguments and the test's
        // subid. setup() runs create, start and resume before idling.
        Intent intent = MarketResearchActivity.getIntentForMarketResearch(context(), "103245", "31", subId1);
        activity = Robolectric.buildActivity(MarketResearchActivity.class, intent).setup().get();
        activityIdle();
    }

    /** Starts the survey offer with every answer already in the session and continues to the submission. */
    private void answerProfile(String subId1) {
        // Fills every answer first so that each question screen opens with Continue enabled. The
        // survey list test depends on these values, so changing them changes which surveys are
        // offered.
        AdscendSession s = AdscendSession.session();
        s.dob = new GregorianCalendar(1990, Calendar.JANUARY, 15).getTime();
        s.gender = "m";
        s.preTaxIndex = 2;
        s.residenceIndex = 0;
        s.countryIndex = 6;
        s.occupationIndex = 0;
        s.hispanicIndex = 1;
        s.address1 = "12 Park Street";
        s.city = "Pune";
        s.state = "Maharashtra";
        s.zip = "411001";
        s.childrenAnswerIndex = 4;
        start(subId1);
        int[] continues = {R.id.adscend_fragment_what_dob_continuebtn, R.id.adscend_fragment_what_gender_continuebtn,
                R.id.adscend_fragment_pretax_income_continuebtn, R.id.adscend_fragment_residence_continuebtn,
                R.id.adscend_fragment_country_continuebtn, R.id.adscend_fragment_primary_occupation_continuebtn,
                R.id.adscend_fragment_hispanic_descent_continuebtn, R.id.adscend_fragment_mailing_address_continuebtn,
                R.id.adscend_fragment_how_children_continuebtn};
        // Taps Continue on each screen in order. tap fails on a disabled button, so an answer the
        // session lacks shows up as a failure naming that screen's button.
        for (int id : continues) {
            tap(id);
        }
    }

    private void reachSurveyList(String subId1, boolean loaded) {
        // Saves whatever address the caller set, possibly a failing one, submits against the
        // working server, and then restores the saved address so only the list request uses it.
        String failing = AdscendSession.server;
        AdscendSession.server = server().url();
        answerProfile(subId1);
        idleUntil(() -> current() instanceof ProfileSuccessFragment);
        AdscendSession.server = failing;
        tap(R.id.adscend_fragment_profile_success_continuebtn);
        if (loaded) {
            // Waits for the progress bar to go away, which is how a finished list load shows on
            // screen.
            idleUntil(() -> view(R.id.adscend_fragment_survey_list_progressbar).getVisibility() == View.GONE);
        }
    }

    private void reachSupport(String subId1) {
        reachSurveyList(subId1, true);
        openFromLogo(1);
        assertTrue(current() instanceof SupportFragment);
    }

    /**
     * The logo opens a menu dialog, and item picks its entry by position.
     */
    private void openFromLogo(int item) {
        tap(R.id.adscend_logo_root);
        chooseInDialog(item);
    }

    private void selectSubject(int position) {
        ((Spinner) view(R.id.fragment_support_subject_spinner)).setSelection(position);
        activityIdle();
        // This check runs on every subject change: position 1 must show the 24-hour note and any
        // other position must hide it.
        assertEquals(position == 1 ? View.VISIBLE : View.GONE, view(R.id.fragment_support_24hrs_root).getVisibility());
    }

    private void assertError(int layoutId, int messageId) {
        // String.valueOf turns a null error into "null", so a missing error fails the comparison
        // instead of throwing.
        assertEquals(activity.getString(messageId), String.valueOf(((TextInputLayout) view(layoutId)).getError()));
    }

    private String transactionText(ListView list, int position, int id) {
        // Builds a detached row with the list as its parent, so the row's texts can be read
        // without scrolling or layout.
        TransactionView row = (TransactionView) list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Fragment current() {
        // Idles first so that pending fragment transactions are committed before the container is
        // read.
        activityIdle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.adscend_market_research_container);
    }

    private View view(int id) {
        View view = activity.findViewById(id);
        // Uses the id's resource name as the failure message, so a missing view is reported by
        // name.
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Taps a shown, enabled view as a user would and lets the app handle it. */
    private void tap(int id) {
        View view = view(id);
        // The view must be both enabled and shown. That turns a disabled Continue into a failure,
        // which is how the tests check that a screen is complete.
        assertTrue(activity.getResources().getResourceEntryName(id) + " enabled", view.isEnabled() && view.isShown());
        view.performClick();
        activityIdle();
    }

    private void tapChild(int groupId, int index) {
        // Clicks the radio button at index in the group's child order, so the layout order decides
        // which answer is chosen.
        View button = ((RadioGroup) view(groupId)).getChildAt(index);
        button.performClick();
        activityIdle();
    }

    private void chooseInDialog(int position) {
        // Idles first so the dialog opened by the previous tap exists. performItemClick is given
        // the adapter's id for that row, as a real row click would be.
        activityIdle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(null, position, items.getAdapter().getItemId(position));
        activityIdle();
    }

    private void pickDate(int year, int month, int day) {
        // Expects the latest dialog to be a date picker. Setting the date and clicking the
        // positive button fires the app's date-set listener as a user would.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activityIdle();
    }

    private void activityIdle() {
        // Runs every task already posted to the main looper. Work done on other threads needs
        // idleUntil instead.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
