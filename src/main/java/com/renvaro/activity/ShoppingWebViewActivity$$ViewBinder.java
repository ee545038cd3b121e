/*
 * Connects the six views of ShoppingWebViewActivity to its fields by id, and clears those fields
 * again on unbind.
 */
package com.renvaro.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class ShoppingWebViewActivity$$ViewBinder<T extends ShoppingWebViewActivity> implements ViewBinder<T> {
  /**
   * Each view is looked up in source by id and cast to its field type. findRequiredView fails with
   * an error naming the field if the layout has no such id, so bind must run after the layout is
   * set.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'");
    target.llNointernet = finder.castView(view, R.id.llNointernet, "field 'llNointernet'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.llWebview, "field 'llWebview'");
    target.llWebview = finder.castView(view, R.id.llWebview, "field 'llWebview'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.toolbar = null;
    target.llNointernet = null;
    target.progressBar = null;
    target.webview = null;
    target.llWebview = null;
  }
}
