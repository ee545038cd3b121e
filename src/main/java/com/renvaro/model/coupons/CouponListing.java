package com.renvaro.model.coupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.rewards.R;

/**
 * One coupon of a coupon list. JSON keys are snake_case.
 */
public class CouponListing {

	@SerializedName("coupon_title")
	@Expose
	private String couponTitle;
	@SerializedName("coupon_description")
	@Expose
	private String couponDescription;
	@SerializedName("offer_name")
	@Expose
	private String offerName;
	/**
	 * Empty when the deal needs no code.
	 */
	@SerializedName("coupon_code")
	@Expose
	private String couponCode;
	/**
	 * The user id is appended to it when the coupon is opened.
	 */
	@SerializedName("coupon_url")
	@Expose
	private String couponUrl;
	/**
	 * Colour resource id that tints the row. It is not sent by the server.
	 */
	private int randomColor = R.color.color1;

	/**
	 * Empty constructor for deserialization.
	 */
	public CouponListing() {
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public String getCouponDescription() {
		return couponDescription;
	}

	public String getOfferName() {
		return offerName;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public int getRandomColor() {
		return randomColor;
	}
}
