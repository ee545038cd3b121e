/*
 * Binds the thirteen view fields of ProfileFragment to the views of an inflated layout and clears
 * them again. bind finds each view by its resource id inside source, casts it to the field's type
 * and stores it on the target; unbind sets the same thirteen fields back to null. ProfileFragment
 * calls ButterKnife.bind after inflating its layout and ButterKnife.unbind in onDestroyView, so
 * the fields can be used only between those two calls.
 */
package com.renvaro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomEditText;

/**
 * The type bound lets one binder fill the fields of ProfileFragment or of any subclass. The fields
 * are package-private, so this class must stay in the same package.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // Every line follows one pattern. findRequiredView fails with an error naming the field,
        // here 'edtName', when the id is missing from source. castView then checks the found view
        // against the field's type and reuses the same id and name in its error. The lookups do
        // not depend on one another, so their order does not matter.
        target.edtName = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_name, "field 'edtName'"), R.id.edt_name, "field 'edtName'");
        target.edtEmail = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'"), R.id.edt_email, "field 'edtEmail'");
        target.edtAge = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_age, "field 'edtAge'"), R.id.edt_age, "field 'edtAge'");
        target.rbGenderMale = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_gender_male, "field 'rbGenderMale'"), R.id.rb_gender_male, "field 'rbGenderMale'");
        target.rbGenderFemale = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_gender_female, "field 'rbGenderFemale'"), R.id.rb_gender_female, "field 'rbGenderFemale'");
        target.rgGenderProfile = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_gender_profile, "field 'rgGenderProfile'"), R.id.rg_gender_profile, "field 'rgGenderProfile'");
        target.spEducationProfile = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_education_profile, "field 'spEducationProfile'"), R.id.sp_education_profile, "field 'spEducationProfile'");
        target.spOccupationProfile = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_occupation_profile, "field 'spOccupationProfile'"), R.id.sp_occupation_profile, "field 'spOccupationProfile'");
        target.edtZipcode = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_zipcode, "field 'edtZipcode'"), R.id.edt_zipcode, "field 'edtZipcode'");
        target.edtState = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_state, "field 'edtState'"), R.id.edt_state, "field 'edtState'");
        target.edtAddress = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_address, "field 'edtAddress'"), R.id.edt_address, "field 'edtAddress'");
        target.btnSaveProfile = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_save_profile, "field 'btnSaveProfile'"), R.id.btn_save_profile, "field 'btnSaveProfile'");
        target.edtCity = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_city, "field 'edtCity'"), R.id.edt_city, "field 'edtCity'");
    }

    /**
     * Clears every field that bind set, so the fragment keeps no references to a destroyed view
     * hierarchy. Any use of these fields after this and before the next bind dereferences null.
     */
    @Override
    public void unbind(T target) {
        target.edtName = null;
        target.edtEmail = null;
        target.edtAge = null;
        target.rbGenderMale = null;
        target.rbGenderFemale = null;
        target.rgGenderProfile = null;
        target.spEducationProfile = null;
        target.spOccupationProfile = null;
        target.edtZipcode = null;
        target.edtState = null;
        target.edtAddress = null;
        target.btnSaveProfile = null;
        target.edtCity = null;
    }
}
