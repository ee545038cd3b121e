package com.renvaro.model.offerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Steps of an offer, each present only when the offer has it (JSON keys install, share, keep,
 * play).
 */
public class Process {

	@SerializedName("install")
	@Expose
	private Install install;
	@SerializedName("share")
	@Expose
	private Share share;
	@SerializedName("keep")
	@Expose
	private OfferKeep keep;
	@SerializedName("play")
	@Expose
	private Play play;

	/**
	 * Empty constructor for deserialization.
	 */
	public Process() {
	}

	public Install getInstall() {
		return install;
	}

	public Share getShare() {
		return share;
	}

	public OfferKeep getKeep() {
		return keep;
	}

	public Play getPlay() {
		return play;
	}
}
