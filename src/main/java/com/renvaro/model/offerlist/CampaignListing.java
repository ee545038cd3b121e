package com.renvaro.model.offerlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.rewards.R;

import java.util.List;

/**
 * One offer of the offer list. JSON keys are snake_case; randomColor is set on the client.
 */
public class CampaignListing {

	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("name")
	@Expose
	private String name;
	/**
	 * Offer type, e.g. "Install", "Installed", "Share", "Play", "Keep", "fill", "advertorial" or
	 * "Adscend".
	 */
	@SerializedName("offer_type")
	@Expose
	private String offerType;
	@SerializedName("image")
	@Expose
	private String image;
	@SerializedName("package_name")
	@Expose
	private String packageName;
	/**
	 * Steps of the offer; the adapters read only the first entry.
	 */
	@SerializedName("process")
	@Expose
	private List<com.renvaro.model.offerdetail.Process> process;
	@SerializedName("pay_per_fill")
	@Expose
	private String payPerFill;
	@SerializedName("pay_per_share")
	@Expose
	private String payPerShare;
	@SerializedName("pay_per_install")
	@Expose
	private String payPerInstall;
	@SerializedName("daily_play")
	@Expose
	private DailyPlay dailyPlay;
	@SerializedName("daily_keep")
	@Expose
	private DailyKeep dailyKeep;
	/**
	 * Colour resource id that tints the row. The list screen sets it; it is not sent by the
	 * server. Rows that are never coloured keep color1.
	 */
	private int randomColor = R.color.color1;

	/**
	 * Empty constructor for deserialization.
	 */
	public CampaignListing() {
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

	public List<com.renvaro.model.offerdetail.Process> getProcess() {
		return process;
	}

	public String getPayPerFill() {
		return payPerFill;
	}

	public String getPayPerShare() {
		return payPerShare;
	}

	public String getPayPerInstall() {
		return payPerInstall;
	}

	public DailyPlay getDailyPlay() {
		return dailyPlay;
	}

	public DailyKeep getDailyKeep() {
		return dailyKeep;
	}

	public int getRandomColor() {
		return randomColor;
	}

	public void setRandomColor(int randomColor) {
		this.randomColor = randomColor;
	}
}
