/*
 * Supplies rows for an AdapterView from a list of ShopDetail items; each row shows a title, a
 * cashback text and an image that Glide loads behind a placeholder. getView inflates a row only
 * when no recycled view is offered, and stores a ViewHolder as the view's tag so reuse skips the
 * view lookups. It then binds the item at that position. The adapter keeps the caller's list by
 * reference, so later changes to it appear through getCount and getView.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.model.ShopDetail;
import com.renvaro.rewards.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShoppingDetailsAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The constructor overwrites this empty list with the caller's list, so passing null leaves it
     * null.
     */
    List<ShopDetail> shopDetailsDataSet= new ArrayList<>();

    public ShoppingDetailsAdapter(Context mContext, List<ShopDetail> shopDetails) {
        this.mContext = mContext;
        this.shopDetailsDataSet = shopDetails;
    }

    @Override
    public int getCount() {
        return shopDetailsDataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return shopDetailsDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        // A new row is inflated only for a null convertView. attachToRoot false leaves adding the
        // row to the AdapterView, and the tag carries the holder for later reuse.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.single_row_shopping_details, parent, false);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        }
        else
        {
            // A recycled row already carries a holder as its tag from the inflate branch.
            holder = (ViewHolder) rowView.getTag();
        }

        // bind the row for this position, also when the view is recycled
        holder.tvItemsTitleShoppingDetails.setText(shopDetailsDataSet.get(position).getTitle());
        holder.tvItemsCashbackShoppingDetails.setText(shopDetailsDataSet.get(position).getCashback());

        // The placeholder shows until the bitmap arrives. A new load into the same ImageView
        // replaces the earlier request made for a recycled row.
        Glide.with(mContext).load(shopDetailsDataSet.get(position).getImage()).asBitmap().placeholder(R.drawable.placeholder).into(holder.ivOfferImg);

        return rowView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_items_title_shopping_details)
        TextView tvItemsTitleShoppingDetails;
        @Bind(R.id.tv_items_cashback_shopping_details)
        TextView tvItemsCashbackShoppingDetails;
        @Bind(R.id.iv_offer_img)
        ImageView ivOfferImg;
        @Bind(R.id.rl_shopping_row)
        RelativeLayout row;


        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
