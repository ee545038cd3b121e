/*
 * Gson model of the wallet reply. The JSON keys is_user_blocked, wallet_history and wallet fill
 * the three fields after the empty constructor runs, and the getters only hand them back, so
 * absent keys read as false or null.
 */
package com.renvaro.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvaro.model.Wallet;

import java.util.List;

/**
 * Reply of the wallet request.
 */
public class WalletResponse {

	@SerializedName("is_user_blocked")
	@Expose
	private boolean isUserBlocked;
	@SerializedName("wallet_history")
	@Expose
	private List<WalletHistory> walletHistory;
	@SerializedName("wallet")
	@Expose
	private Wallet wallet;

	/**
	 * Empty constructor for deserialization.
	 */
	public WalletResponse() {
	}

	public boolean isIsUserBlocked() {
		return isUserBlocked;
	}

	public List<WalletHistory> getWalletHistory() {
		return walletHistory;
	}

	public Wallet getWallet() {
		return wallet;
	}
}
