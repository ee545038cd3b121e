package com.renvaro.model.offerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.ShopDetail;

import java.util.List;

/**
 * Shop detail under the JSON key campaign_detail of the shopping detail reply.
 */
public class CampaignDetail {

	/**
	 * Shop name and tagline separated by "-".
	 */
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("target_url")
	@Expose
	private String targetUrl;
	/**
	 * Cashback, shown as sent.
	 */
	@SerializedName("pay_per_shopp")
	@Expose
	private String payPerShopp;
	@SerializedName("description")
	@Expose
	private String description;
	/**
	 * HTML text.
	 */
	@SerializedName("instructions")
	@Expose
	private String instructions;
	@SerializedName("shop_detail")
	@Expose
	private List<ShopDetail> shopDetail;

	/**
	 * Empty constructor for deserialization.
	 */
	public CampaignDetail() {
	}

	public String getName() {
		return name;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getPayPerShopp() {
		return payPerShopp;
	}

	public String getDescription() {
		return description;
	}

	public String getInstructions() {
		return instructions;
	}

	public List<ShopDetail> getShopDetail() {
		return shopDetail;
	}
}
