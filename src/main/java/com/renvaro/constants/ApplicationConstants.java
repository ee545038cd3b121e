package com.renvaro.constants;

/**
 * App-wide settings.
 */
public class ApplicationConstants {

    /**
     * AES passphrase of the server protocol, set from R.string.BOUNTYAPPNAME by RenvaRoApp at start.
     */
    public static String ApplicationName = "";

    /**
     * Server base URL, ending in "/". The system property renvaro.server overrides the default.
     */
    public static String BASE_KEY = System.getProperty("renvaro.server", "http://app.example:3000/");

    /**
     * Support page under BASE_KEY, opened from the blocked-user dialog.
     */
    public static String API_CONTACT_SUPPORT = "contact_support";

    public static String FROM_POPUP = "1";

    /**
     * When true the verification screen shows its debug OTP view.
     */
    public static boolean IS_APPLICATION_IN_DEBUG_MODE = false;
}
