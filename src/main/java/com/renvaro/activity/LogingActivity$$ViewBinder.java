/*
 * Connects the seven widget fields of LogingActivity to the views in its layout and clears them
 * again. bind looks up each view by resource id and casts it to the field's type, and unbind sets
 * the same seven fields back to null.
 */
package com.renvaro.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class LogingActivity$$ViewBinder<T extends com.renvaro.activity.LogingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout missing any of these ids stops binding at that view instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.edt_number, "field 'edtNumber'");
    target.edtNumber = finder.castView(view, R.id.edt_number, "field 'edtNumber'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.ll_singup, "field 'llSingup'");
    target.llSingup = finder.castView(view, R.id.ll_singup, "field 'llSingup'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget'");
    target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
    view = finder.findRequiredView(source, R.id.iv_appLogo, "field 'ivAppLogo'");
    target.ivAppLogo = finder.castView(view, R.id.iv_appLogo, "field 'ivAppLogo'");
    view = finder.findRequiredView(source, R.id.sv_login, "field 'svLogin'");
    target.svLogin = finder.castView(view, R.id.sv_login, "field 'svLogin'");
  }

  /**
   * Clearing the fields after use means the activity no longer holds references to the bound
   * views.
   */
  @Override public void unbind(T target) {
    target.btnLogin = null;
    target.edtNumber = null;
    target.edtPassword = null;
    target.llSingup = null;
    target.tvForget = null;
    target.ivAppLogo = null;
    target.svLogin = null;
  }
}
