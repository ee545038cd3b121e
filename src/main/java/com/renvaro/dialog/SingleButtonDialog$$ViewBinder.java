/*
 * Binds the single-button dialog's title, message and button views for ButterKnife, routes button
 * taps to clickUpdate and nulls all three on unbind. Binding must finish before the dialog's Init
 * runs, since Init writes text into these fields.
 */
package com.renvaro.dialog;

import android.view.View;

import com.renvaro.rewards.R;

public class SingleButtonDialog$$ViewBinder<T extends com.renvaro.dialog.SingleButtonDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialogTitle, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialogTitle, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialogMessage, "field 'tvDialogMessage'");
    target.tvDialogMessage = finder.castView(view, R.id.tv_dialogMessage, "field 'tvDialogMessage'");
    view = finder.findRequiredView(source, R.id.tv_dialogButton, "field 'tvDialogButton' and method 'clickUpdate'");
    target.tvDialogButton = finder.castView(view, R.id.tv_dialogButton, "field 'tvDialogButton'");
    // Only the button gets a listener; the title and message views are bound only so their text
    // can be set.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickUpdate(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvDialogTitle = null;
    target.tvDialogMessage = null;
    target.tvDialogButton = null;
  }
}
