package com.renvaro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class ShoppingListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final ShoppingListAdapter listAdapter;
    public CustomTextView tvAppName;
    public CustomTextView btnInstall;
    public CustomTextView tvOffer;
    public CustomTextView tvOfferPercSymbol;
    public ImageView ivApplogo;
    /**
     * Set on every bind to the same label.
     */
    public String btnText;

    public LinearLayout llShoppingBox;
    public LinearLayout llChangecolor;
    public LinearLayout llPriceOffer;

    /**
     * Views are looked up once per created row. A missing id leaves null, which fails in
     * onBindViewHolder; btnInstall is never read there. Each new holder overwrites the adapter's
     * llOffer, so it points at the latest created row.
     */
    public ShoppingListAdapter$ViewHolder(ShoppingListAdapter listAdapter, View v) {
        super(v);
        this.listAdapter = listAdapter;
        llShoppingBox = (LinearLayout) v.findViewById(R.id.ll_shopping_box);
        llChangecolor = (LinearLayout) v.findViewById(R.id.ll_changecolor);
        // the offer layout is kept on the adapter, not on the holder
        listAdapter.llOffer = (LinearLayout) v.findViewById(R.id.ll_offer);
        llPriceOffer = (LinearLayout) v.findViewById(R.id.ll_price_offer);
        btnInstall = (CustomTextView) v.findViewById(R.id.btn_install);
        tvAppName = (CustomTextView) v.findViewById(R.id.tv_appname);
        tvOffer = (CustomTextView) v.findViewById(R.id.tv_offer);
        tvOfferPercSymbol = (CustomTextView) v.findViewById(R.id.tv_offer_perc_symbol);
        ivApplogo = (ImageView) v.findViewById(R.id.iv_applogo);
    }

}
