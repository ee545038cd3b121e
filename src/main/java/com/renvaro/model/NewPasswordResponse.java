package com.renvaro.model;

/**
 * Decrypted reply of the reset-password request. No value of it is read; a successful parse is
 * enough.
 */
public class NewPasswordResponse {

	/**
	 * Empty constructor for deserialization.
	 */
	public NewPasswordResponse() {
	}
}
