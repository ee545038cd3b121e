/*
 * Gson fills the message and data fields from the reply's JSON, and a key missing from the reply
 * leaves its field, and getter result, null.
 */
package com.renvaro.model.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decrypted reply of the register request.
 */
public class RegistrationModel {

	@SerializedName("message")
	@Expose
	private String message;
	@SerializedName("data")
	@Expose
	private RegistrationData data;

	public RegistrationModel() {
	}

	public String getMessage() {
		return message;
	}

	public RegistrationData getData() {
		return data;
	}
}
