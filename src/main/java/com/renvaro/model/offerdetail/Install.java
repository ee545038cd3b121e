package com.renvaro.model.offerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The install step of an offer's process, read from the JSON keys status and amount.
 */
public class Install {

	/**
	 * True once the user has done this step.
	 */
	@SerializedName("status")
	@Expose
	private boolean status;
	/**
	 * Reward of this step as a whole number in text; callers parse it.
	 */
	@SerializedName("amount")
	@Expose
	private String amount;

	/**
	 * Empty constructor for deserialization.
	 */
	public Install() {
	}

	public boolean isStatus() {
		return status;
	}

	public String getAmount() {
		return amount;
	}
}
