package com.renvaro.model.shoppinglist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.Wallet;

import java.util.List;

/**
 * Reply of the shopping list request.
 */
public class Shopping {

	@SerializedName("is_user_blocked")
	@Expose
	private boolean isUserBlocked;
	/**
	 * "1" when the request succeeded.
	 */
	@SerializedName("status")
	@Expose
	private String status;
	@SerializedName("wallet")
	@Expose
	private Wallet wallet;
	@SerializedName("campaign_listing")
	@Expose
	private List<ShoppingCampaignDetail> campaignListing;

	/**
	 * Empty constructor for deserialization.
	 */
	public Shopping() {
	}

	public boolean isUserBlocked() {
		return isUserBlocked;
	}

	public String getStatus() {
		return status;
	}

	public Wallet getWallet() {
		return wallet;
	}

	/**
	 * Callers read the list under both names; they return the same list.
	 */
	public List<ShoppingCampaignDetail> getCampaignListing() {
		return campaignListing;
	}

	public List<ShoppingCampaignDetail> getCampaignDetail() {
		return campaignListing;
	}
}
