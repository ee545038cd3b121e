/*
 * Holds the new user from the data object of the register reply. Gson fills it from the snake_case
 * keys, the getters return the values unchanged, and absent keys give null.
 */
package com.renvaro.model.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The new user under the JSON key data of the register reply.
 */
public class RegistrationData {

	/**
	 * The OTP is kept as a string, so it is returned exactly as sent.
	 */
	@SerializedName("otp")
	@Expose
	private String otp;
	@SerializedName("user_id")
	@Expose
	private String userId;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("mobile_number")
	@Expose
	private String mobileNumber;
	@SerializedName("referrer_url")
	@Expose
	private String referrerUrl;
	@SerializedName("referrer_flag")
	@Expose
	private String referrerFlag;

	/**
	 * Empty constructor for deserialization.
	 */
	public RegistrationData() {
	}

	public String getOtp() {
		return otp;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getReferrerUrl() {
		return referrerUrl;
	}

	public String getReferrerFlag() {
		return referrerFlag;
	}
}
