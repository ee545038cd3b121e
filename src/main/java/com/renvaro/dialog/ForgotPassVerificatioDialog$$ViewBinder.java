/*
 * Connects the verification-code dialog's views for ButterKnife: bind stores the code field and OK
 * button into the dialog and sends OK taps to clickOk, and unbind nulls both fields.
 */
package com.renvaro.dialog;

import android.view.View;

import com.renvaro.rewards.R;

public class ForgotPassVerificatioDialog$$ViewBinder<T extends com.renvaro.dialog.ForgotPassVerificatioDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_okButton, "field 'tvOkButton' and method 'clickOk'");
    target.tvOkButton = finder.castView(view, R.id.tv_okButton, "field 'tvOkButton'");
    // ButterKnife's DebouncingOnClickListener ignores further taps until the main thread has
    // finished handling the current one, so a quick double tap calls clickOk once.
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
    target.etVerificationCode = null;
    target.tvOkButton = null;
  }
}
