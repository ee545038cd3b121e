/*
 * Shows coupon listings as RecyclerView cards. Each card's strip is tinted with the listing's
 * colour, a tap on redeem opens the listing's link with the stored user id appended, and a tap on
 * the code copies it. onCreateViewHolder inflates a row, and ViewHolder looks its views up once.
 * onBindViewHolder then fills and wires those views from the listing at the given position. The
 * list is held by reference, so its current size sets the row count.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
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
import com.renvaro.util.Preferences;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private final String TAG = "CouponListAdapter";
    Context mContext;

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
     * The list is kept as given, not copied; the adapter reads it on every count and bind.
     */
    public CouponListAdapter(Context mContext, final List<CouponListing> couponList) {
        this.couponList = couponList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final CouponListing item = couponList.get(position);

        holder.tvCouponTitle.setText(item.getCouponTitle());
        holder.tvCouponDesc.setText(item.getCouponDescription());
        holder.tvOfferName.setText(item.getOfferName());

        // getRandomColor has to return a colour resource id, which ContextCompat.getColor resolves
        // to a colour. SRC_ATOP paints that colour only over the background's drawn pixels, so the
        // background's shape is kept.
        holder.llChangecolor.getBackground().setColorFilter(ContextCompat.getColor(mContext, couponList.get(position).getRandomColor()), PorterDuff.Mode.SRC_ATOP);

        // Both null and "" count as no code; both branches set the text, so a recycled row never
        // keeps an older code.
        if(!TextUtils.isEmpty(item.getCouponCode())) {
            holder.tvCouponCode.setText(item.getCouponCode());

        }
        else{
            holder.tvCouponCode.setText("Deal Already Activated");
        }

        // The two values are joined with no separator: a coupon url ending in uid= and a user_id
        // of 42 give a link ending in uid=42. If either value is null, Java writes it as the text
        // null.
        final String params = item.getCouponUrl()+Preferences.getPreference(mContext,"user_id") ;


        // The link is fixed at bind time, so a user_id that changes later is only picked up when
        // the row is bound again.
        holder.tvRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonUtils.openLink(mContext, params);
            }
        });


        holder.tvCouponCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the shown text: the fixed no-code text skips the copy, and any
                // other text is copied.
                if(!holder.tvCouponCode.getText().toString().equals("Deal Already Activated")) {
                    String coupanCode = holder.tvCouponCode.getText().toString();
                    CommonUtils.copyCouponCode(mContext, coupanCode);
                }
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the row gets layout params from parent, and RecyclerView attaches
        // it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_couponlist, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView tvCouponTitle;

        CustomTextView tvCouponDesc;

        CustomTextView tvCouponCode;

        CustomTextView tvRedeem;

        CustomTextView tvOfferName;

        LinearLayout llChangecolor;

        private CardView cvView;

        /**
         * Each view is found once per holder rather than on every bind; an id absent from the
         * layout leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvCouponTitle = (CustomTextView) itemView.findViewById(R.id.tv_coupon_title);
            tvCouponDesc = (CustomTextView) itemView.findViewById(R.id.tv_coupon_desc);
            tvCouponCode = (CustomTextView) itemView.findViewById(R.id.tv_coupon_code);
            tvRedeem = (CustomTextView) itemView.findViewById(R.id.tv_redeem);
            tvOfferName = (CustomTextView) itemView.findViewById(R.id.tv_offer_name);

            llChangecolor = (LinearLayout) itemView.findViewById(R.id.ll_changecolor);
            cvView = (CardView) itemView.findViewById(R.id.cv_view);

        }
    }
}
