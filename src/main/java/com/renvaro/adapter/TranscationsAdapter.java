/*
 * Shows transaction records in a RecyclerView, one row for each TransactionData. A row shows the
 * app name, the offer type as button text, a price chosen by offer type, tinted backgrounds, an
 * image and a click listener. onCreateViewHolder inflates the row and the ViewHolder finds its
 * views by id; onBindViewHolder then fills them from the record at the position. The price comes
 * from the daily keep or play price, the share pay or the install pay, and is also kept in
 * payPerTrans. A click hands a TranscationsAdapterClickListener the record's id, image, name,
 * package name and position.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.renvaro.model.transaction.TransactionData;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.RoundedCornerImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class TranscationsAdapter extends RecyclerView.Adapter<TranscationsAdapter.ViewHolder> {
    /**
     * Matched case-sensitively against the trimmed offer type in onBindViewHolder; Install and
     * Installed both show the install pay.
     */
    public static final String OFFER_TYPE_INSTALLED = "Installed";
    public static final String OFFER_TYPE_INSTALL = "Install";
    public static final String OFFER_TYPE_PLAY = "Play";
    public static final String OFFER_TYPE_KEEP = "Keep";
    public static final String OFFER_TYPE_SHARE = "Share";
    private final String TAG = "TranscationsListAdapter";
    private boolean isRefreshing = false;
    List<TransactionData> offerModelList;
    @Bind(R.id.iv_appimage)
    RoundedCornerImageView ivAppimage;
    @Bind(R.id.tv_offer_rupees_symbol)
    CustomTextView tvOfferRupeesSymbol;
    @Bind(R.id.tv_offer)
    CustomTextView tvOffer;
    @Bind(R.id.ll_price_offerlist)
    LinearLayout llPriceOfferlist;
    @Bind(R.id.ll_offer)
    LinearLayout llOffer;
    @Bind(R.id.tv_appname)
    CustomTextView tvAppname;
    @Bind(R.id.ll_offers_box)
    LinearLayout llOffersBox;
    Context mContext;

    /**
     * Every matched bind overwrites this, so it holds the price of the last bound row whose type
     * matched a case. A row whose type matches no case leaves it unchanged.
     */
    private String payPerTrans = "";

    public TranscationsAdapter(Context mContext, List<TransactionData> models) {
        this.offerModelList = models;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_transcationslist, parent, false);

        return new ViewHolder(TranscationsAdapter.this, v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        TransactionData trans = offerModelList.get(position);


        holder.tvAppName.setText(offerModelList.get(position).getName());
        // A null offer type throws here. The button shows the type upper-cased, so "Install"
        // becomes "INSTALL".
        holder.btnInstall.setText(offerModelList.get(position).getOfferType().toUpperCase() + "");
        // Trimmed before the switch, so " Play " still matches OFFER_TYPE_PLAY. The match is
        // case-sensitive, so "play" matches nothing.
        String offertype = offerModelList.get(position).getOfferType().trim();
        String offerimage = offerModelList.get(position).getImage();
        String offerId = offerModelList.get(position).getId();
        String offername = offerModelList.get(position).getName();
        String offerpackageName = offerModelList.get(position).getPackageName();
        String offerinstruction = offerModelList.get(position).getInstructions();
        String offerDesppriction = offerModelList.get(position).getDescription();

        // A type outside the five cases sets no price, so a recycled holder keeps the previous
        // row's price text.
        switch (offertype) {
            case OFFER_TYPE_KEEP:
                // Keep and Play read the price from nested daily objects, which must be non-null
                // for those types.
                holder.tvOffer.setText("" + offerModelList.get(position).getDailyKeep().getPrice());
                payPerTrans = String.valueOf(offerModelList.get(position).getDailyKeep().getPrice());
                break;
            case OFFER_TYPE_PLAY:
                holder.tvOffer.setText("" + offerModelList.get(position).getDailyPlay().getPrice());
                payPerTrans = String.valueOf(offerModelList.get(position).getDailyPlay().getPrice());
                break;
            case OFFER_TYPE_SHARE:
                holder.tvOffer.setText("" + offerModelList.get(position).getPayPerShare());
                payPerTrans = String.valueOf(offerModelList.get(position).getPayPerShare());
                break;
            case OFFER_TYPE_INSTALL:
                holder.tvOffer.setText("" + offerModelList.get(position).getPayPerInstall());
                payPerTrans = String.valueOf(offerModelList.get(position).getPayPerInstall());
                break;
            case OFFER_TYPE_INSTALLED:
                holder.tvOffer.setText("" + offerModelList.get(position).getPayPerInstall());
                payPerTrans = String.valueOf(offerModelList.get(position).getPayPerInstall());
                break;
        }
        // Both backgrounds are tinted with the record's color resource, resolved through
        // ContextCompat.getColor; SRC_ATOP keeps each drawable's shape and replaces its color.
        holder.llChangecolor.getBackground().setColorFilter(ContextCompat.getColor(mContext, offerModelList.get(position).getRandomColor()), PorterDuff.Mode.SRC_ATOP);
        holder.llPriceOfferList.getBackground().setColorFilter(ContextCompat.getColor(mContext, offerModelList.get(position).getRandomColor()), PorterDuff.Mode.SRC_ATOP);
        // A null or empty image URL shows the placeholder without starting a Glide load.
        if (!TextUtils.isEmpty(offerModelList.get(position).getImage())) {
            Glide.with(mContext).load(offerModelList.get(position).getImage()).asBitmap().placeholder(R.drawable.placeholder).into(holder.ivAppimage);
        } else {
            holder.ivAppimage.setImageResource(R.drawable.placeholder);

        }


        // The listener captures the values read above for this position and is replaced on each
        // bind, so a recycled row reports its current record.
        holder.llOfferBox.setOnClickListener(new TranscationsAdapterClickListener(TranscationsAdapter.this, offerId, offerimage, offername, offerpackageName, position));


    }

    @Override
    public int getItemCount() {
        return offerModelList.size();

    }

    /**
     * Holds the row views found by id, plus the adapter that created the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(TranscationsAdapter transcationsAdapter, View v) {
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
}
