package com.Renrivo.android.sdk.login.events;

/**
 * Stand-in for the login library's event after a logout.
 */
public class OnLogoutDoneEvent {
}
