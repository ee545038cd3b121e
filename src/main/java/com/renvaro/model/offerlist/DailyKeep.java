package com.renvaro.model.offerlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Daily keep reward of an offer, read from the JSON keys price and days.
 */
public class DailyKeep {

	/**
	 * Shown as sent, so it is kept as text.
	 */
	@SerializedName("price")
	@Expose
	private String price;
	/**
	 * Days the app must stay installed, as a whole number in text.
	 */
	@SerializedName("days")
	@Expose
	private String days;

	/**
	 * Empty constructor for deserialization.
	 */
	public DailyKeep() {
	}

	public String getPrice() {
		return price;
	}

	public String getDays() {
		return days;
	}
}
