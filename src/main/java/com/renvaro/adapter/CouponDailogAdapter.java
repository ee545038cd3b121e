/*
 * Shows coupon listings in a RecyclerView, one card per item, and copies a coupon's code when its
 * code text is tapped. onCreateViewHolder inflates the row layout, and ViewHolder looks the row's
 * views up once. onBindViewHolder then fills those views from the listing at that position. A
 * listing with no code shows a fixed text, and that text also switches the copy action off.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.renvaro.model.coupons.CouponListing;
import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;

import java.util.List;

public class CouponDailogAdapter extends RecyclerView.Adapter<CouponDailogAdapter.ViewHolder> {

    private final String TAG = "CouponListAdapter";
    Context mContext;

    /**
     * These annotated fields sit on the adapter itself; rows read their own views from ViewHolder
     * instead.
     */
    @Bind(R.id.tv_coupon_title)
    CustomTextView tvCouponTitle;

    @Bind(R.id.tv_coupon_desc)
    CustomTextView tvCouponDesc;

    @Bind(R.id.tv_coupon_code)
    CustomTextView tvCouponCode;

    @Bind(R.id.tv_redeem)
    CustomTextView tvRedeem;

    @Bind(R.id.cv_view)
    CardView cvView;

    private boolean isRefreshing = false;

    private List<CouponListing> couponList;

    /**
     * The list is stored as given, not copied, so getItemCount and onBindViewHolder read its
     * contents at the time RecyclerView asks.
     */
    public CouponDailogAdapter(Context mContext, final List<CouponListing> couponList) {
        this.couponList = couponList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; a null list throws here.
        return couponList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final CouponListing item = couponList.get(position);

        holder.tvCouponTitle.setText(item.getCouponTitle());
        holder.tvCouponDesc.setText(item.getCouponDescription());
        holder.tvOfferName.setText(item.getOfferName());

        // TextUtils.isEmpty treats both null and "" as no code. Both branches set the text, so a
        // recycled row never keeps the previous item's code.
        if(!TextUtils.isEmpty(item.getCouponCode())) {
            holder.tvCouponCode.setText(item.getCouponCode());

        }
        else{
            holder.tvCouponCode.setText("Deal Already Activated");
        }


        // Each bind sets a new listener that replaces the old one, so a recycled row copies its
        // current code.
        holder.tvCouponCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision rests on the shown text, not the item: the fixed no-code text skips
                // the copy, and any other text, such as ABC123, goes to copyCouponCode.
                if (!holder.tvCouponCode.getText().toString().equals("Deal Already Activated")) {
                    String coupanCode = holder.tvCouponCode.getText().toString();
                    CommonUtils.copyCouponCode(mContext, coupanCode);
                }
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from parent without being added
        // to it; RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_coupondailog, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView tvCouponTitle;

        CustomTextView tvCouponDesc;

        CustomTextView tvCouponCode;

        CustomTextView tvOfferName;

        private CustomTextView tvRedeem;

        private LinearLayout llChangecolor;

        private CardView cvView;

        /**
         * Views are found once per holder, so each bind avoids searching the row tree again; an id
         * missing from the layout leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvCouponTitle = (CustomTextView) itemView.findViewById(R.id.tv_coupon_title);
            tvCouponDesc = (CustomTextView) itemView.findViewById(R.id.tv_coupon_desc);
            tvCouponCode = (CustomTextView) itemView.findViewById(R.id.tv_coupon_code);
            tvOfferName = (CustomTextView) itemView.findViewById(R.id.tv_offer_name);

            llChangecolor = (LinearLayout) itemView.findViewById(R.id.ll_changecolor);
            cvView = (CardView) itemView.findViewById(R.id.cv_view);
        }
    }
}
