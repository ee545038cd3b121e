/*
 * Gson fills the three private fields from the reply's snake_case keys; the getters return them
 * unchanged, the list included, with no checks.
 */
package com.renvaro.model.coupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the coupon list request.
 */
public class CouponResponse {

	/**
	 * A reply without this key leaves it false, the primitive default.
	 */
	@SerializedName("is_user_blocked")
	@Expose
	private boolean isUserBlocked;
	/**
	 * "1" when the request succeeded.
	 */
	@SerializedName("status")
	@Expose
	private String status;
	@SerializedName("coupon_listing")
	@Expose
	private List<CouponListing> couponListing;

	public CouponResponse() {
	}

	public boolean isUserBlocked() {
		return isUserBlocked;
	}

	public String getStatus() {
		return status;
	}

	public List<CouponListing> getCouponListing() {
		return couponListing;
	}
}
