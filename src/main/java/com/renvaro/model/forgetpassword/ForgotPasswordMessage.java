/*
 * Gson fills the two private strings from the keys mobile_number and otp, and the getters return
 * them unchanged.
 */
package com.renvaro.model.forgetpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decrypted reply of the forgot-password and OTP check requests.
 */
public class ForgotPasswordMessage {

	@SerializedName("mobile_number")
	@Expose
	private String mobileNumber;
	/**
	 * Stays null when the reply lacks the otp key.
	 */
	@SerializedName("otp")
	@Expose
	private String otp;

	public ForgotPasswordMessage() {
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getOtp() {
		return otp;
	}
}
