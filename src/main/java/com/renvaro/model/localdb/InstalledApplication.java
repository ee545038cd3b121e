package com.renvaro.model.localdb;

import com.orm.SugarRecord;

/**
 * An app found installed on the device, stored through Sugar in the table installed_application.
 * Login and register send these as "package@name"; the column IS_SYNCED is set once they have
 * been sent.
 */
public class InstalledApplication extends SugarRecord {

	private String appPackage;
	private String appName;
	private boolean isSynced;

	public InstalledApplication() {
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIsSynced(boolean isSynced) {
		this.isSynced = isSynced;
	}
}
