/*
 * Shows shopping campaigns in a RecyclerView. Each row gets the campaign name, a pay value with a
 * rupee sign, no sign or a percent sign, tinted backgrounds, a logo and a click listener.
 * onCreateViewHolder inflates a row and builds a ViewHolder that finds its views by id, and
 * onBindViewHolder fills them from the campaign at the position. Each new holder also writes its
 * row's offer layout into the adapter's llOffer field, so that field points at the row created
 * last.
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

import com.renvaro.model.shoppinglist.ShoppingCampaignDetail;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ViewHolder> {
    String shoppingId = "";
    private final String TAG = "ShoppingListAdapter";
    private boolean isRefreshing = false;
    Context mContext;
    /**
     * Kept by reference from the caller; binding and getItemCount read it directly, so it must not
     * be null.
     */
    List<ShoppingCampaignDetail> shoppingCampaignDetails;
    /**
     * These two fields belong to the adapter, not to a row. tvOffer is set only by
     * ShoppingListAdapter$$ViewBinder, and every new ViewHolder overwrites llOffer.
     */
    @Bind(R.id.tv_offer)
    CustomTextView tvOffer;
    @Bind(R.id.ll_offer)
    LinearLayout llOffer;

    public ShoppingListAdapter(Context mContext, List<ShoppingCampaignDetail> shoppingCampaignDetails) {
        this.shoppingCampaignDetails = shoppingCampaignDetails;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_shoppinglist, parent, false);
        return new ViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvAppName.setText(shoppingCampaignDetails.get(position).getName());
        // This text is replaced below when the format is number; otherwise the value's plain
        // string form stays.
        holder.tvOffer.setText(shoppingCampaignDetails.get(position).getPayPerShopp() + "");

        // Format "number" in any case shows a whole amount. For example, 12.75 shows as 12, since
        // intValue truncates toward zero. Any other format keeps the value above and shows a
        // percent sign. A null format or currency throws here.
        if(shoppingCampaignDetails.get(position).getCurrencyFormat().equalsIgnoreCase("number"))
        {
            int intVal = new Double(shoppingCampaignDetails.get(position).getPayPerShopp()).intValue();
            holder.tvOffer.setText(intVal+"");
            // A currency other than INR shows no symbol.
            if(shoppingCampaignDetails.get(position).getCurrency().equalsIgnoreCase("INR"))
                holder.tvOfferPercSymbol.setText("\u20b9");
            else
                holder.tvOfferPercSymbol.setText("");
        }
        else
        {
            holder.tvOfferPercSymbol.setText("%");
        }

        // Only stored on the holder; the btnInstall view's text is not changed here.
        holder.btnText = "Shop Now";

        // Both backgrounds are tinted with the campaign's color. getRandomColor must return a
        // color resource id, because ContextCompat.getColor resolves it. SRC_ATOP keeps the
        // drawable's shape and replaces its color.
        holder.llChangecolor.getBackground().setColorFilter(ContextCompat.getColor(mContext, shoppingCampaignDetails.get(position).getRandomColor()), PorterDuff.Mode.SRC_ATOP);
        holder.llPriceOffer.getBackground().setColorFilter(ContextCompat.getColor(mContext, shoppingCampaignDetails.get(position).getRandomColor()), PorterDuff.Mode.SRC_ATOP);

        // isEmpty is true for null and "", and both show the placeholder without a Glide load; a
        // load still running for a recycled row is stopped first.
        if (!TextUtils.isEmpty(shoppingCampaignDetails.get(position).getImage())) {
            Glide.with(mContext).load(shoppingCampaignDetails.get(position).getImage()).asBitmap().placeholder(R.drawable.placeholder).into(holder.ivApplogo);
        } else {
            Glide.clear(holder.ivApplogo);
            holder.ivApplogo.setImageResource(R.drawable.placeholder);

        }

        // A new listener is set on each bind and replaces the one from the row's earlier position,
        // so the captured position matches the item shown.
        holder.llShoppingBox.setOnClickListener(new ShoppingListAdapterClickListener(ShoppingListAdapter.this, position));

    }

    @Override
    public int getItemCount() {
        return shoppingCampaignDetails.size();

    }

    /**
     * Finds its views with findViewById rather than ButterKnife, and keeps the adapter that
     * created it in listAdapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ShoppingListAdapter listAdapter;
        public CustomTextView tvAppName;
        public CustomTextView btnInstall;
        public CustomTextView tvOffer;
        public CustomTextView tvOfferPercSymbol;
        public ImageView ivApplogo;
        public String btnText;

        public LinearLayout llShoppingBox;
        public LinearLayout llChangecolor;
        public LinearLayout llPriceOffer;

        public ViewHolder(ShoppingListAdapter listAdapter, View v) {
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
}
