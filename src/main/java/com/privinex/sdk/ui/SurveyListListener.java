package com.privinex.sdk.ui;

import com.privinex.sdk.rest.model.Survey;

/**
 * The host of SurveyListFragment: opens a tapped survey and answers a tap on the logo bar.
 */
public interface SurveyListListener {
    void onSurveySelected(Survey survey);

    void onLogoClicked();
}
