/*
 * Lazily created singleton that shows messages to the user as a long-duration Toast on the given
 * activity.
 */
package com.Renrivo.android.slitte.manager;

import android.app.Activity;
import android.widget.Toast;

public class NotificationManager {
    private static NotificationManager INSTANCE = null;

    public static NotificationManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotificationManager();
        }
        return INSTANCE;
    }

    public void showCrouton(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
