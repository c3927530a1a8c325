/*
 * Bus event carrying a message text to show to the user.
 */
package com.Renrivo.android.slitte.events;

public class OnShowNotificationEvent {
    private final String message;

    public OnShowNotificationEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
