/*
 * Binds a UserBlockedDialog's single OK text view by id into its field and sends debounced taps on
 * it to clickOk. unbind clears the field. A layout without that id makes bind fail with a message
 * naming the field.
 */
package com.renvaro.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvaro.rewards.R;

public class UserBlockedDialog$$ViewBinder<T extends UserBlockedDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_blockUserOkButton, "field 'tvBlockUserOkButton' and method 'clickOk'");
    target.tvBlockUserOkButton = finder.castView(view, R.id.tv_blockUserOkButton, "field 'tvBlockUserOkButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickOk(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvBlockUserOkButton = null;
  }
}
