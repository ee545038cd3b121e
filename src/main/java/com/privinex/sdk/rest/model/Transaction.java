/*
 * Gson model of one entry in the history reply; the SerializedName keys map the JSON fields, e.g.
 * offer_name into offerName, and TransactionView shows them.
 */
package com.privinex.sdk.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the user's offer history.
 */
public class Transaction {
    @SerializedName("id")
    public String id;
    @SerializedName("offer_name")
    public String offerName;
    @SerializedName("date")
    public String date;
    @SerializedName("status")
    public String status;
    @SerializedName("amount")
    public String amount;
    @SerializedName("currency")
    public String currency;
}
