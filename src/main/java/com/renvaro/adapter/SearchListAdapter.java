/*
 * Shows a RecyclerView of searched offer listings, one single_row_searchlist row per
 * CampaignListing, with a name, an action label, a price, a tinted background and an app image.
 * onCreateViewHolder inflates a row, and its ViewHolder finds the views once; onBindViewHolder
 * then fills them for one position. The price comes from a different listing field for each exact
 * offer type, and for installed offers from a step of the first process entry. Rows get no click
 * listener in this adapter.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.renvaro.model.offerdetail.OfferKeep;
import com.renvaro.model.offerdetail.Play;
import com.renvaro.model.offerdetail.Share;
import com.renvaro.model.offerlist.CampaignListing;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {
    private final String TAG = "SearchListAdapter";
    private boolean isRefreshing = false;

    /**
     * The caller's list, stored as given.
     */
    private List<CampaignListing> offerModelList;
    Context mContext;

    public SearchListAdapter(Context context, List<CampaignListing> searchList) {
        offerModelList = searchList;
        mContext = context;
    }

    @Override
    public SearchListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Get the context from the parent
        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so that the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.single_row_searchlist, parent, false);
        //Instantiate the ViewHolder
        return new SearchListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchListAdapter.ViewHolder holder, int position) {
        final CampaignListing searchData = offerModelList.get(position);

        if (!offerModelList.isEmpty()) {
            holder.tvAppName.setText(offerModelList.get(position).getName());
            // The default label comes from the type, so Play becomes PLAY & EARN; the Installed
            // case may replace it.
            holder.btnInstall.setText(offerModelList.get(position).getOfferType().toUpperCase() + " & EARN");
        }

        List<com.renvaro.model.offerdetail.Process> processServer = offerModelList.get(position).getProcess();

        // Each listing here needs a non-null, non-empty process list, because get(0) runs before
        // the offer type is looked at; any of the three steps may be null.
        final Play playServer = offerModelList.get(position).getProcess().get(0).getPlay();
        final OfferKeep keepServer = offerModelList.get(position).getProcess().get(0).getKeep();
        final Share shareServer = offerModelList.get(position).getProcess().get(0).getShare();

        final String grid_offer_type = offerModelList.get(position).getOfferType().trim();
        final String offer_image_name = offerModelList.get(position).getImage();
        final String offer_id = offerModelList.get(position).getId();
        final String offer_app_name = offerModelList.get(position).getName();
        final String offer_package_name = offerModelList.get(position).getPackageName();

        // The trimmed type is compared exactly, case included, so play in lower case matches no
        // case, and a type outside these five sets no price here.
        switch (grid_offer_type) {
            case "Play":
                // Play and Keep offers need a non-null daily play or daily keep object.
                holder.tvOffer.setText("" + offerModelList.get(position).getDailyPlay().getPrice());
                break;
            case "Keep":
                holder.tvOffer.setText("" + offerModelList.get(position).getDailyKeep().getPrice());
                break;
            case "Share":
                // Share and Install read the flat pay-per fields rather than the process steps.
                holder.tvOffer.setText("" + offerModelList.get(position).getPayPerShare());
                break;
            case "Install":
                holder.tvOffer.setText("" + offerModelList.get(position).getPayPerInstall());
                break;
            // Only the first step present decides, in the order share, keep, play. If that step is
            // already done, its label is not set and the price is 0, with no fall back to a later
            // step.
            case "Installed":
                // Show the first available step: share, then keep, then play
                holder.tvOffer.setText("0");
                // Example: with no share step and a keep step of status false and amount 20, the
                // row shows KEEP & EARN and 20.
                if (processServer.get(0) != null) {
                    if (shareServer != null) {
                        if (!shareServer.isStatus()) {
                            holder.btnInstall.setText("SHARE & EARN");
                            holder.tvOffer.setText("" + shareServer.getAmount());
                        }
                    } else if (keepServer != null) {
                        if (!keepServer.isStatus()) {
                            holder.btnInstall.setText("KEEP & EARN");
                            holder.tvOffer.setText("" + keepServer.getAmount());
                        }
                    } else if (playServer != null) {

                        if (!playServer.isStatus()) {
                            holder.btnInstall.setText("PLAY & EARN");
                            holder.tvOffer.setText("" + playServer.getAmount());
                        }
                    }
                }
                break;
        }

        // The listing's color resource tints both backgrounds with SRC_ATOP.
        holder.llPriceOfferList.getBackground().setColorFilter(ContextCompat.getColor(mContext, offerModelList.get(position).getRandomColor()), PorterDuff.Mode.SRC_ATOP);
        holder.llChangecolor.getBackground().setColorFilter(ContextCompat.getColor(mContext, offerModelList.get(position).getRandomColor()), PorterDuff.Mode.SRC_ATOP);

        ImageView imageView = holder.ivAppimage;
        // Loads the image URL as a bitmap, showing ic_done until it arrives.
        Glide.with(mContext)
                .load(offerModelList.get(position).getImage())
                .asBitmap()
                .placeholder(R.drawable.ic_done)
                .into(imageView);

    }


    @Override
    public int getItemCount() {
        // One row per list entry.
        return offerModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set only by SearchListAdapter$ViewHolder$$ViewBinder; the constructor fills llOfferBox
         * from the same ll_offers_box id on its own.
         */
        @Bind(R.id.ll_offers_box)
        LinearLayout llOffersBox;

        public CustomTextView tvAppName,tvOffer,tvOfferRupeesSymbol;
        public CustomTextView btnInstall;
        public ImageView ivAppimage;
        public LinearLayout llOfferBox;
        public LinearLayout llPriceOfferList;
        public LinearLayout llChangecolor;
        public LinearLayout llOffer;

        /**
         * Finds each row view once by id, so that binds only set values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            llOfferBox = (LinearLayout) itemView.findViewById(R.id.ll_offers_box);
            llPriceOfferList = (LinearLayout) itemView.findViewById(R.id.ll_price_offerlist);
            llChangecolor = (LinearLayout) itemView.findViewById(R.id.ll_changecolor);
            llOffer = (LinearLayout) itemView.findViewById(R.id.ll_offer);

            tvAppName = (CustomTextView) itemView.findViewById(R.id.tv_appname);
            tvOffer = (CustomTextView) itemView.findViewById(R.id.tv_offer);
            tvOfferRupeesSymbol = (CustomTextView) itemView.findViewById(R.id.tv_offer_rupees_symbol);
            btnInstall = (CustomTextView) itemView.findViewById(R.id.btn_install);
            ivAppimage = (ImageView) itemView.findViewById(R.id.iv_appimage);
        }
    }
}
