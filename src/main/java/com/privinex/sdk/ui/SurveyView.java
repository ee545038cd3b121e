/*
 * Binds one Survey to a list row: onFinishInflate finds the child views after inflation, and
 * setSurvey, which must come after that, fills in the title, reward and duration.
 */
package com.privinex.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.model.Survey;

/**
 * Row of the survey list (root of adscend_surveys_list_item); clickableView takes the tap.
 */
public class SurveyView extends LinearLayout {

    public View clickableView;
    private TextView titleText;
    private TextView rewardText;
    private TextView minutesText;

    public SurveyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        clickableView = findViewById(R.id.adscend_survey_item_clickable);
        titleText = (TextView) findViewById(R.id.adscend_survey_item_title);
        rewardText = (TextView) findViewById(R.id.adscend_survey_item_reward);
        minutesText = (TextView) findViewById(R.id.adscend_survey_item_minutes);
    }

    public void setSurvey(Survey survey) {
        titleText.setText(survey.title);
        // Reward and currency are joined with a space, e.g. "50" and "USD" give "50 USD"; the
        // minutes fill the adscend_survey_minutes format string.
        rewardText.setText(survey.reward + " " + survey.currency);
        minutesText.setText(getResources().getString(R.string.adscend_survey_minutes, survey.minutes));
    }
}
