/*
 * Holds one entry of the transaction list, which Gson fills from the snake_case keys of each item
 * under transaction_data; the getters return the values unchanged. It reuses DailyPlay and
 * DailyKeep from the offer list, and absent keys leave fields null.
 */
package com.renvaro.model.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.offerlist.DailyKeep;
import com.renvaro.model.offerlist.DailyPlay;
import com.renvaro.rewards.R;

/**
 * One offer the user has taken part in. JSON keys are snake_case.
 */
public class TransactionData {

	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("offer_type")
	@Expose
	private String offerType;
	@SerializedName("image")
	@Expose
	private String image;
	@SerializedName("package_name")
	@Expose
	private String packageName;
	@SerializedName("instructions")
	@Expose
	private String instructions;
	@SerializedName("description")
	@Expose
	private String description;
	/**
	 * Null unless the entry has a daily_play object; the same holds for daily_keep below.
	 */
	@SerializedName("daily_play")
	@Expose
	private DailyPlay dailyPlay;
	@SerializedName("daily_keep")
	@Expose
	private DailyKeep dailyKeep;
	/**
	 * The share and install rewards are strings returned as sent; parse them before doing
	 * arithmetic.
	 */
	@SerializedName("pay_per_share")
	@Expose
	private String payPerShare;
	@SerializedName("pay_per_install")
	@Expose
	private String payPerInstall;
	/**
	 * Colour resource id that tints the row. It is not sent by the server.
	 */
	private int randomColor = R.color.color1;

	/**
	 * Empty constructor for deserialization.
	 */
	public TransactionData() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOfferType() {
		return offerType;
	}

	public String getImage() {
		return image;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getDescription() {
		return description;
	}

	public DailyPlay getDailyPlay() {
		return dailyPlay;
	}

	public DailyKeep getDailyKeep() {
		return dailyKeep;
	}

	public String getPayPerShare() {
		return payPerShare;
	}

	public String getPayPerInstall() {
		return payPerInstall;
	}

	/**
	 * Returns color1 unless Gson sets the field, since this class has no setter for it.
	 */
	public int getRandomColor() {
		return randomColor;
	}
}
