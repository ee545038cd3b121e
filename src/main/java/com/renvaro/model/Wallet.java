package com.renvaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wallet balance sent with several replies under the key wallet. Locked money is not yet
 * redeemable; unlocked money is.
 */
public class Wallet {

	@SerializedName("locked")
	@Expose
	private int locked;
	@SerializedName("unlocked")
	@Expose
	private int unlocked;

	/**
	 * Empty constructor for deserialization.
	 */
	public Wallet() {
	}

	public int getLocked() {
		return locked;
	}

	public int getUnlocked() {
		return unlocked;
	}
}
