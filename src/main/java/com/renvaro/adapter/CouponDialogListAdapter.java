/*
 * Supplies an AdapterView with coupon rows built from three parallel string lists, where heading,
 * description and code share an index. getCount follows the headings list, so the other two lists
 * must be at least as long, or getView throws at the extra positions. getView builds and fills a
 * row for a position and wires its copy button to copy that row's code.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.rewards.R;
import com.renvaro.util.CommonUtils;
import com.renvaro.util.CustomTextView;

import java.util.ArrayList;

public class CouponDialogListAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<String> AppCouponHeadings, AppCouponDesc, AppCouponCode;

    public CouponDialogListAdapter(Context context, ArrayList<String> AppCouponHeadings, ArrayList<String> AppCouponDesc, ArrayList<String> AppCouponCode) {
        mContext = context;
        this.AppCouponHeadings = AppCouponHeadings;
        this.AppCouponDesc = AppCouponDesc;
        this.AppCouponCode = AppCouponCode;
    }

    @Override
    public int getCount() {
        // Headings decide the row count; an empty headings list gives no rows.
        return AppCouponHeadings.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the heading is returned, not the description or code.
        return AppCouponHeadings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and shift whenever the lists
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row and binds a new ViewHolder
        // to it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_row_dialog_shopnow_coupon, parent, false);

        final ViewHolder holder = new ViewHolder(v);

        holder.tvCouponDialogTitleCashback.setText(AppCouponHeadings.get(position));
        holder.tvCouponDialogCode.setText(AppCouponCode.get(position));
        holder.tvCouponDialogDesc.setText(AppCouponDesc.get(position));

        holder.btnCopyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the code view's current text, which is the code set above for
                // this position.
                CommonUtils.copyCouponCode(mContext, holder.tvCouponDialogCode.getText().toString());
            }
        });

        return v;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; none of them can be used until
     * that call has run.
     */
    public static class ViewHolder {
        @Bind(R.id.tv_coupon_dialog_title_cashback)
        CustomTextView tvCouponDialogTitleCashback;

        @Bind(R.id.tv_coupon_dialog_desc)
        CustomTextView tvCouponDialogDesc;

        @Bind(R.id.tv_coupon_dialog_code)
        CustomTextView tvCouponDialogCode;

        @Bind(R.id.btn_copy_code)
        CustomTextView btnCopyCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
