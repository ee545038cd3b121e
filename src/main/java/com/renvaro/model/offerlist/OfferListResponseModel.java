package com.renvaro.model.offerlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.Wallet;

import java.util.List;

/**
 * Reply of the offer list request.
 */
public class OfferListResponseModel {

	@SerializedName("is_user_blocked")
	@Expose
	private boolean isUserBlocked;
	/**
	 * "1" when the request succeeded.
	 */
	@SerializedName("status")
	@Expose
	private String status;
	/**
	 * Image URL of the featured offer, or empty when there is none.
	 */
	@SerializedName("featured_offers")
	@Expose
	private String featuredOffers;
	@SerializedName("campaign_listing")
	@Expose
	private List<CampaignListing> campaignListing;
	@SerializedName("wallet")
	@Expose
	private Wallet wallet;

	/**
	 * Empty constructor for deserialization.
	 */
	public OfferListResponseModel() {
	}

	/**
	 * Callers read this under both names; they return the same value.
	 */
	public boolean isUserBlocked() {
		return isUserBlocked;
	}

	public boolean isIsUserBlocked() {
		return isUserBlocked;
	}

	public String getStatus() {
		return status;
	}

	public String getFeaturedOffers() {
		return featuredOffers;
	}

	public List<CampaignListing> getCampaignListing() {
		return campaignListing;
	}

	public Wallet getWallet() {
		return wallet;
	}
}
