package com.renvaro.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

/**
 * Looks up a row's views once when the row is inflated, so binding does not search the tree again.
 * An id missing from the layout leaves its field null.
 */
public class CouponDailogAdapter$ViewHolder extends RecyclerView.ViewHolder {
  CustomTextView tvCouponTitle;

  CustomTextView tvCouponDesc;

  CustomTextView tvCouponCode;

  CustomTextView tvOfferName;

  private CustomTextView tvRedeem;

  private LinearLayout llChangecolor;

  private CardView cvView;

  public CouponDailogAdapter$ViewHolder(View itemView) {
    super(itemView);
    tvCouponTitle = (CustomTextView) itemView.findViewById(R.id.tv_coupon_title);
    tvCouponDesc = (CustomTextView) itemView.findViewById(R.id.tv_coupon_desc);
    tvCouponCode = (CustomTextView) itemView.findViewById(R.id.tv_coupon_code);
    // onBindViewHolder uses this field without a null check, so the row layout must contain
    // tv_offer_name.
    tvOfferName = (CustomTextView) itemView.findViewById(R.id.tv_offer_name);

    llChangecolor = (LinearLayout) itemView.findViewById(R.id.ll_changecolor);
    cvView = (CardView) itemView.findViewById(R.id.cv_view);
  }
}
