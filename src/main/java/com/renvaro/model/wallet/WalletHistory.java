package com.renvaro.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the wallet history, read from the JSON keys title, amount, date and status.
 */
public class WalletHistory {

	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("amount")
	@Expose
	private String amount;
	@SerializedName("date")
	@Expose
	private String date;
	@SerializedName("status")
	@Expose
	private String status;

	/**
	 * Empty constructor for deserialization.
	 */
	public WalletHistory() {
	}

	public String getTitle() {
		return title;
	}

	public String getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public String getStatus() {
		return status;
	}
}
