/*
 * Connects an UpdateAppDialog to its layout. bind looks up the update and not-now text views by
 * id, stores them in the dialog's fields, and routes debounced clicks on them to clickUpdate and
 * clickNotNow.
 */
package com.renvaro.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvaro.rewards.R;

public class UpdateAppDialog$$ViewBinder<T extends UpdateAppDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_updateAppUpdate, "field 'tvUpdateAppUpdate' and method 'clickUpdate'");
    target.tvUpdateAppUpdate = finder.castView(view, R.id.tv_updateAppUpdate, "field 'tvUpdateAppUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickUpdate(p0);
        }
      });
    // The not-now view is looked up and wired even when a forced update will hide it, so its id
    // must be in the layout in both modes.
    view = finder.findRequiredView(source, R.id.tv_updateAppNotNow, "field 'tvUpdateAppNotNow' and method 'clickNotNow'");
    target.tvUpdateAppNotNow = finder.castView(view, R.id.tv_updateAppNotNow, "field 'tvUpdateAppNotNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickNotNow(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvUpdateAppUpdate = null;
    target.tvUpdateAppNotNow = null;
  }
}
