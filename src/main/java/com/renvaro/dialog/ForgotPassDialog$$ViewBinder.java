/*
 * Wires the forgot-password dialog's views for ButterKnife: bind stores the mobile-number field
 * and OK button into the dialog and sends OK taps to clickOk, and unbind clears both fields.
 */
package com.renvaro.dialog;

import android.view.View;

import com.renvaro.rewards.R;

public class ForgotPassDialog$$ViewBinder<T extends com.renvaro.dialog.ForgotPassDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, and castView
    // fails likewise when the view's type doesn't match the field.
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    view = finder.findRequiredView(source, R.id.tv_okButton, "field 'tvOkButton' and method 'clickOk'");
    target.tvOkButton = finder.castView(view, R.id.tv_okButton, "field 'tvOkButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickOk(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etMobileNo = null;
    target.tvOkButton = null;
  }
}
