package com.renvaro.util;

/**
 * Links of the drawer's social items.
 */
public class Constant {

    public static String FB_URL = "https://www.facebook.com/RenvaRoRewards";

    public static String TWITTER_URL = "https://twitter.com/RenvaRoRewards";
}
