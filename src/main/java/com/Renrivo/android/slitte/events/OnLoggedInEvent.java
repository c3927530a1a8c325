/*
 * Bus event with the login outcome; the login screen closes only when it is true.
 */
package com.Renrivo.android.slitte.events;

public class OnLoggedInEvent {
    private final boolean loggedIn;

    public OnLoggedInEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
