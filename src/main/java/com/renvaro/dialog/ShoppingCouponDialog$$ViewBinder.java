/*
 * Binds the coupon dialog's OK button and coupon RecyclerView for ButterKnife and nulls them on
 * unbind. Click handling isn't wired here; the dialog attaches its own OK listener in init after
 * binding.
 */
package com.renvaro.dialog;

import android.view.View;

import com.renvaro.rewards.R;

public class ShoppingCouponDialog$$ViewBinder<T extends com.renvaro.dialog.ShoppingCouponDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_okButton, "field 'tvOkButton'");
    target.tvOkButton = finder.castView(view, R.id.tv_okButton, "field 'tvOkButton'");
    view = finder.findRequiredView(source, R.id.rv_couponlist, "field 'rvCouponlist'");
    target.rvCouponlist = finder.castView(view, R.id.rv_couponlist, "field 'rvCouponlist'");
  }

  @Override public void unbind(T target) {
    target.tvOkButton = null;
    target.rvCouponlist = null;
  }
}
