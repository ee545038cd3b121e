/*
 * Wraps the shopping detail reply: Gson reads is_user_blocked, the shop under campaign_detail as a
 * CampaignDetail with its shop_detail list, and the wallet. Absent objects stay null, and an
 * absent flag reads as false.
 */
package com.renvaro.model.shoppingdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.Wallet;
import com.renvaro.model.offerdetail.CampaignDetail;

/**
 * Reply of the shopping detail request.
 */
public class ShoppingDetailResponse {

	@SerializedName("is_user_blocked")
	@Expose
	private boolean isUserBlocked;
	@SerializedName("campaign_detail")
	@Expose
	private CampaignDetail campaignDetail;
	@SerializedName("wallet")
	@Expose
	private Wallet wallet;

	/**
	 * Empty constructor for deserialization.
	 */
	public ShoppingDetailResponse() {
	}

	public boolean isUserBlocked() {
		return isUserBlocked;
	}

	public CampaignDetail getCampaignDetail() {
		return campaignDetail;
	}

	public Wallet getWallet() {
		return wallet;
	}
}
