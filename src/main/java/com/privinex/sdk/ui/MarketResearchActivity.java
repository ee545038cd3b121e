/*
 * Hosts the survey offer in one container. onCreate stores the launch extras in AdscendSession's
 * static fields. Profile screens are then swapped in by flow index as each screen reports onNext
 * or onPrevious through ProfileFlowListener. After the success screen, the survey list replaces
 * the flow. Its SurveyListListener callbacks open a survey's URL in another app or, from the logo
 * bar, push the offer history or the support form onto the back stack. Flow screens are not on the
 * back stack, so system Back leaves the activity from any of them.
 */
package com.privinex.sdk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendSession;
import com.privinex.sdk.rest.model.Survey;
import com.privinex.sdk.ui.fragments.ChildrenFragment;
import com.privinex.sdk.ui.fragments.CountryFragment;
import com.privinex.sdk.ui.fragments.DobFragment;
import com.privinex.sdk.ui.fragments.GenderFragment;
import com.privinex.sdk.ui.fragments.HispanicDescentFragment;
import com.privinex.sdk.ui.fragments.MailingAddressFragment;
import com.privinex.sdk.ui.fragments.OccupationFragment;
import com.privinex.sdk.ui.fragments.OfferHistoryFragment;
import com.privinex.sdk.ui.fragments.PreTaxIncomeFragment;
import com.privinex.sdk.ui.fragments.ProcessAnswersFragment;
import com.privinex.sdk.ui.fragments.ProfileSuccessFragment;
import com.privinex.sdk.ui.fragments.ResidenceFragment;
import com.privinex.sdk.ui.fragments.SupportFragment;
import com.privinex.sdk.ui.fragments.SurveyListFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Market research for one survey offer: the profile questions (flow indexes 2 to 10), their
 * submission (11) and success screen (12), then the survey list. The list's logo bar opens the offer
 * history and the support form.
 */
public class MarketResearchActivity extends AppCompatActivity
        implements SurveyListListener, ProfileFlowListener {

    /**
     * Extra keys written by getIntentForMarketResearch and read back in onCreate.
     */
    static final String EXTRA_PUBLISHER_ID = "publisher_id";
    static final String EXTRA_PROFILE_ID = "profile_id";
    static final String EXTRA_SUB_ID1 = "sub_id1";

    /**
     * Flow bounds: 2 is the first question (DobFragment) and 12 is the success screen; onNext and
     * onPrevious compare indexes against them.
     */
    static final int FIRST_QUESTION = 2;
    static final int PROFILE_SUCCESS = 12;

    public static Intent getIntentForMarketResearch(Context context, String publisherId, String profileId,
                                                    String subId1) {
        // Callers start the activity with this intent so the three ids arrive under the keys
        // onCreate reads.
        return new Intent(context, MarketResearchActivity.class)
                .putExtra(EXTRA_PUBLISHER_ID, publisherId)
                .putExtra(EXTRA_PROFILE_ID, profileId)
                .putExtra(EXTRA_SUB_ID1, subId1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adscend_activity_market_research);

        Intent intent = getIntent();
        // The ids go into static fields that the API calls read, and they are set on every create,
        // including recreation.
        AdscendSession.publisherId = intent.getStringExtra(EXTRA_PUBLISHER_ID);
        AdscendSession.profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
        AdscendSession.subId1 = intent.getStringExtra(EXTRA_SUB_ID1);

        // On recreation the fragment manager restores the shown screen itself; showing step 2
        // again would restart the flow.
        if (savedInstanceState == null) {
            showStep(FIRST_QUESTION);
        }
    }

    /** Shows the profile flow screen of the index, with its index and the question texts. */
    private void showStep(int index) {
        Fragment step;
        // Indexes 2 to 11 each have their own screen; 12 and any other value fall to the success
        // screen.
        switch (index) {
            case 2: step = new DobFragment(); break;
            case 3: step = new GenderFragment(); break;
            case 4: step = new PreTaxIncomeFragment(); break;
            case 5: step = new ResidenceFragment(); break;
            case 6: step = new CountryFragment(); break;
            case 7: step = new OccupationFragment(); break;
            case 8: step = new HispanicDescentFragment(); break;
            case 9: step = new MailingAddressFragment(); break;
            case 10: step = new ChildrenFragment(); break;
            case 11: step = new ProcessAnswersFragment(); break;
            default: step = new ProfileSuccessFragment(); break;
        }
        Bundle args = new Bundle();
        args.putInt("index", index);
        // Every screen gets the full question list along with its index and picks its own text
        // from the list.
        args.putStringArrayList("questions_list", new ArrayList<>(
                Arrays.asList(getResources().getStringArray(R.array.survey_profile_questions))));
        step.setArguments(args);
        show(step, false);
    }

    private void show(Fragment fragment, boolean addToBackStack) {
        // replace leaves exactly one screen in the container.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.adscend_market_research_container, fragment);
        // Only history and support are put on the back stack, so Back from them returns to the
        // survey list.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onNext(int index) {
        // onNext(10) shows screen 11, onNext(11) shows the success screen 12, and onNext(12)
        // replaces it with the survey list.
        if (index < PROFILE_SUCCESS) {
            showStep(index + 1);
        } else {
            show(new SurveyListFragment(), false);
        }
    }

    /** Previous on the first question leaves the survey offer. */
    @Override
    public void onPrevious(int index) {
        // onPrevious(5) shows screen 4; at 2 or below the activity finishes.
        if (index > FIRST_QUESTION) {
            showStep(index - 1);
        } else {
            finish();
        }
    }

    @Override
    public void onSurveySelected(Survey survey) {
        // ACTION_VIEW hands the survey's url to whichever installed app takes such links, e.g. a
        // browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(survey.url)));
    }

    @Override
    public void onLogoClicked() {
        new AlertDialog.Builder(this)
                .setItems(R.array.adscend_more_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 of adscend_more_options opens the offer history; any other
                        // position opens the support form.
                        show(which == 0 ? OfferHistoryFragment.newInstance() : SupportFragment.newInstance(), true);
                    }
                })
                .show();
    }
}
