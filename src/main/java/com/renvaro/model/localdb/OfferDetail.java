/*
 * Holds one offer as a flat record that Sugar ORM stores as a table row through SugarRecord and
 * that Java serialization can write through Serializable. Its fields cover the offer's identity,
 * text, prices, currency, store and target links, and its install and pause state. Four parallel
 * groups of process fields cover play, install, keep and share, each with a status flag, title,
 * amount and text, plus a separate availability flag. No method computes anything: every getter
 * returns its field and every setter stores its argument unchanged.
 */
package com.renvaro.model.localdb;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Java serialization derives the stream version from the class shape here, so adding, removing or
 * retyping a field makes earlier serialized instances unreadable; Sugar ORM names its columns
 * after the fields, so renaming a field moves its stored data to a new column.
 */
public class OfferDetail extends SugarRecord implements Serializable {

	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public String getOfferName() {
		return offerName;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	/**
	 * A plain int, so the total can hold at most 2147483647; it is 0 on a new instance until set.
	 */
	public int getTotalNumberOfDownLoads() {
		return totalNumberOfDownLoads;
	}

	public void setTotalNumberOfDownLoads(int totalNumberOfDownLoads) {
		this.totalNumberOfDownLoads = totalNumberOfDownLoads;
	}

	/**
	 * The daily prices are whole ints while payPerShare and payPerInstall are doubles, so a daily
	 * price of 2.5 cannot be stored here but a per-install reward of 2.5 can.
	 */
	public int getDailyKeepPrice() {
		return dailyKeepPrice;
	}

	public void setDailyKeepPrice(int dailyKeepPrice) {
		this.dailyKeepPrice = dailyKeepPrice;
	}

	/**
	 * Returns the stored day count unchanged; nothing here checks it against dailyKeepPrice or
	 * counts days itself.
	 */
	public int getDailyKeepCount() {
		return dailyKeepCount;
	}

	public void setDailyKeepCount(int dailyKeepCount) {
		this.dailyKeepCount = dailyKeepCount;
	}

	public int getDailyPlayPrice() {
		return dailyPlayPrice;
	}

	public void setDailyPlayPrice(int dailyPlayPrice) {
		this.dailyPlayPrice = dailyPlayPrice;
	}

	public String getOfferImage() {
		return offerImage;
	}

	public void setOfferImage(String offerImage) {
		this.offerImage = offerImage;
	}

	public String getOfferType() {
		return offerType;
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public String getOfferDescription() {
		return offerDescription;
	}

	public void setOfferDescription(String offerDescription) {
		this.offerDescription = offerDescription;
	}

	public String getOfferCreatedDate() {
		return offerCreatedDate;
	}

	public void setOfferCreatedDate(String offerCreatedDate) {
		this.offerCreatedDate = offerCreatedDate;
	}

	/**
	 * Doubles hold binary fractions, so a reward of 0.1 is stored approximately; adding it ten
	 * times gives 0.9999999999999999 rather than 1.0.
	 */
	public double getPayPerShare() {
		return payPerShare;
	}

	public void setPayPerShare(double payPerShare) {
		this.payPerShare = payPerShare;
	}

	public double getPayPerInstall() {
		return payPerInstall;
	}

	public void setPayPerInstall(double payPerInstall) {
		this.payPerInstall = payPerInstall;
	}

	public int getKarmaPoints() {
		return karmaPoints;
	}

	public void setKarmaPoints(int karmaPoints) {
		this.karmaPoints = karmaPoints;
	}

	public String getOfferCurrency() {
		return offerCurrency;
	}

	/**
	 * Currency code and format are independent strings, so a caller that changes one must set the
	 * other to keep them in step.
	 */
	public void setOfferCurrency(String offerCurrency) {
		this.offerCurrency = offerCurrency;
	}

	public String getCurrencyFormat() {
		return currencyFormat;
	}

	public void setCurrencyFormat(String currencyFormat) {
		this.currencyFormat = currencyFormat;
	}

	public String getPlayStoreUrl() {
		return playStoreUrl;
	}

	public void setPlayStoreUrl(String playStoreUrl) {
		this.playStoreUrl = playStoreUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getOfferInstructions() {
		return offerInstructions;
	}

	public void setOfferInstructions(String offerInstructions) {
		this.offerInstructions = offerInstructions;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	/**
	 * isAppInstalled and isAppInstalledThroughApp are separate flags; setting one leaves the other
	 * as it was.
	 */
	public boolean isAppInstalled() {
		return isAppInstalled;
	}

	public void setIsAppInstalled(boolean isAppInstalled) {
		this.isAppInstalled = isAppInstalled;
	}

	/**
	 * Date and time values here are plain Strings with no parsing, so their format is whatever the
	 * caller stored, and ordering them orders text, not time.
	 */
	public String getOfferInstalledClickedDate() {
		return offerInstalledClickedDate;
	}

	public void setOfferInstalledClickedDate(String offerInstalledClickedDate) {
		this.offerInstalledClickedDate = offerInstalledClickedDate;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppInstalledTime() {
		return appInstalledTime;
	}

	public void setAppInstalledTime(String appInstalledTime) {
		this.appInstalledTime = appInstalledTime;
	}

	public boolean isAppInstalledThroughApp() {
		return isAppInstalledThroughApp;
	}

	public void setIsAppInstalledThroughApp(boolean isAppInstalledThroughApp) {
		this.isAppInstalledThroughApp = isAppInstalledThroughApp;
	}

	/**
	 * @return the pause
	 */
	public boolean isPause() {
		return isPause;
	}

	/**
	 * @param pause
	 *            the pause to set
	 */
	public void setIsPause(boolean pause) {
		// The parameter is named pause but writes the isPause field, which isPause() returns.
		this.isPause = pause;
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
	 * @return the dailyPlayStatus
	 */
	public boolean isDailyPlayStatus() {
		return dailyPlayStatus;
	}

	/**
	 * @param dailyPlayStatus
	 *            the dailyPlayStatus to set
	 */
	public void setDailyPlayStatus(boolean dailyPlayStatus) {
		this.dailyPlayStatus = dailyPlayStatus;
	}

	/**
	 * @return the dailyKeepStatus
	 */
	public boolean isDailyKeepStatus() {
		return dailyKeepStatus;
	}

	/**
	 * @param dailyKeepStatus
	 *            the dailyKeepStatus to set
	 */
	public void setDailyKeepStatus(boolean dailyKeepStatus) {
		this.dailyKeepStatus = dailyKeepStatus;
	}

	/**
	 * @return the isDailyKeepEarned
	 */
	public boolean isDailyKeepEarned() {
		return isDailyKeepEarned;
	}

	/**
	 * @param isDailyKeepEarned
	 *            the isDailyKeepEarned to set
	 */
	public void setIsDailyKeepEarned(boolean isDailyKeepEarned) {
		this.isDailyKeepEarned = isDailyKeepEarned;
	}

	/**
	 * @return the isDailyPlayEarned
	 */
	public boolean isDailyPlayEarned() {
		return isDailyPlayEarned;
	}

	/**
	 * @param isDailyPlayEarned
	 *            the isDailyPlayEarned to set
	 */
	public void setIsDailyPlayEarned(boolean isDailyPlayEarned) {
		this.isDailyPlayEarned = isDailyPlayEarned;
	}

	/**
	 * Each process group keeps its amount as a String, unlike the numeric price fields, so any
	 * arithmetic on it needs parsing by the caller.
	 */
	public boolean isProcessPlayStatus() {
		return processPlayStatus;
	}

	public void setProcessPlayStatus(boolean processPlayStatus) {
		this.processPlayStatus = processPlayStatus;
	}

	public String getProcessPlayTitle() {
		return processPlayTitle;
	}

	public void setProcessPlayTitle(String processPlayTitle) {
		this.processPlayTitle = processPlayTitle;
	}

	public String getProcessPlayAmount() {
		return processPlayAmount;
	}

	public void setProcessPlayAmount(String processPlayAmount) {
		this.processPlayAmount = processPlayAmount;
	}

	public String getProcessPlayDay() {
		return processPlayDay;
	}

	public void setProcessPlayDay(String processPlayDay) {
		this.processPlayDay = processPlayDay;
	}

	/**
	 * Only the play group has a time field, and only play and keep have a day field; install and
	 * share have neither.
	 */
	public String getProcessPlayTime() {
		return processPlayTime;
	}

	public void setProcessPlayTime(String processPlayTime) {
		this.processPlayTime = processPlayTime;
	}

	public String getProcessPlayText() {
		return processPlayText;
	}

	public void setProcessPlayText(String processPlayText) {
		this.processPlayText = processPlayText;
	}

	public boolean isProcessInstallStatus() {
		return processInstallStatus;
	}

	public void setProcessInstallStatus(boolean processInstallStatus) {
		this.processInstallStatus = processInstallStatus;
	}

	public String getProcessInstallTitle() {
		return processInstallTitle;
	}

	public void setProcessInstallTitle(String processInstallTitle) {
		this.processInstallTitle = processInstallTitle;
	}

	public String getProcessInstallAmount() {
		return processInstallAmount;
	}

	public void setProcessInstallAmount(String processInstallAmount) {
		this.processInstallAmount = processInstallAmount;
	}

	public String getProcessInstallText() {
		return processInstallText;
	}

	public void setProcessInstallText(String processInstallText) {
		this.processInstallText = processInstallText;
	}

	public boolean isProcessKeepStatus() {
		return processKeepStatus;
	}

	public void setProcessKeepStatus(boolean processKeepStatus) {
		this.processKeepStatus = processKeepStatus;
	}

	public String getProcessKeepTitle() {
		return processKeepTitle;
	}

	public void setProcessKeepTitle(String processKeepTitle) {
		this.processKeepTitle = processKeepTitle;
	}

	public String getProcessKeepAmount() {
		return processKeepAmount;
	}

	public void setProcessKeepAmount(String processKeepAmount) {
		this.processKeepAmount = processKeepAmount;
	}

	public String getProcessKeepDay() {
		return processKeepDay;
	}

	public void setProcessKeepDay(String processKeepDay) {
		this.processKeepDay = processKeepDay;
	}

	public String getProcessKeepText() {
		return processKeepText;
	}

	public void setProcessKeepText(String processKeepText) {
		this.processKeepText = processKeepText;
	}

	public boolean isProcessShareStatus() {
		return processShareStatus;
	}

	public void setProcessShareStatus(boolean processShareStatus) {
		this.processShareStatus = processShareStatus;
	}

	public String getProcessShareTitle() {
		return processShareTitle;
	}

	public void setProcessShareTitle(String processShareTitle) {
		this.processShareTitle = processShareTitle;
	}

	public String getProcessShareAmount() {
		return processShareAmount;
	}

	public void setProcessShareAmount(String processShareAmount) {
		this.processShareAmount = processShareAmount;
	}

	public String getProcessShareText() {
		return processShareText;
	}

	public void setProcessShareText(String processShareText) {
		this.processShareText = processShareText;
	}

	/**
	 * The four availability flags are stored apart from the matching process status flags; setting
	 * one never changes the other.
	 */
	public boolean isProcessPlayAvailable() {
		return isProcessPlayAvailable;
	}

	public void setIsProcessPlayAvailable(boolean isProcessPlayAvailable) {
		this.isProcessPlayAvailable = isProcessPlayAvailable;
	}

	public boolean isProcessInstallAvailable() {
		return isProcessInstallAvailable;
	}

	public void setIsProcessInstallAvailable(boolean isProcessInstallAvailable) {
		this.isProcessInstallAvailable = isProcessInstallAvailable;
	}

	public boolean isProcessKeepAvailable() {
		return isProcessKeepAvailable;
	}

	public void setIsProcessKeepAvailable(boolean isProcessKeepAvailable) {
		this.isProcessKeepAvailable = isProcessKeepAvailable;
	}

	public boolean isProcessShareAvailable() {
		return isProcessShareAvailable;
	}

	public void setIsProcessShareAvailable(boolean isProcessShareAvailable) {
		this.isProcessShareAvailable = isProcessShareAvailable;
	}

	public boolean isOwnApp() {
		return isOwnApp;
	}

	public void setIsOwnApp(boolean isOwnApp) {
		this.isOwnApp = isOwnApp;
	}

	public boolean isViewFlag() {
		return viewFlag;
	}

	public void setViewFlag(boolean viewFlag) {
		this.viewFlag = viewFlag;
	}

	/**
	 * The application id.
	 */
	private String offerId;

	/**
	 * The application name.
	 */
	private String offerName;

	/**
	 * The total number of downloads.
	 */
	private int totalNumberOfDownLoads;

	/**
	 * The price per day for the "keep the application installed" pay-per keep
	 * condition.
	 */
	private int dailyKeepPrice;

	/**
	 * A integer number of days the user should keep the application installed
	 * to be eligible for earnings.
	 */
	private int dailyKeepCount;

	/**
	 * The price per day for the "open the application every day" pay-per keep
	 * condition.
	 */
	private int dailyPlayPrice;

	/**
	 * The url of the offer image.
	 */
	private String offerImage;

	/**
	 * The reward type of the offer.
	 */
	private String offerType;

	/**
	 * The offer description text field.
	 */
	private String offerDescription;

	/**
	 * The date the offer was created.
	 */
	private String offerCreatedDate;

	/**
	 * The rewards offered on every successful Share.
	 */
	private double payPerShare;

	/**
	 * The rewards offered on every successful install.
	 */
	private double payPerInstall;

	/**
	 * The karma points user can earn on every successful install.
	 */
	private int karmaPoints;

	/**
	 * The campaign currency code.
	 */
	private String offerCurrency;

	/**
	 * The campaign currency Format.
	 */
	private String currencyFormat;

	/**
	 * The Google Play Store url.
	 */
	private String playStoreUrl;

	/**
	 * The app targetUrl field.
	 */
	private String targetUrl;

	/**
	 * The offer instructions.
	 */
	private String offerInstructions;

	/**
	 * The transaction ID.
	 */
	private String transactionID;

	/**
	 * Installed or Not
	 */
	private boolean isAppInstalled;

	/**
	 * Installed or clicked the offer
	 */
	private String offerInstalledClickedDate;

	/**
	 * This field refers package name
	 */
	private String packageName;

	/**
	 * This field refers App installed time
	 */
	private String appInstalledTime;

	/**
	 * Defaults to false and is stored independently of isAppInstalled.
	 */
	private boolean isAppInstalledThroughApp;

	/**
	 * This field refers pause status
	 */
	private boolean isPause;

	/**
	 * A counter with no bounds or increment logic in this class; it changes only through setCount.
	 */
	private int count;

	/**
	 * These status flags are distinct from isDailyPlayEarned and isDailyKeepEarned below; all four
	 * default to false.
	 */
	private boolean dailyPlayStatus;

	private boolean dailyKeepStatus;

	/**
	 * This field refers 'daily Play earned' status
	 */
	private boolean isDailyPlayEarned;

	/**
	 * This field refers 'daily Keep earned' status
	 */
	private boolean isDailyKeepEarned;

	/**
	 * Play group: a status flag plus title, amount, day, time and body text, all strings that stay
	 * null until set.
	 */
	private boolean processPlayStatus;
	private String processPlayTitle;
	private String processPlayAmount;
	private String processPlayDay;
	private String processPlayTime;
	private String processPlayText;

	/**
	 * Install group: status, title, amount and text, with no day or time field.
	 */
	private boolean processInstallStatus;
	private String processInstallTitle;
	private String processInstallAmount;
	private String processInstallText;

	/**
	 * Keep group: like play but with no time field.
	 */
	private boolean processKeepStatus;
	private String processKeepTitle;
	private String processKeepAmount;
	private String processKeepDay;
	private String processKeepText;

	/**
	 * Share group: the same shape as install, with no day or time field.
	 */
	private boolean processShareStatus;
	private String processShareTitle;
	private String processShareAmount;
	private String processShareText;

	/**
	 * Availability flags for the four groups above, each false until its setter is called.
	 */
	private boolean isProcessPlayAvailable;
	private boolean isProcessInstallAvailable;
	private boolean isProcessKeepAvailable;
	private boolean isProcessShareAvailable;

	/**
	 * Two independent booleans with plain accessors, both false on a new instance.
	 */
	private boolean isOwnApp;
	private boolean viewFlag;

}
