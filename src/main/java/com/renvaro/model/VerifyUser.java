package com.renvaro.model;

/**
 * Reply of the verify-user request. Only the HTTP code is checked, so the body just has to be a
 * JSON object.
 */
public class VerifyUser {

	/**
	 * Empty constructor for deserialization.
	 */
	public VerifyUser() {
	}
}
