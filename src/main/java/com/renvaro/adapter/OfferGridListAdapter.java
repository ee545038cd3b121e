/*
 * Shows a RecyclerView of offer listings, one single_row_offerlist row per CampaignListing, with a
 * name, an action label, a price, a tinted background and an app image. onCreateViewHolder
 * inflates a row, and its ViewHolder looks up the views once. onBindViewHolder then fills them for
 * one position, using the listing's first process entry to pick the label and to sum the price.
 * The fields offerListingModel, processModel and totalPrice are overwritten on every bind, so they
 * describe only the row being bound. A tap on the row box opens a form or details activity, or
 * hands an Adscend offer to the listener set through setOfferListingItemClickListener.
 */
package com.renvaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renvaro.activity.FormDetailActivity;
import com.renvaro.activity.OfferDetailsActivity;
import com.renvaro.model.offerlist.CampaignListing;
import com.renvaro.rewards.R;
import com.renvaro.util.CustomTextView;
import com.renvaro.util.OfferListingItemClickListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class OfferGridListAdapter extends RecyclerView.Adapter<OfferGridListAdapter.ViewHolder> {

    private final String TAG = "OfferGridListAdapter";

    @Bind(R.id.ll_offer)
    LinearLayout llOffer;
    @Bind(R.id.tv_appname)
    TextView tvAppName;
    @Bind(R.id.tv_offer)
    TextView tvOffer;

    /**
     * Optional; while it is null, a tap on an Adscend offer does nothing.
     */
    OfferListingItemClickListener offerListingItemClickListener;
    /**
     * Holds the caller's list as given, not a copy, so getItemCount follows its current size.
     */
    List<CampaignListing> offerModelList;
    /**
     * Set from the list on each bind when the entry at that position is non-null, then read by the
     * rest of onBindViewHolder.
     */
    private CampaignListing offerListingModel;

    /**
     * Offer type names are matched with equalsIgnoreCase against the trimmed offer type, so case
     * in the data does not matter; Play, Keep, Share and Install also supply the upper-cased
     * button labels.
     */
    public final String OFFER_TYPE_PLAY = "Play";
    public final String OFFER_TYPE_KEEP = "Keep";
    public final String OFFER_TYPE_SHARE = "Share";
    public final String OFFER_TYPE_INSTALL = "Install";
    public final String OFFER_TYPE_INSTALLED = "Installed";


    /**
     * download is labelled INSTALL & EARN, fill shows pay-per-fill and opens the form screen,
     * advertorial shows Adv, and Adscend shows SURVEY and goes to the listener.
     */
    public final String OFFER_TYPE_DOWNLOAD = "download";
    public final String OFFER_TYPE_FILL = "fill";
    public final String OFFER_TYPE_ADVERTORIAL = "advertorial";
    public final String OFFER_TYPE_ADSCEND = "Adscend";

    Context mContext;
    /**
     * Sum of the step amounts of the first process entry, recomputed from 0 on each bind.
     */
    private int totalPrice;
    /**
     * First entry of the current listing's process list, or null when the listing has none.
     */
    private com.renvaro.model.offerdetail.Process processModel = null;

    public OfferGridListAdapter(Context context, List<CampaignListing> searchList) {
        offerModelList = searchList;
        mContext = context;
    }

    /**
     * Inflates with attachToRoot false so that the RecyclerView adds the row to the parent itself.
     */
    @Override
    public OfferGridListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Get the context from the parent
        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.single_row_offerlist, parent, false);
        //Instantiate the ViewHolder
        return new OfferGridListAdapter.ViewHolder(view);
    }

    /**
     * Sets the row's views on every call because holders are recycled; the label is set by offer
     * type first, and advertorial rows get their settings again after the price step so that Adv
     * is kept.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (offerModelList.get(position) != null) {
            offerListingModel = offerModelList.get(position);
        }
        holder.tvAppName.setText(offerListingModel.getName());

        // Only the first entry of the process list is used, both for the label and for the price.
        // An offer without one has no process.
        processModel = null;
        if (offerListingModel.getProcess() != null) {
            if (!offerListingModel.getProcess().isEmpty()) {
                processModel = offerListingModel.getProcess().get(0);
            }
        }

        // Trimmed so that spaces around the type in the data still match the constants.
        String grid_offer_type = offerListingModel.getOfferType().trim();
        String offer_image_name = offerListingModel.getImage();
        final String offer_id = offerListingModel.getId();
        String offer_app_name = offerListingModel.getName();
        final String offer_package_name = offerListingModel.getPackageName();

        // For installed offers the label names the next step not yet done. A pending share gives
        // SHARE & EARN; with share done, a pending keep gives KEEP & EARN; with no share and no
        // keep, a pending play gives PLAY & EARN; every other case falls back to SHARE & EARN.
        // Example: share status true and keep status false gives KEEP & EARN.
        if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_INSTALLED)) {
            holder.tvOfferRupeesSymbol.setVisibility(View.VISIBLE);

            if (offerListingModel.getProcess() != null && !offerListingModel.getProcess().isEmpty()) {
                if (processModel != null) {
                    if (processModel.getShare() != null) {
                        if (!processModel.getShare().isStatus()) {
                            holder.btnInstall.setText(OFFER_TYPE_SHARE.toUpperCase() + " & EARN");
                        } else {
                            if (processModel.getKeep() != null) {
                                if (!processModel.getKeep().isStatus()) {
                                    holder.btnInstall.setText(OFFER_TYPE_KEEP.toUpperCase() + " & EARN");
                                } else {
                                    holder.btnInstall.setText(OFFER_TYPE_SHARE.toUpperCase() + " & EARN");
                                }
                            } else {
                                holder.btnInstall.setText(OFFER_TYPE_SHARE.toUpperCase() + " & EARN");
                            }
                        }
                    } else if (processModel.getKeep() != null) {
                        if (!processModel.getKeep().isStatus()) {
                            holder.btnInstall.setText(OFFER_TYPE_KEEP.toUpperCase() + " & EARN");
                        } else {
                            holder.btnInstall.setText(OFFER_TYPE_SHARE.toUpperCase() + " & EARN");
                        }

                    } else {
                        if (!processModel.getPlay().isStatus()) {
                            holder.btnInstall.setText(OFFER_TYPE_PLAY.toUpperCase() + " & EARN");
                        } else {
                            holder.btnInstall.setText(OFFER_TYPE_SHARE.toUpperCase() + " & EARN");
                        }
                    }
                }
            }

        } else if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_SHARE)) {
            holder.tvOfferRupeesSymbol.setVisibility(View.VISIBLE);

            // The label is set only when the first process entry has a share step.
            if (processModel != null) {
                if (processModel.getShare() != null) {
                    holder.btnInstall.setText(OFFER_TYPE_SHARE.toUpperCase() + " & EARN");
                }
            }
        } else if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_DOWNLOAD)) {

            // Download offers use the install label, INSTALL & EARN.
            holder.tvOfferRupeesSymbol.setVisibility(View.VISIBLE);

            holder.btnInstall.setText(OFFER_TYPE_INSTALL.toUpperCase() + " & EARN");
        } else if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_FILL)) {
            holder.tvOfferRupeesSymbol.setVisibility(View.VISIBLE);

            // Yields START NOW.
            holder.btnInstall.setText("start now".toUpperCase());
        } else if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_ADSCEND)) {
            holder.tvOfferRupeesSymbol.setVisibility(View.VISIBLE);

            holder.btnInstall.setText("Survey".toUpperCase());
        } else if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_ADVERTORIAL)) {
            // Advertorial rows hide the currency symbol and show Adv instead of a price.
            holder.btnInstall.setText(OFFER_TYPE_INSTALL.toUpperCase());
            holder.tvOfferRupeesSymbol.setVisibility(View.GONE);
            holder.tvOffer.setText("Adv");
        } else {
            // Any other type, Install included, shows the currency symbol and gets INSTALL & EARN.
            holder.tvOfferRupeesSymbol.setVisibility(View.VISIBLE);

            holder.btnInstall.setText(OFFER_TYPE_INSTALL.toUpperCase() + " & EARN");
        }

        // Sum the amounts of all steps of the first process
        totalPrice = 0;

        // An exception stops the sum where it is thrown and keeps what was already added. With
        // install 10 and share 5 the total is 15; with install 10 and share abc, parseInt throws
        // and the total stays 10. An empty process list makes get(0) throw, so the total stays 0.
        try {
            if (offerModelList.get(position).getProcess() != null) {
                if (offerModelList.get(position).getProcess().get(0) != null) {
                    if (processModel != null) {
                        if (processModel.getInstall() != null) {
                            totalPrice = totalPrice + Integer.parseInt(processModel.getInstall().getAmount());
                        }
                        if (processModel.getShare() != null) {
                            totalPrice = totalPrice + Integer.parseInt(processModel.getShare().getAmount());
                        }
                        if (processModel.getKeep() != null) {
                            totalPrice = totalPrice + Integer.parseInt(processModel.getKeep().getAmount());
                        }
                        if (processModel.getPlay() != null) {
                            totalPrice = totalPrice + Integer.parseInt(processModel.getPlay().getAmount());
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fill rows show pay-per-fill instead of the summed total; without the advertorial branch,
        // advertorial rows would fall to the else and have Adv replaced by the total.
        if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_FILL)) {
            holder.tvOffer.setText("" + offerListingModel.getPayPerFill());
        } else if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_ADVERTORIAL)) {
            holder.btnInstall.setText(OFFER_TYPE_INSTALL.toUpperCase());
            holder.tvOfferRupeesSymbol.setVisibility(View.GONE);
            holder.tvOffer.setText("Adv");
        } else {
            holder.tvOffer.setText("" + totalPrice);
        }

        // getRandomColor is used as a color resource id, and the same color tints both
        // backgrounds; SRC_ATOP keeps each drawable's shape and replaces its color.
        holder.llPriceOfferList.getBackground().setColorFilter(ContextCompat.getColor(mContext, offerListingModel.getRandomColor()), PorterDuff.Mode.SRC_ATOP);
        holder.llChangecolor.getBackground().setColorFilter(ContextCompat.getColor(mContext, offerListingModel.getRandomColor()), PorterDuff.Mode.SRC_ATOP);

        // TextUtils.isEmpty covers both null and "", so a row with no image URL gets the
        // placeholder without a Glide load, once a load still running for a recycled row is
        // stopped.
        if (!TextUtils.isEmpty(offerListingModel.getImage())) {
            // asBitmap decodes the image as a still bitmap, and the placeholder shows until the
            // load finishes.
            Glide.with(mContext)
                    .load(offerListingModel.getImage())
                    .asBitmap()
                    .placeholder(R.drawable.placeholder)
                    .into(holder.ivAppimage);

        } else {
            Glide.clear(holder.ivAppimage);
            holder.ivAppimage.setImageResource(R.drawable.placeholder);
        }

        // A new listener is set on every bind and captures this bind's position, type, id, image,
        // name and package.
        holder.llOfferBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fill and advertorial both open FormDetailActivity with only offerId; any type
                // other than these and Adscend opens OfferDetailsActivity with the id, image path,
                // app name, package name and the untrimmed offer type.
                if (!offerModelList.isEmpty() && offerModelList.get(position) != null) {
                    if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_FILL)) {

                        Intent intent = new Intent(mContext, FormDetailActivity.class);
                        intent.putExtra("offerId", offer_id);
                        mContext.startActivity(intent);
                    } else if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_ADVERTORIAL)) {

                        Intent intent = new Intent(mContext, FormDetailActivity.class);
                        intent.putExtra("offerId", offer_id);
                        mContext.startActivity(intent);
                    } else if (grid_offer_type.equalsIgnoreCase(OFFER_TYPE_ADSCEND)) {
                        // The whole listing is passed to the listener.
                        if (offerListingItemClickListener != null) {
                            offerListingItemClickListener.onClickAdscendOffer(offerModelList.get(position));
                        }
                    } else {
                        Intent intent = new Intent(mContext, OfferDetailsActivity.class);
                        intent.putExtra("offerId", offer_id);
                        intent.putExtra("offerImagePath", offer_image_name);
                        intent.putExtra("offerAppName", offer_app_name);
                        intent.putExtra("offerPackageName", offer_package_name);
                        intent.putExtra("offerType", offerModelList.get(position).getOfferType());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per list entry, null entries included.
        return offerModelList.size();
    }

    public OfferListingItemClickListener getOfferListingItemClickListener() {
        return offerListingItemClickListener;
    }

    public void setOfferListingItemClickListener(OfferListingItemClickListener offerListingItemClickListener) {
        this.offerListingItemClickListener = offerListingItemClickListener;
    }

    /**
     * Holds the row's views, looked up once by id when the row is inflated, so that each bind only
     * sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView tvAppName,tvOffer,tvOfferRupeesSymbol;
        public CustomTextView btnInstall;
        public ImageView ivAppimage;
        public LinearLayout llOfferBox;
        public LinearLayout llPriceOfferList;
        public LinearLayout llChangecolor;
        public LinearLayout llOffer;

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
