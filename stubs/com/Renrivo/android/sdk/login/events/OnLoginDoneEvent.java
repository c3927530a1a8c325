package com.Renrivo.android.sdk.login.events;

/**
 * Stand-in for the login library's event after a Facebook login.
 */
public class OnLoginDoneEvent {
    private final boolean success;

    public OnLoginDoneEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
