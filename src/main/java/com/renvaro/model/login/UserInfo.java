/*
 * Carries the user record that Gson fills from the user_info object of the login reply, setting
 * each field by reflection from the key in its SerializedName. The getters only return the stored
 * values, so nothing here checks or converts them. Keys missing from the JSON leave the strings
 * and the wallet null and isVerified false.
 */
package com.renvaro.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.Wallet;

/**
 * The logged-in user under the JSON key user_info. Profile values may be null when not filled in.
 */
public class UserInfo {

	@SerializedName("user_id")
	@Expose
	private String userId;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("mobile_number")
	@Expose
	private String mobileNumber;
	/**
	 * Nested balance object, or null when the reply has no wallet key, so check for null before
	 * reading its locked and unlocked amounts.
	 */
	@SerializedName("wallet")
	@Expose
	private Wallet wallet;
	/**
	 * True once the mobile number has been verified by OTP.
	 */
	@SerializedName("is_verified")
	@Expose
	private boolean isVerified;
	@SerializedName("referrer_url")
	@Expose
	private String referrerUrl;
	@SerializedName("referrer_flag")
	@Expose
	private String referrerFlag;
	@SerializedName("email")
	@Expose
	private String email;
	/**
	 * Age and the profile values after it are kept as strings, so they come back exactly as sent,
	 * with no number or date parsing.
	 */
	@SerializedName("age")
	@Expose
	private String age;
	@SerializedName("gender")
	@Expose
	private String gender;
	@SerializedName("education")
	@Expose
	private String education;
	@SerializedName("occupation")
	@Expose
	private String occupation;
	@SerializedName("zip")
	@Expose
	private String zip;
	@SerializedName("city")
	@Expose
	private String city;
	@SerializedName("state")
	@Expose
	private String state;
	@SerializedName("address")
	@Expose
	private String address;

	/**
	 * Empty constructor for deserialization.
	 */
	public UserInfo() {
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

	public Wallet getWallet() {
		return wallet;
	}

	public boolean isVerified() {
		return isVerified;
	}

	public String getReferrerUrl() {
		return referrerUrl;
	}

	public String getReferrerFlag() {
		return referrerFlag;
	}

	public String getEmail() {
		return email;
	}

	public String getAge() {
		return age;
	}

	public String getGender() {
		return gender;
	}

	public String getEducation() {
		return education;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getZip() {
		return zip;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getAddress() {
		return address;
	}
}
