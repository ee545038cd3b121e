/*
 * Binds the reset-password dialog's new-password field and OK button into its fields for
 * ButterKnife and clears them on unbind. No click handler is attached here; the dialog sets its
 * own listener on the button after binding.
 */
package com.renvaro.dialog;

import android.view.View;

import com.renvaro.rewards.R;

public class ResetPasswordDialog$$ViewBinder<T extends com.renvaro.dialog.ResetPasswordDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.tv_okButton, "field 'tvOkButton'");
    target.tvOkButton = finder.castView(view, R.id.tv_okButton, "field 'tvOkButton'");
  }

  @Override public void unbind(T target) {
    target.etNewPassword = null;
    target.tvOkButton = null;
  }
}
