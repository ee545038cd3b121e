package com.renvaro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cashback row of a shop's detail page, read from the JSON keys title, cashback and image.
 */
public class ShopDetail {

	@SerializedName("title")
	@Expose
	private String title;
	/**
	 * Kept as text so it goes to TextView.setText(CharSequence), not to the resource-id overload.
	 */
	@SerializedName("cashback")
	@Expose
	private String cashback;
	@SerializedName("image")
	@Expose
	private String image;

	/**
	 * Empty constructor for deserialization.
	 */
	public ShopDetail() {
	}

	public String getTitle() {
		return title;
	}

	public String getCashback() {
		return cashback;
	}

	public String getImage() {
		return image;
	}
}
