package com.Renrivo.android.sdk.login.tobit.interfaces;

import com.Renrivo.android.sdk.login.tobit.models.SessionStatus;

/**
 * Stand-in for the login library's listener: told of each change of the session's status.
 */
public interface LoginInterface {
    void onLogin(SessionStatus newStatus, SessionStatus oldStatus);
}
