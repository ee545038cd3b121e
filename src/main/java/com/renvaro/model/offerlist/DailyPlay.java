package com.renvaro.model.offerlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Daily play reward of an offer, read from the JSON keys price, days and minutes.
 */
public class DailyPlay {

	/**
	 * Shown as sent, so it is kept as text.
	 */
	@SerializedName("price")
	@Expose
	private String price;
	/**
	 * Days the app must be played, as a whole number in text.
	 */
	@SerializedName("days")
	@Expose
	private String days;
	/**
	 * Minutes of play needed each day, as a whole number in text.
	 */
	@SerializedName("minutes")
	@Expose
	private String minutes;

	/**
	 * Empty constructor for deserialization.
	 */
	public DailyPlay() {
	}

	public String getPrice() {
		return price;
	}

	public String getDays() {
		return days;
	}

	public String getMinutes() {
		return minutes;
	}
}
