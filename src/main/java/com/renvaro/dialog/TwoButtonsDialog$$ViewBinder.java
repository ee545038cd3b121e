/*
 * Wires a TwoButtonsDialog to its inflated layout. bind finds the four text views by resource id
 * and stores them in the dialog's package-visible fields. It also attaches click handlers to the
 * two buttons that forward to the dialog's click methods. unbind clears all four view fields
 * again.
 */
package com.renvaro.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvaro.rewards.R;

public class TwoButtonsDialog$$ViewBinder<T extends TwoButtonsDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // searched views, so every id used here must exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.tv_dialogTitle, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialogTitle, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialogMessage, "field 'tvDialogMessage'");
    target.tvDialogMessage = finder.castView(view, R.id.tv_dialogMessage, "field 'tvDialogMessage'");
    view = finder.findRequiredView(source, R.id.tv_negativeButton, "field 'tvNegativeButton' and method 'clickNagativeButton'");
    target.tvNegativeButton = finder.castView(view, R.id.tv_negativeButton, "field 'tvNegativeButton'");
    // The debouncing listener drops a further click that arrives before the previous one has been
    // dispatched, so one tap results in one callback.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickNagativeButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_positiveButton, "field 'tvPositiveButton' and method 'clickPositiveButton'");
    target.tvPositiveButton = finder.castView(view, R.id.tv_positiveButton, "field 'tvPositiveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickPositiveButton(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvDialogTitle = null;
    target.tvDialogMessage = null;
    target.tvNegativeButton = null;
    target.tvPositiveButton = null;
  }
}
