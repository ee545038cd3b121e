package com.renvaro.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One past notification. Parcelable so the list can travel in a fragment's arguments.
 */
public class NotificationHistoryData implements Parcelable {

	@SerializedName("title")
	@Expose
	private String title;
	/**
	 * HTML text.
	 */
	@SerializedName("message")
	@Expose
	private String message;
	/**
	 * Sent as "dd-MM-yyyy HH:mm:ss".
	 */
	@SerializedName("date")
	@Expose
	private String date;
	/**
	 * Image URL, or empty.
	 */
	@SerializedName("logo")
	@Expose
	private String logo;

	/**
	 * Empty constructor for deserialization.
	 */
	public NotificationHistoryData() {
	}

	/**
	 * Rebuilds a notification written by writeToParcel, field by field in the same order.
	 */
	protected NotificationHistoryData(Parcel in) {
		title = in.readString();
		message = in.readString();
		date = in.readString();
		logo = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getDate() {
		return date;
	}

	public String getLogo() {
		return logo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(date);
		dest.writeString(logo);
	}

	public static final Parcelable.Creator<NotificationHistoryData> CREATOR =
			new Parcelable.Creator<NotificationHistoryData>() {
		@Override
		public NotificationHistoryData createFromParcel(Parcel in) {
			return new NotificationHistoryData(in);
		}

		@Override
		public NotificationHistoryData[] newArray(int size) {
			return new NotificationHistoryData[size];
		}
	};
}
