/*
 * Binds the app-usage request dialog's single OK button for ButterKnife: bind stores it in the
 * dialog's field and routes debounced taps to clickOk, and unbind clears the field. The dialog's
 * onCreate triggers this through ButterKnife.bind.
 */
package com.renvaro.dialog;

import android.view.View;

import com.renvaro.rewards.R;

public class RequestAppUsageDialog$$ViewBinder<T extends com.renvaro.dialog.RequestAppUsageDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    target.tvOkButton = null;
  }
}
