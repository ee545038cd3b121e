/*
 * Connects the four views of the OTP verification screen to the activity's public fields, and
 * clears them again. bind looks up each view by resource id in the source and casts it to the
 * field's type. unbind sets the same four fields back to null, so the activity must not touch
 * those views after it runs.
 */
package com.renvaro.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class VerificationActivity$$ViewBinder<T extends VerificationActivity> implements ButterKnife.ViewBinder<T> {

    public VerificationActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T activity, Object source) {
        // findRequiredView stops binding with an error if the id is missing, and castView does the
        // same if the view has another type; the quoted field name labels that error.
        activity.btnSubmit = (Button) finder.castView(finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'"), R.id.btnSubmit, "field 'btnSubmit'");
        activity.edtOPTNumber = (EditText) finder.castView(finder.findRequiredView(source, R.id.edtOPTNumber, "field 'edtOPTNumber'"), R.id.edtOPTNumber, "field 'edtOPTNumber'");
        activity.tvResendOtp = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.tv_resend_otp, "field 'tvResendOtp'"), R.id.tv_resend_otp, "field 'tvResendOtp'");
        activity.tempOtp = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.temp_otp, "field 'tempOtp'"), R.id.temp_otp, "field 'tempOtp'");
    }

    @Override
    public void unbind(T activity) {
        activity.btnSubmit = null;
        activity.edtOPTNumber = null;
        activity.tvResendOtp = null;
        activity.tempOtp = null;
    }
}
