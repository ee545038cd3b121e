package com.renvaro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvaro.rewards.R;

class ShoppingDetailsAdapter$ViewHolder {
    @Bind(R.id.tv_items_title_shopping_details)
    TextView tvItemsTitleShoppingDetails;
    @Bind(R.id.tv_items_cashback_shopping_details)
    TextView tvItemsCashbackShoppingDetails;
    @Bind(R.id.iv_offer_img)
    ImageView ivOfferImg;
    @Bind(R.id.rl_shopping_row)
    RelativeLayout row;


    /**
     * Binding happens once per inflated row, since the adapter then reuses this holder through the
     * row's tag.
     */
    ShoppingDetailsAdapter$ViewHolder(View view) {
        ButterKnife.bind(this,view);
    }
}
