package com.renvaro.model.localdb;

import com.orm.SugarRecord;

/**
 * One earned keep day of an app installed through an offer, stored through Sugar in the table
 * application_keep_detail. Column names follow the field names (APPLICATION_PACKAGE_NAME,
 * IS_SYNCED), which the raw SQL of the keep services relies on.
 */
public class ApplicationKeepDetail extends SugarRecord {

	/**
	 * Offer id the keep day is earned for.
	 */
	private String campaignId;
	private String applicationPackageName;
	/**
	 * False until the day has been reported to the server.
	 */
	private boolean isSynced;

	public ApplicationKeepDetail() {
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public void setApplicationPackageName(String applicationPackageName) {
		this.applicationPackageName = applicationPackageName;
	}

	public void setIsSynced(boolean isSynced) {
		this.isSynced = isSynced;
	}
}
