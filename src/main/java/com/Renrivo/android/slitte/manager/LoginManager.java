/*
 * Single shared entry point for signing in and out, combining the Tobit Session with the Facebook
 * manager. login starts TobitLoginActivity, and logout closes one or both sessions. The name and
 * id getters choose their source by the session's login type, falling back from Facebook data to
 * the web-token data. Session status changes arrive in onLogin, which requests data from the data
 * service and posts bus events. Logout completion arrives on the event bus, where account, badge
 * and saved-name state is cleared. Most entry points do nothing while the app mode settings
 * deactivate login or logout.
 */
package com.Renrivo.android.slitte.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.Renrivo.android.helpers.BadgeUtils;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.sdk.login.LoginTypes;
import com.Renrivo.android.sdk.login.events.OnLoginDoneEvent;
import com.Renrivo.android.sdk.login.events.OnLogoutDoneEvent;
import com.Renrivo.android.sdk.login.facebook.NewFacebookManager;
import com.Renrivo.android.sdk.login.tobit.interfaces.LoginInterface;
import com.Renrivo.android.sdk.login.tobit.models.Session;
import com.Renrivo.android.sdk.login.tobit.models.SessionStatus;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.TobitLoginActivity;
import com.Renrivo.android.slitte.data.FileManager;
import com.Renrivo.android.slitte.events.OnAccountDataLoaded;
import com.Renrivo.android.slitte.events.OnCheckedInEvent;
import com.Renrivo.android.slitte.events.OnLoggedInEvent;
import com.Renrivo.android.slitte.events.OnLoggedOutEvent;
import com.Renrivo.android.slitte.events.OnRequestPermissionsChangedEvent;
import com.Renrivo.android.slitte.network.events.OnChaynsIDAreaUpdateEvent;
import com.Renrivo.android.slitte.network.events.OnTabsChangedEvent;
import com.Renrivo.android.slitte.service.QRCodeUpdateService;
import com.Renrivo.android.slitte.service.SlitteDataService;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.callbacks.ICallback;
import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.facebook.CallbackManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.json.JSONArray;

public class LoginManager implements LoginInterface {

    /**
     * Created lazily by getInstance; creation also registers the instance on the event bus, so
     * only this one object receives the Subscribe handlers.
     */
    private static LoginManager INSTANCE = null;

    /**
     * While true, login still builds the intent but does not start the login activity again; it is
     * only changed through setLoginActivityStarted.
     */
    private boolean loginActivityStarted;

    //Singleton
    private LoginManager(){
        // Without this registration, onLoginDoneEvent and onLogoutDoneEvent would never be
        // invoked.
        EventBus.getInstance().register(this);
    }

    /**
     * Check-then-create with no locking; the first caller creates the instance.
     */
    public static LoginManager getInstance(){
        if (INSTANCE == null){
            INSTANCE = new LoginManager();
        }
        return INSTANCE;
    }

    public void initFBAccessToken(){
        NewFacebookManager.getINSTANCE().initAccessToken(SlitteApp.getAppContext(), R.string.facebook_app_id);
    }

    public void registerTracker(){
        // Whenever the Facebook tracker calls back, the Tobit web token is renewed through
        // renewWebToken.
        NewFacebookManager.getINSTANCE().startTracking(new ICallback() {
            @Override
            public void callback() {
                renewWebToken();
            }
        });
    }

    public void stopTracking(){
        NewFacebookManager.getINSTANCE().stopTracking();
    }

    public void getSession(Activity _activity, Bundle _bundle) {
    }

    /**
     * Every accessor below goes through this call, passing this manager as the session's
     * LoginInterface.
     */
    public Session getTobitSession() {
        return Session.getActiveSession(SlitteApp.getAppContext(), this);
    }

    public void openTobitSession(String _webToken, String _userName, String _password) {
        // The location id comes from an integer resource, the same value used by every openSession
        // call here.
        getTobitSession().openSession(_webToken, _userName, _password, SlitteApp.getAppContext().getResources().getInteger(R.integer.locationid));
    }

    public void renewWebToken(){
        // The preference defaults to true, so no renewal happens until "first_start" has been
        // stored as false.
        if (!Preferences.getPreference(SlitteApp.getAppContext(), "first_start", true)) {
            getTobitSession().forceRenewToken();
        }
    }

    public void login(Activity _activity, boolean _forceFacebook, LoginTypes _loginType) {
        login(_activity, _forceFacebook, _loginType, null);
    }

    /**
     * TOBIT wins over _forceFacebook. For example, TOBIT with _forceFacebook true adds only the
     * Tobit extra, while NONE with false adds no type extra. Permissions are attached only on the
     * Facebook branch.
     */
    public void login(Activity _activity, boolean _forceFacebook, LoginTypes _loginType, ArrayList<String> _permissions) {
        if (!SlitteApp.getAppModeSettings().isDeactivateLogin()) {
            Intent loginActivityIntent = new Intent(_activity, TobitLoginActivity.class);
            if (_loginType == LoginTypes.TOBIT) {
                loginActivityIntent.putExtra("INTENT_EXTRA_LOGIN_TYPE_TOBIT", "TOBIT");
            } else if (_loginType == LoginTypes.FACEBOOK || _forceFacebook) {
                loginActivityIntent.putExtra("INTENT_EXTRA_LOGIN_TYPE_FACEBOOK", "FACEBOOK");
                if (_permissions != null) {
                    loginActivityIntent.putExtra("INTENT_EXTRA_PERMISSIONS", _permissions);
                }
            }
            if (!loginActivityStarted)_activity.startActivity(loginActivityIntent);
        }
    }

    public void login(Activity _activity, boolean _forceFacebook) {
        // Passes NONE, so only _forceFacebook decides whether the Facebook extra is set; a
        // logged-in user gets no login screen.
        if (!isLoggedIn()) {
            login(_activity, _forceFacebook, LoginTypes.NONE);
        }
    }

    public void silentFacebookConnect(final Activity _activity, final CallbackManager _callbackManager, final ArrayList<String> _permissions) {
        // Runs only when called from TobitLoginActivity. Further permissions are requested only
        // after a successful Facebook login with a non-null list.
        if (!SlitteApp.getAppModeSettings().isDeactivateLogin() && _activity instanceof TobitLoginActivity) {
            NewFacebookManager.getINSTANCE().login(_activity, _callbackManager, new IValueCallback<Boolean>() {
                @Override
                public void callback(Boolean Value) {
                    if (Value && _permissions != null) {
                        requestPermissions(_activity, _callbackManager, _permissions);
                    }
                }
            });
        }

    }

    public void clearTobitSession() {
        getTobitSession().clearSession();
    }

    /**
     * Does a logout. If onlyFB is true, only the
     * FacebookSession will be closed.
     *
     * @param _onlyFB shares whether only the FacebookSession or also the tobitSession will be closed
     */
    public void logout(boolean _onlyFB) {
        // When logout is deactivated, no session is closed, yet the stored user image below is
        // still deleted.
        if (!SlitteApp.getAppModeSettings().isDeactivateLogout()) {
            if (!_onlyFB) {
                getTobitSession().logout();
                // Push registration is requested again right after the Tobit logout.
                SlitteApp.getAppContext().startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.PushRegistration));
            }
            NewFacebookManager.getINSTANCE().logout();

            MyChaynsPushManager.getINSTANCE().clearChaynsPushDatas();
        }

        // A failed delete is only logged; logout carries on regardless.
        if (!FileManager.deleteFile(FileManager.getImagePath(SlitteApp.getAppContext(), FileManager.eImageTypes.chaynsUserImage, "userimage.jpg"))) {
            Logger.e("USERIMAGE konnte nicht geloescht werden!");
        }
    }

    public void requestPermissions(final Activity _activity, final CallbackManager _callbackManager, final ArrayList<String> _permissions) {
        if (!SlitteApp.getAppModeSettings().isDeactivateLogin()) {
            // Captured before the request, because the callback must know whether Facebook was
            // already the login type. For example, a user not logged in through Facebook who
            // grants the permissions gets a Tobit session opened with the Facebook token. The
            // result event is posted in every callback.
            final boolean wasLoggedIn = isFBLoggedIn();
            NewFacebookManager.getINSTANCE().requestPermissions(_activity, _callbackManager, _permissions, new IValueCallback<Boolean>() {
                @Override
                public void callback(Boolean Value) {
                    if (!wasLoggedIn && Value) {
                        getTobitSession().openSession(null, NewFacebookManager.getINSTANCE().getAccessToken(), SlitteApp.getAppContext().getResources().getInteger(R.integer.locationid));
                    }
                    EventBus.getInstance().post(new OnRequestPermissionsChangedEvent(Value));
                }
            });
        }
    }

    public void checkin(final Activity _activity, final CallbackManager _callbackManager) {
        if (!SlitteApp.getAppModeSettings().isDeactivateLogin()) {
            // Uses the Facebook id from SettingsManager; OnCheckedInEvent is posted only when the
            // Facebook manager calls back.
            NewFacebookManager.getINSTANCE().checkIn(_activity, _callbackManager, SettingsManager.getINSTANCE().getFacebookID(), new ICallback() {
                @Override
                public void callback() {
                    EventBus.getInstance().post(new OnCheckedInEvent());
                }
            });
        }
    }

    public void loadFBFriends(Activity _activity, CallbackManager _callbackManager, IValueCallback<JSONArray> _callback, boolean _withMe) {
        if (!SlitteApp.getAppModeSettings().isDeactivateLogin()) {
            // When login is deactivated, the request is skipped and _callback is never invoked.
            NewFacebookManager.getINSTANCE().requestFriends(_activity, _callbackManager, _withMe, _callback);
        }
    }

    /**
     * TOBIT reads the web-token data. FACEBOOK prefers the Facebook manager's value and falls back
     * to the web-token data. A null or other login type returns null.
     */
    public String getFirstName() {
        String retval = null;
        if (getTobitSession().getLoginType() != null) {
            switch (getTobitSession().getLoginType()) {
                case TOBIT:
                    retval = (getTobitSession().getWebTokenData() != null) ? getTobitSession().getWebTokenData().getFirstName() : null;
                    break;
                case FACEBOOK:
                    retval = NewFacebookManager.getINSTANCE().getFirstName();
                    NewFacebookManager.getINSTANCE().getProfilePicture();//only for facebook
                    if (retval == null && getTobitSession().getWebTokenData() != null) {
                        retval = getTobitSession().getWebTokenData().getFirstName();
                    }
                    break;
            }
        }
        return retval;
    }

    /**
     * Non-null only for a FACEBOOK session; other types return null without asking the Facebook
     * manager.
     */
    public String getFacebookProfilePicture() {
        String retval = null;
        if (getTobitSession().getLoginType() != null) {
            if (getTobitSession().getLoginType().equals(LoginTypes.FACEBOOK)) {
                retval = NewFacebookManager.getINSTANCE().getProfilePicture();
            }
        }
        return retval;
    }

    /**
     * Same source choice as getFirstName: for FACEBOOK, the web-token last name is used only when
     * Facebook has none.
     */
    public String getLastName() {
        String retval = null;
        if (getTobitSession().getLoginType() != null) {
            switch (getTobitSession().getLoginType()) {
                case TOBIT:
                    retval = (getTobitSession().getWebTokenData() != null) ? getTobitSession().getWebTokenData().getLastName() : null;
                    break;
                case FACEBOOK:
                    retval = NewFacebookManager.getINSTANCE().getLastName();
                    if (retval == null && getTobitSession().getWebTokenData() != null) {
                        retval = getTobitSession().getWebTokenData().getLastName();
                    }
                    break;
            }
        }
        return retval;
    }

    /**
     * Same source choice as getFirstName, applied to the full name.
     */
    public String getName() {
        String retval = null;
        if (getTobitSession().getLoginType() != null) {
            switch (getTobitSession().getLoginType()) {
                case TOBIT:
                    retval = (getTobitSession().getWebTokenData() != null) ? getTobitSession().getWebTokenData().getName() : null;
                    break;
                case FACEBOOK:
                    retval = NewFacebookManager.getINSTANCE().getName();
                    if (retval == null && getTobitSession().getWebTokenData() != null) {
                        retval = getTobitSession().getWebTokenData().getName();
                    }
                    break;
            }
        }
        return retval;
    }

    /**
     * Both login types read the same session web token; any other type returns null.
     */
    public String getWebToken() {
        String retval = null;
        if (getTobitSession().getLoginType() != null) {
            switch (getTobitSession().getLoginType()) {
                case TOBIT:
                    retval = getTobitSession().getWebToken();
                    break;
                case FACEBOOK:
                    retval = getTobitSession().getWebToken();
                    break;
            }
        }
        return retval;
    }

    /**
     * Only a FACEBOOK session yields the access token; TOBIT and other types return null.
     */
    public String getFBAccessToken() {
        String retval = null;
        if (getTobitSession().getLoginType() != null) {
            switch (getTobitSession().getLoginType()) {
                case FACEBOOK:
                    retval = NewFacebookManager.getINSTANCE().getAccessToken();
                    break;
            }
        }
        return retval;
    }

    /**
     * Falls back to the Facebook user id stored in the web-token data when the Facebook manager
     * has no id.
     */
    public String getFBID() {
        String retval = null;
        if (getTobitSession().getLoginType() != null) {
            switch (getTobitSession().getLoginType()) {
                case FACEBOOK:
                    retval = NewFacebookManager.getINSTANCE().getID();
                    if (retval == null) {
                        retval = (getTobitSession().getWebTokenData() != null) ? getTobitSession().getWebTokenData().getFacebookUserID() : null;
                    }
                    break;
            }
        }
        return retval;
    }

    /**
     * Returns 0 when there is no login type, another type, or no web-token data.
     */
    public int getTobitUserID() {
        int retval = 0;
        if (getTobitSession().getLoginType() != null) {
            switch (getTobitSession().getLoginType()) {
                case TOBIT:
                    retval = (getTobitSession().getWebTokenData() != null) ? getTobitSession().getWebTokenData().getTobitUserID() : 0;
                    break;
                case FACEBOOK:
                    retval = (getTobitSession().getWebTokenData() != null) ? getTobitSession().getWebTokenData().getTobitUserID() : 0;
                    break;
            }
        }
        return retval;
    }

    /**
     * Null in the same cases where getTobitUserID returns 0.
     */
    public String getPersonID(){
        String retval = null;
        if (getTobitSession().getLoginType() != null) {
            switch (getTobitSession().getLoginType()) {
                case TOBIT:
                    retval = (getTobitSession().getWebTokenData() != null) ? getTobitSession().getWebTokenData().getPersonID() : null;
                    break;
                case FACEBOOK:
                    retval = (getTobitSession().getWebTokenData() != null) ? getTobitSession().getWebTokenData().getPersonID() : null;
                    break;
            }
        }
        return retval;
    }

    /**
     * Every login type other than NONE counts as logged in.
     */
    public boolean isLoggedIn() {
        return getTobitSession().getLoginType() != LoginTypes.NONE;
    }

    public boolean isFBLoggedIn() {
        return getTobitSession().getLoginType() == LoginTypes.FACEBOOK;
    }

    @Subscribe
    public void onLoginDoneEvent(OnLoginDoneEvent _event) {
        // A successful Facebook login opens the Tobit session with the Facebook access token and
        // no web token.
        if (_event.isSuccess()) {
            getTobitSession().openSession(null, NewFacebookManager.getINSTANCE().getAccessToken(), SlitteApp.getAppContext().getResources().getInteger(R.integer.locationid));
        }
    }

    @Subscribe
    public void onLogoutDoneEvent(OnLogoutDoneEvent _event) {
        // Person id and accounts are cleared before the events are posted, so listeners reacting
        // to OnAccountDataLoaded see the emptied state.
        LoggingManager.getINSTANCE().setPersonId(null);
        AccountManager.getInstance().clearAccounts();

        BadgeUtils.clearBadge(SlitteApp.getAppContext());

        EventBus.getInstance().post(new OnAccountDataLoaded());
        EventBus.getInstance().post(new OnLoggedOutEvent());
        EventBus.getInstance().post(new OnTabsChangedEvent(false, false));
        EventBus.getInstance().post(new OnChaynsIDAreaUpdateEvent());

        // Cleared here and set again in onLogin when the status becomes LOGGED_IN.
        Preferences.setPreference(SlitteApp.getAppContext(), "PREF_SAVED_USER_NAME", null);
        SlitteApp.getAppContext().startService(new Intent(SlitteApp.getAppContext(), QRCodeUpdateService.class));
    }

    @Override
    public void onLogin(SessionStatus newStatus, final SessionStatus oldStatus) {
        Logger.enter();

        // Push registration is requested on every status callback, including FORCE_LOGOUT.
        SlitteApp.getAppContext().startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.PushRegistration));

        // A forced logout runs the full logout and skips all data loading below.
        if (newStatus == SessionStatus.FORCE_LOGOUT) {
            logout(false);
        } else {
            if (newStatus == SessionStatus.LOGGED_IN) {
                // Only a LOGGED_IN status loads the person id, user data, accounts and the saved
                // user name.
                LoggingManager.getINSTANCE().setPersonId(getPersonID());
                SlitteApp.getAppContext().startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.User));
                AccountManager.getInstance().loadAccountData();

                Preferences.setPreference(SlitteApp.getAppContext(), "PREF_SAVED_USER_NAME", getName());
            }
            // True on any status change except FORCE_LOGOUT to NOT_LOGGED_IN. For example,
            // NOT_LOGGED_IN to LOGGED_IN posts a tab change and requests suffixes with 0. An
            // unchanged status, or FORCE_LOGOUT to NOT_LOGGED_IN, instead requests settings, tabs
            // and ads.
            if (newStatus != oldStatus &&
                    (newStatus != SessionStatus.NOT_LOGGED_IN || oldStatus != SessionStatus.FORCE_LOGOUT)) {
                EventBus.getInstance().post(new OnTabsChangedEvent(false, false));
                SlitteApp.getAppContext().startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.Suffixes, 0));
            } else {
                SlitteApp.getAppContext().startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.Settings));
                SlitteApp.getAppContext().startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.Tabs));
                SlitteApp.getAppContext().startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.ADS));
            }
            // The splash-screen flag is set before the All request is started.
            SlitteApp.setIsSplashscreenGetSlitteData(true);
            SlitteApp.getAppContext().startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.All));
            SlitteApp.getAppContext().startService(new Intent(SlitteApp.getAppContext(), SlitteDataService.class));
            // The QR code service is started only for a logged-in status; onLogoutDoneEvent starts
            // it again after logout.
            if (newStatus == SessionStatus.LOGGED_IN) {
                SlitteApp.getAppContext().startService(new Intent(SlitteApp.getAppContext(), QRCodeUpdateService.class));
            }

            // Posted only on a change and carries whether the new status is LOGGED_IN; for
            // example, LOGGED_IN to NOT_LOGGED_IN posts false.
            if (newStatus != oldStatus) {
                EventBus.getInstance().post(new OnLoggedInEvent(newStatus == SessionStatus.LOGGED_IN));
            }
        }
    }

    /**
     * Controls whether login may start the login activity.
     */
    public void setLoginActivityStarted(boolean started) {
        this.loginActivityStarted = started;
    }

    public boolean getLoginActivityStarted() {
        return  this.loginActivityStarted;
    }
}
