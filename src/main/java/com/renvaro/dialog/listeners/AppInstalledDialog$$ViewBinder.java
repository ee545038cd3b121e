/*
 * Binds an AppInstalledDialog's title text view and OK text view by id into its fields and routes
 * debounced OK taps to the dialog's no-argument onClick. unbind nulls both fields. Both ids must
 * be present in the layout, or bind fails with a message naming the field.
 */
package com.renvaro.dialog.listeners;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvaro.rewards.R;

public class AppInstalledDialog$$ViewBinder<T extends AppInstalledDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_installed_app_notification, "field 'tvTitleInstalledAppNotification'");
    target.tvTitleInstalledAppNotification = finder.castView(view, R.id.tv_title_installed_app_notification, "field 'tvTitleInstalledAppNotification'");
    view = finder.findRequiredView(source, R.id.tv_okButton, "field 'tvOkButton' and method 'onClick'");
    target.tvOkButton = finder.castView(view, R.id.tv_okButton, "field 'tvOkButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The target method takes no parameter, so the clicked view p0 is not passed on.
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitleInstalledAppNotification = null;
    target.tvOkButton = null;
  }
}
