package com.renvaro.model.localdb;

import com.orm.SugarRecord;

/**
 * Per-app play record stored through Sugar. Column names follow the field names, so renaming a
 * field changes the stored column.
 */
public class ApplicationPlayDetail extends SugarRecord {

	public String getStartTimeStamp() {
		return startTimeStamp;
	}

	public void setStartTimeStamp(String startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}

	/**
	 * startTimeStamp, date, totalTime and dateInIso are plain strings. Their format is set by
	 * whoever writes them.
	 */
	private String startTimeStamp;
	private String applicationPackageName;
	private String playOver;
	private int count;
	private String campaignId;
	private String date;
	private String totalTime;
	private String playDay;
	/**
	 * usedTime is a long, unlike the string totalTime. Nothing here derives one from the other.
	 */
	private long usedTime;
	private int currentDay;
	private String dateInIso;

	public boolean isSynced() {
		return isSynced;
	}

	/**
	 * The setter is named setIsSynced while the getter is isSynced. A new row starts unsynced.
	 */
	public void setIsSynced(boolean isSynced) {
		this.isSynced = isSynced;
	}

	public void setDateInIso(String dateInIso) {
		this.dateInIso = dateInIso;
	}

	public String getDateInIso() {
		return dateInIso;
	}

	private boolean isSynced;
	/**
	 * isPlayOver is reached through isCheck and setIsCheck. It is separate from the String field
	 * playOver.
	 */
	private boolean isPlayOver;

	/**
	 * @return the usedTime
	 */
	public long getUsedTime() {
		return usedTime;
	}

	/**
	 * @param usedTime
	 *            the usedTime to set
	 */
	public void setUsedTime(long usedTime) {
		this.usedTime = usedTime;
	}

	/**
	 * @return the totalTime
	 */
	public String getTotalTime() {
		return totalTime;
	}

	/**
	 * @param totalTime
	 *            the totalTime to set
	 */
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the isPlayOver
	 */
	public boolean isCheck() {
		return isPlayOver;
	}

	/**
	 * @param isPlayOver
	 *            the isPlayOver to set
	 */
	public void setIsCheck(boolean isPlayOver) {
		this.isPlayOver = isPlayOver;
	}

	/**
	 * @return the currentDay
	 */
	public int getCurrentDay() {
		return currentDay;
	}

	/**
	 * @param currentDay
	 *            the currentDay to set
	 */
	public void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
	}

	/**
	 * @return the campaignId
	 */
	public String getCampaignId() {
		return campaignId;
	}

	/**
	 * @param campaignId
	 *            the campaignId to set
	 */
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	/**
	 * @return the applicationPackageName
	 */
	public String getApplicationPackageName() {
		return applicationPackageName;
	}

	/**
	 * @param applicationPackageName
	 *            the applicationPackageName to set
	 */
	public void setApplicationPackageName(String applicationPackageName) {
		this.applicationPackageName = applicationPackageName;
	}

	/**
	 * @return the playOver
	 */
	public String getPlayOver() {
		return playOver;
	}

	/**
	 * @param playOver
	 *            the playOver to set
	 */
	public void setPlayOver(String playOver) {
		this.playOver = playOver;
	}

	/**
	 * @return the playDay
	 */
	public String getPlayDay() {
		return playDay;
	}

	/**
	 * @param playDay
	 *            the playDay to set
	 */
	public void setPlayDay(String playDay) {
		this.playDay = playDay;
	}

}
