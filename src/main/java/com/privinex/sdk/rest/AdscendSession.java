package com.privinex.sdk.rest;

import java.util.Date;

/**
 * The survey module's state: the ids MarketResearchActivity receives, the server it talks to, its one
 * API client, and one session object holding the profile answers (-1 or null while unanswered).
 */
public class AdscendSession {

    /** The survey server; the system property privinex.server overrides the default. */
    public static String server = System.getProperty("privinex.server", "http://app.example:3000/");

    // MarketResearchActivity sets the three values it receives.
    public static String publisherId;
    public static String profileId;
    /** The app's transaction id for the offer. */
    public static String subId1;

    private static final AdscendSession session = new AdscendSession();
    private static final AdscendApi api = new AdscendApi();

    public static AdscendSession session() {
        return session;
    }

    public static AdscendSession getInstance() {
        return session();
    }

    public static AdscendApi api() {
        return api;
    }

    public static AdscendApi getApi() {
        return api();
    }

    public Date dob;
    /** "m" or "f". */
    public String gender;
    public int preTaxIndex = -1;
    public int residenceIndex = -1;
    public int countryIndex = -1;
    public int occupationIndex = -1;
    public int hispanicIndex = -1;
    public String address1;
    public String address2;
    public String city;
    public String state;
    public String zip;
    public int childrenAnswerIndex = -1;
    public Date childDob;
}
