package com.Renrivo.android.sdk.login;

/**
 * Stand-in for the login library's login types.
 */
public enum LoginTypes {
    NONE, TOBIT, FACEBOOK
}
