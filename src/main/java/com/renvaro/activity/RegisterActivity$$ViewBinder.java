/*
 * Connects RegisterActivity's six view fields to the views in its inflated layout: bind looks each
 * one up by resource id and casts it to the field's type, and unbind sets the same six fields back
 * to null.
 */
package com.renvaro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomButton;
import com.renvaro.util.CustomEditText;

public class RegisterActivity$$ViewBinder<T extends com.renvaro.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout, and castView fails the same way when the found view is not of the field's type.
    target.edtNumber = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_number, "field 'edtNumber'"), R.id.edt_number, "field 'edtNumber'");
    target.edtUserName = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_username, "field 'edtUserName'"), R.id.edt_username, "field 'edtUserName'");
    target.edtPassword = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'"), R.id.edt_password, "field 'edtPassword'");
    target.llLogin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'"), R.id.ll_login, "field 'llLogin'");
    target.btnSignUp = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignUp'"), R.id.btn_signup, "field 'btnSignUp'");
    target.ivAppLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_appLogo, "field 'ivAppLogo'"), R.id.iv_appLogo, "field 'ivAppLogo'");
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.edtNumber = null;
    target.edtUserName = null;
    target.edtPassword = null;
    target.llLogin = null;
    target.btnSignUp = null;
    target.ivAppLogo = null;
  }
}
