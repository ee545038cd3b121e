/*
 * Binds the redeem update-profile dialog's OK and cancel buttons for ButterKnife and stores each
 * into the dialog. Taps on both go to the same onClick, which tells them apart by view id, and
 * unbind clears both fields.
 */
package com.renvaro.dialog;

import android.view.View;

import com.renvaro.rewards.R;

public class RedeemUpdateProfileDialog$$ViewBinder<T extends com.renvaro.dialog.RedeemUpdateProfileDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_okButton, "field 'tvOkButton' and method 'onClick'");
    target.tvOkButton = finder.castView(view, R.id.tv_okButton, "field 'tvOkButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The view variable is reused for the second button, which gets its own debouncing listener
    // that also calls onClick with the tapped view.
    view = finder.findRequiredView(source, R.id.tv_cancel_button, "field 'tvCancelButton' and method 'onClick'");
    target.tvCancelButton = finder.castView(view, R.id.tv_cancel_button, "field 'tvCancelButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvOkButton = null;
    target.tvCancelButton = null;
  }
}
