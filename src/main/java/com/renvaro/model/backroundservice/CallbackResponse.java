/*
 * Gson maps the JSON keys code, count and message onto the three fields through @SerializedName
 * and @Expose.
 */
package com.renvaro.model.backroundservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallbackResponse {

	/**
	 * The code
	 */
	@SerializedName("code")
	@Expose
	private long code;
	/**
	 * The count
	 */
	@SerializedName("count")
	@Expose
	private int count;
	/**
	 * The message
	 */
	@SerializedName("message")
	@Expose
	private String message;

	/**
	 * Leaves code and count at 0 and message null until Gson or the setters fill them.
	 */
	public CallbackResponse() {
	}

	public long getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(long code) {
		this.code = code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
