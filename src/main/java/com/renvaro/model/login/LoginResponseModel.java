/*
 * Gson reads the reply's message text and its nested user_info object into private fields, which
 * only the getters expose.
 */
package com.renvaro.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decrypted reply of the login request.
 */
public class LoginResponseModel {

	@SerializedName("message")
	@Expose
	private String message;
	/**
	 * Null when the reply has no user_info.
	 */
	@SerializedName("user_info")
	@Expose
	private UserInfo userInfo;

	public LoginResponseModel() {
	}

	public String getMessage() {
		return message;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
