package com.renvaro.util;

import com.renvaro.model.offerlist.CampaignListing;

/**
 * Click on a survey (Adscend) offer in the offer list.
 */
public interface OfferListingItemClickListener {

    void onClickAdscendOffer(CampaignListing campaignListing);
}
