package com.renvaro.adapter;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class CouponDialogListAdapter$ViewHolder {
  @Bind(R.id.tv_coupon_dialog_title_cashback)
  CustomTextView tvCouponDialogTitleCashback;

  @Bind(R.id.tv_coupon_dialog_desc)
  CustomTextView tvCouponDialogDesc;

  @Bind(R.id.tv_coupon_dialog_code)
  CustomTextView tvCouponDialogCode;

  @Bind(R.id.btn_copy_code)
  CustomTextView btnCopyCode;

  CouponDialogListAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
