package com.Renrivo.android.helpers;

/**
 * Stand-in for the helper library's static helpers.
 */
public class StaticMethods {
    public static String removeInvalidCharsForScreenshots(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "");
    }
}
