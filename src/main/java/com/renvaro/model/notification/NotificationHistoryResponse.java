/*
 * Gson reads the reply's data array into a list of NotificationHistoryData, which getData returns
 * as is.
 */
package com.renvaro.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the notification history request.
 */
public class NotificationHistoryResponse {

	/**
	 * Null, not empty, when the key is absent.
	 */
	@SerializedName("data")
	@Expose
	private ArrayList<NotificationHistoryData> data;

	public NotificationHistoryResponse() {
	}

	public ArrayList<NotificationHistoryData> getData() {
		return data;
	}
}
