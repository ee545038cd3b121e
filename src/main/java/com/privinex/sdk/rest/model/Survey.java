package com.privinex.sdk.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * One survey of the list: what the row shows and the link that opens it.
 */
public class Survey {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("minutes")
    public int minutes;
    @SerializedName("reward")
    public String reward;
    @SerializedName("currency")
    public String currency;
    @SerializedName("url")
    public String url;
}
