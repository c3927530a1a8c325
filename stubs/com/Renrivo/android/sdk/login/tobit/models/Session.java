package com.Renrivo.android.sdk.login.tobit.models;

import android.content.Context;

import com.Renrivo.android.sdk.login.LoginTypes;
import com.Renrivo.android.sdk.login.events.OnLogoutDoneEvent;
import com.Renrivo.android.sdk.login.facebook.NewFacebookManager;
import com.Renrivo.android.sdk.login.tobit.interfaces.LoginInterface;
import com.Renrivo.android.slitte.utils.events.EventBus;

import java.util.UUID;

/**
 * Stand-in for the login library's session, a sign-in service that can't be had here: any
 * non-empty user name and password log in as TOBIT (the user name is the person id), a Facebook
 * access token logs in as FACEBOOK with the Facebook profile. Each status change is reported to
 * the LoginInterface.
 */
public class Session {
    private static Session activeSession = null;

    private LoginInterface loginInterface;
    private LoginTypes loginType = LoginTypes.NONE;
    private SessionStatus status = SessionStatus.NOT_LOGGED_IN;
    private String webToken;
    private WebTokenData webTokenData;

    public static Session getActiveSession(Context context, LoginInterface loginInterface) {
        if (activeSession == null) {
            activeSession = new Session();
        }
        activeSession.loginInterface = loginInterface;
        return activeSession;
    }

    public void openSession(String webToken, String userName, String password, int locationId) {
        if (userName != null && !userName.isEmpty() && password != null && !password.isEmpty()) {
            int space = userName.indexOf(' ');
            open(LoginTypes.TOBIT, webToken, space < 0 ? new WebTokenData(userName, "", null, userName)
                    : new WebTokenData(userName.substring(0, space), userName.substring(space + 1), null, userName));
        }
    }

    public void openSession(String webToken, String facebookAccessToken, int locationId) {
        NewFacebookManager facebook = NewFacebookManager.getINSTANCE();
        if (facebookAccessToken != null && facebookAccessToken.equals(facebook.getAccessToken())) {
            open(LoginTypes.FACEBOOK, webToken, new WebTokenData(facebook.getFirstName(), facebook.getLastName(), facebook.getID(), "FB-" + facebook.getID()));
        }
    }

    private void open(LoginTypes type, String token, WebTokenData data) {
        loginType = type;
        webToken = token != null ? token : UUID.randomUUID().toString();
        webTokenData = data;
        setStatus(SessionStatus.LOGGED_IN);
    }

    private void setStatus(SessionStatus newStatus) {
        SessionStatus oldStatus = status;
        status = newStatus;
        loginInterface.onLogin(newStatus, oldStatus);
    }

    public void forceRenewToken() {
        if (status == SessionStatus.LOGGED_IN) {
            webToken = UUID.randomUUID().toString();
            setStatus(status);
        }
    }

    public void clearSession() {
        loginType = LoginTypes.NONE;
        status = SessionStatus.NOT_LOGGED_IN;
        webToken = null;
        webTokenData = null;
    }

    public void logout() {
        SessionStatus oldStatus = status;
        clearSession();
        loginInterface.onLogin(status, oldStatus);
        EventBus.getInstance().post(new OnLogoutDoneEvent());
    }

    public LoginTypes getLoginType() {
        return loginType;
    }

    public String getWebToken() {
        return webToken;
    }

    public WebTokenData getWebTokenData() {
        return webTokenData;
    }
}
