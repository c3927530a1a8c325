package com.Renrivo.android.helpers;

import android.content.Context;

/**
 * Stand-in for the helper library's launcher badge: the badge belongs to the launcher, which does
 * not run here, so there is nothing to clear.
 */
public class BadgeUtils {
    public static void clearBadge(Context context) {
    }
}
