/*
 * Binds the four views that the CouponDialogListAdapter.ViewHolder annotations name onto that
 * holder's fields, and clears them again. ButterKnife.bind(this, view) in the holder's constructor
 * reaches this binder. bind finds each id in source and casts it to the field's type. unbind sets
 * every field back to null.
 */
package com.renvaro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renvaro.rewards.R;

public class CouponDialogListAdapter$ViewHolder$$ViewBinder<T extends com.renvaro.adapter.CouponDialogListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the row layout rather than leaving the
    // field null, and the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_coupon_dialog_title_cashback, "field 'tvCouponDialogTitleCashback'");
    target.tvCouponDialogTitleCashback = finder.castView(view, R.id.tv_coupon_dialog_title_cashback, "field 'tvCouponDialogTitleCashback'");
    view = finder.findRequiredView(source, R.id.tv_coupon_dialog_desc, "field 'tvCouponDialogDesc'");
    target.tvCouponDialogDesc = finder.castView(view, R.id.tv_coupon_dialog_desc, "field 'tvCouponDialogDesc'");
    view = finder.findRequiredView(source, R.id.tv_coupon_dialog_code, "field 'tvCouponDialogCode'");
    target.tvCouponDialogCode = finder.castView(view, R.id.tv_coupon_dialog_code, "field 'tvCouponDialogCode'");
    view = finder.findRequiredView(source, R.id.btn_copy_code, "field 'btnCopyCode'");
    target.btnCopyCode = finder.castView(view, R.id.btn_copy_code, "field 'btnCopyCode'");
  }

  @Override public void unbind(T target) {
    target.tvCouponDialogTitleCashback = null;
    target.tvCouponDialogDesc = null;
    target.tvCouponDialogCode = null;
    target.btnCopyCode = null;
  }
}
