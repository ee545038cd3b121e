package com.renvaro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;

public class TranscationsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final TranscationsAdapter transcationsAdapter;
    public CustomTextView tvAppName;
    public ImageView ivAppimage;
    public CustomTextView btnInstall;
    public CustomTextView tvOffer;
    public CustomTextView tvOfferRupeesSymbol;

    public LinearLayout llOfferBox;
    public LinearLayout llChangecolor;

    public LinearLayout llOffer;
    public LinearLayout llPriceOfferList;

    /**
     * Views are looked up once per created row, and a cast throws if a view's type differs. A
     * missing id leaves null, which onBindViewHolder then dereferences, except for llOffer and
     * tvOfferRupeesSymbol, which it never reads.
     */
    public TranscationsAdapter$ViewHolder(TranscationsAdapter transcationsAdapter, View v) {
        super(v);
        this.transcationsAdapter = transcationsAdapter;
        llOfferBox = (LinearLayout) v.findViewById(R.id.ll_offers_box);
        llPriceOfferList = (LinearLayout) v.findViewById(R.id.ll_price_offerlist);
        llChangecolor = (LinearLayout) v.findViewById(R.id.ll_changecolor);
        llOffer = (LinearLayout) v.findViewById(R.id.ll_offer);
        tvAppName = (CustomTextView) v.findViewById(R.id.tv_appname);
        tvOffer = (CustomTextView) v.findViewById(R.id.tv_offer);
        btnInstall = (CustomTextView) v.findViewById(R.id.btn_install);
        tvOfferRupeesSymbol = (CustomTextView) v.findViewById(R.id.tv_offer_rupees_symbol);
        ivAppimage = (ImageView) v.findViewById(R.id.iv_appimage);
    }
}
