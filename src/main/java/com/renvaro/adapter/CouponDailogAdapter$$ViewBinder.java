/*
 * Binds the five views named by the CouponDailogAdapter annotations onto its fields, and clears
 * them again. bind looks up each id in source through the Finder and casts the view to the field's
 * type. unbind sets every field back to null, so the target stops holding those views. The fields
 * stay null until bind has run.
 */
package com.renvaro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;

public class CouponDailogAdapter$$ViewBinder<T extends com.renvaro.adapter.CouponDailogAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source rather than returning null, and the
    // quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'");
    target.tvCouponTitle = finder.castView(view, R.id.tv_coupon_title, "field 'tvCouponTitle'");
    view = finder.findRequiredView(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'");
    target.tvCouponDesc = finder.castView(view, R.id.tv_coupon_desc, "field 'tvCouponDesc'");
    view = finder.findRequiredView(source, R.id.tv_coupon_code, "field 'tvCouponCode'");
    target.tvCouponCode = finder.castView(view, R.id.tv_coupon_code, "field 'tvCouponCode'");
    view = finder.findRequiredView(source, R.id.tv_redeem, "field 'tvRedeem'");
    target.tvRedeem = finder.castView(view, R.id.tv_redeem, "field 'tvRedeem'");
    view = finder.findRequiredView(source, R.id.cv_view, "field 'cvView'");
    target.cvView = finder.castView(view, R.id.cv_view, "field 'cvView'");
  }

  @Override public void unbind(T target) {
    target.tvCouponTitle = null;
    target.tvCouponDesc = null;
    target.tvCouponCode = null;
    target.tvRedeem = null;
    target.cvView = null;
  }
}
