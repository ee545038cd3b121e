/*
 * Holds one offer's detail as Gson reads it from the campaign_detail object of the offer detail
 * reply, with nested objects taken from process, daily_keep and daily_play. Fields are set by
 * reflection and the getters return them unchanged; any absent key leaves its field null.
 */
package com.renvaro.model.offerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.offerlist.DailyKeep;
import com.renvaro.model.offerlist.DailyPlay;

import java.util.List;

/**
 * Offer detail under the JSON key campaign_detail.
 */
public class OfferDetailModel {

	@SerializedName("image")
	@Expose
	private String image;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("description")
	@Expose
	private String description;
	/**
	 * HTML text.
	 */
	@SerializedName("instructions")
	@Expose
	private String instructions;
	/**
	 * The reward is kept as a string and returned as sent, so a caller that needs a number must
	 * parse it.
	 */
	@SerializedName("pay_per_fill")
	@Expose
	private String payPerFill;
	@SerializedName("offer_type")
	@Expose
	private String offerType;
	@SerializedName("target_url")
	@Expose
	private String targetUrl;
	/**
	 * Transaction id the survey module is started with; empty when none.
	 */
	@SerializedName("app_transaction_id")
	@Expose
	private String appTransactionId;
	/**
	 * Steps of the offer; the first entry holds them.
	 */
	@SerializedName("process")
	@Expose
	private List<Process> process;
	/**
	 * DailyKeep and DailyPlay are the offer list types, so the list and detail replies share one
	 * shape for these objects; either one is null when the offer lacks it.
	 */
	@SerializedName("daily_keep")
	@Expose
	private DailyKeep dailyKeep;
	@SerializedName("daily_play")
	@Expose
	private DailyPlay dailyPlay;

	/**
	 * Empty constructor for deserialization.
	 */
	public OfferDetailModel() {
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getPayPerFill() {
		return payPerFill;
	}

	public String getOfferType() {
		return offerType;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public String getAppTransactionId() {
		return appTransactionId;
	}

	public List<Process> getProcess() {
		return process;
	}

	public DailyKeep getDailyKeep() {
		return dailyKeep;
	}

	public DailyPlay getDailyPlay() {
		return dailyPlay;
	}
}
