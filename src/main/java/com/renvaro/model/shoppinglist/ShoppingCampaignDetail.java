package com.renvaro.model.shoppinglist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.rewards.R;

/**
 * One shop of the shopping list. JSON keys are snake_case; randomColor is set on the client.
 */
public class ShoppingCampaignDetail {

	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("image")
	@Expose
	private String image;
	/**
	 * Cashback amount or percentage, depending on currencyFormat.
	 */
	@SerializedName("pay_per_shopp")
	@Expose
	private double payPerShopp;
	/**
	 * "number" for an amount, anything else for a percentage.
	 */
	@SerializedName("currency_format")
	@Expose
	private String currencyFormat;
	/**
	 * Currency code, e.g. "INR".
	 */
	@SerializedName("currency")
	@Expose
	private String currency;
	/**
	 * Colour resource id that tints the row. The list screen sets it; it is not sent by the
	 * server. Rows that are never coloured keep color1.
	 */
	private int randomColor = R.color.color1;

	/**
	 * Empty constructor for deserialization.
	 */
	public ShoppingCampaignDetail() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public double getPayPerShopp() {
		return payPerShopp;
	}

	public String getCurrencyFormat() {
		return currencyFormat;
	}

	public String getCurrency() {
		return currency;
	}

	public int getRandomColor() {
		return randomColor;
	}

	public void setRandomColor(int randomColor) {
		this.randomColor = randomColor;
	}
}
