/*
 * Wraps the offer detail reply: Gson reads is_user_blocked, the offer under campaign_detail and
 * the wallet balance. A missing is_user_blocked reads as false, and missing objects read as null.
 */
package com.renvaro.model.offerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.Wallet;

/**
 * Reply of the offer detail request.
 */
public class OfferDetailResponse {

	@SerializedName("is_user_blocked")
	@Expose
	private boolean isUserBlocked;
	@SerializedName("campaign_detail")
	@Expose
	private OfferDetailModel offerDetailModel;
	@SerializedName("wallet")
	@Expose
	private Wallet wallet;

	/**
	 * Empty constructor for deserialization.
	 */
	public OfferDetailResponse() {
	}

	public boolean isUserBlocked() {
		return isUserBlocked;
	}

	public OfferDetailModel getOfferDetailModel() {
		return offerDetailModel;
	}

	public Wallet getWallet() {
		return wallet;
	}
}
