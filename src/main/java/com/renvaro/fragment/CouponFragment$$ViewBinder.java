/*
 * Binds CouponFragment's three views for ButterKnife. bind looks up each id in the source,
 * requires it to exist and casts it into the target field. unbind sets the same fields to null, so
 * the fragment holds no views once its view is gone.
 */
package com.renvaro.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvaro.rewards.R;

public class CouponFragment$$ViewBinder<T extends com.renvaro.fragment.CouponFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.rv_couponlist, "field 'rvCouponList'");
    target.rvCouponList = finder.castView(view, R.id.rv_couponlist, "field 'rvCouponList'");
    view = finder.findRequiredView(source, R.id.llNointernet, "field 'llNointernet'");
    target.llNointernet = finder.castView(view, R.id.llNointernet, "field 'llNointernet'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
  }

  @Override public void unbind(T target) {
    target.rvCouponList = null;
    target.llNointernet = null;
    target.progressBar1 = null;
  }
}
