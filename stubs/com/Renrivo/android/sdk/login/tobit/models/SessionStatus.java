package com.Renrivo.android.sdk.login.tobit.models;

/**
 * Stand-in for the login library's session states.
 */
public enum SessionStatus {
    NOT_LOGGED_IN, LOGGED_IN, FORCE_LOGOUT
}
