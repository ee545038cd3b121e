package com.renvaro.model.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the transaction list request.
 */
public class TransactionResponse {

	@SerializedName("is_user_blocked")
	@Expose
	private boolean isUserBlocked;
	/**
	 * "1" when the request succeeded.
	 */
	@SerializedName("status")
	@Expose
	private String status;
	@SerializedName("transaction_data")
	@Expose
	private List<TransactionData> transactionData;

	/**
	 * Empty constructor for deserialization.
	 */
	public TransactionResponse() {
	}

	/**
	 * Callers read this under both names; they return the same value.
	 */
	public boolean isUserBlocked() {
		return isUserBlocked;
	}

	public boolean isIsUserBlocked() {
		return isUserBlocked;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Callers read the list under both names; they return the same list.
	 */
	public List<TransactionData> getTransactionData() {
		return transactionData;
	}

	public List<TransactionData> getTransactionDatas() {
		return transactionData;
	}
}
