package com.renvaro.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

/**
 * Looks up a row's views once at inflation. An id missing from the layout leaves its field null.
 */
public class CouponListAdapter$ViewHolder extends RecyclerView.ViewHolder {
  CustomTextView tvCouponTitle;

  CustomTextView tvCouponDesc;

  CustomTextView tvCouponCode;

  CustomTextView tvRedeem;

  CustomTextView tvOfferName;

  LinearLayout llChangecolor;

  private CardView cvView;

  public CouponListAdapter$ViewHolder(View itemView) {
    super(itemView);
    tvCouponTitle = (CustomTextView) itemView.findViewById(R.id.tv_coupon_title);
    tvCouponDesc = (CustomTextView) itemView.findViewById(R.id.tv_coupon_desc);
    tvCouponCode = (CustomTextView) itemView.findViewById(R.id.tv_coupon_code);
    tvRedeem = (CustomTextView) itemView.findViewById(R.id.tv_redeem);
    tvOfferName = (CustomTextView) itemView.findViewById(R.id.tv_offer_name);

    // onBindViewHolder tints this view's background without null checks, so the layout must
    // contain ll_changecolor with a background set.
    llChangecolor = (LinearLayout) itemView.findViewById(R.id.ll_changecolor);
    cvView = (CardView) itemView.findViewById(R.id.cv_view);

  }
}
