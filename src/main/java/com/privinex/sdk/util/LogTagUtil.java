package com.privinex.sdk.util;

/**
 * Log tags of the survey module: the class name with a common prefix, cut to the 23 characters that
 * older Log versions accept.
 */
public class LogTagUtil {

    public static String getTag(String simpleName) {
        String tag = "Privinex." + simpleName;
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static String tagFor(String simpleName) {
        return getTag(simpleName);
    }
}
