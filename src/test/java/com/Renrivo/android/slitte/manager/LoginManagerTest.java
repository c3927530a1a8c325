/*
 * Robolectric tests of LoginManager: login through the Tobit login screen and through Facebook,
 * logout, status changes and web token renewal. Before each test the startup services run, an
 * Events subscriber is registered on the bus to record posted events in order, and a plain host
 * activity is built to start login screens. requests() runs the services a step started and names
 * them, so tests can check which loads each step triggers.
 */
package com.Renrivo.android.slitte.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.Renrivo.android.sdk.login.LoginTypes;
import com.Renrivo.android.sdk.login.facebook.NewFacebookManager;
import com.Renrivo.android.sdk.login.tobit.models.SessionStatus;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.TestSlitteApp;
import com.Renrivo.android.slitte.TobitLoginActivity;
import com.Renrivo.android.slitte.data.FileManager;
import com.Renrivo.android.slitte.data.model.AppModeSettings;
import com.Renrivo.android.slitte.events.OnCheckedInEvent;
import com.Renrivo.android.slitte.events.OnLoggedInEvent;
import com.Renrivo.android.slitte.events.OnLoggedOutEvent;
import com.Renrivo.android.slitte.events.OnRequestPermissionsChangedEvent;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.facebook.CallbackManager;
import com.squareup.otto.Subscribe;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * Records each subscribed event as a short string in posting order, so a test can compare the
     * whole sequence.
     */
    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(OnLoggedInEvent event) {
            posted.add(event.isLoggedIn() ? "LoggedIn" : "NotLoggedIn");
        }

        @Subscribe
        public void on(OnLoggedOutEvent event) {
            posted.add("LoggedOut");
        }

        @Subscribe
        public void on(OnRequestPermissionsChangedEvent event) {
            posted.add("Permissions " + event.isGranted());
        }

        @Subscribe
        public void on(OnCheckedInEvent event) {
            posted.add("CheckedIn");
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final LoginManager loginManager = LoginManager.getInstance();
    private final Events events = new Events();
    private Activity host;

    @Before
    public void startApp() throws Exception {
        // The startup requests are consumed here, so requests() later sees only those a test step
        // starts.
        TestSlitteApp.runStartedServices();
        EventBus.getInstance().register(events);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The data types, or the services, that the started requests ask for. */
    private static List<String> requests() throws Exception {
        List<String> requests = new ArrayList<>();
        for (Intent intent : TestSlitteApp.runStartedServices()) {
            // Names each request by its EXTRA_DATA_TYPE when set, otherwise by the service's short
            // class name such as .service.SlitteDataService; running them consumes them.
            Object dataType = intent.getSerializableExtra("EXTRA_DATA_TYPE");
            requests.add(dataType != null ? dataType.toString() : intent.getComponent().getShortClassName());
        }
        return requests;
    }

    private TobitLoginActivity openLoginScreen() {
        // Uses the intent the host last started, so a login call must have started the screen
        // first.
        return Robolectric.buildActivity(TobitLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void logIn(TobitLoginActivity screen, String userName, String password) {
        ((EditText) screen.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void loginScreenLogsInWithUserNameAndPassword() throws Exception {
        loginManager.login(host, false, LoginTypes.TOBIT);
        TobitLoginActivity screen = openLoginScreen();
        assertEquals("TOBIT", screen.getIntent().getStringExtra("INTENT_EXTRA_LOGIN_TYPE_TOBIT"));
        // A second login while the screen is open starts nothing more.
        loginManager.login(host, false, LoginTypes.TOBIT);
        assertNull(shadowOf(host).getNextStartedActivity());

        // An empty password keeps the user logged out and shows the missing credentials toast.
        logIn(screen, "Jane Doe", "");
        assertFalse(loginManager.isLoggedIn());
        assertEquals(context.getString(R.string.login_missing_credentials), ShadowToast.getTextOfLatestToast());

        // Valid credentials close the screen, post one LoggedIn event, split the user name at the
        // space into first and last name, and store it. They also start data loads in this order,
        // ending with the QR code service, whose image file must then exist.
        logIn(screen, "Jane Doe", "secret");
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("LoggedIn"), events.posted);
        assertEquals("Jane", loginManager.getFirstName());
        assertEquals("Doe", loginManager.getLastName());
        assertEquals("Jane Doe", Preferences.getPreference(context, "PREF_SAVED_USER_NAME", null));
        assertEquals(Arrays.asList("PushRegistration", "User", "Suffixes", "All", ".service.SlitteDataService", ".service.QRCodeUpdateService"), requests());
        assertTrue(new File(FileManager.getImagePath(context, FileManager.eImageTypes.QRCode, "qrcode.png")).exists());

        AppModeSettings appModeSettings = SlitteApp.getAppModeSettings();
        appModeSettings.setDeactivateLogin(true);
        SlitteApp.setAppModeSettings(appModeSettings);
        // Clearing the started flag rules it out, so only the deactivated login in app mode keeps
        // the screen from opening.
        loginManager.setLoginActivityStarted(false);
        loginManager.login(host, false, LoginTypes.TOBIT);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void facebookConnectLogsInWithPermissions() {
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList("email", "user_friends"));
        // Facebook login with permissions and no login type: the screen closes at once, and
        // LoggedIn comes before the permissions event.
        loginManager.login(host, true, LoginTypes.NONE, permissions);
        TobitLoginActivity screen = openLoginScreen();

        assertTrue(loginManager.isFBLoggedIn());
        assertTrue(screen.isFinishing());
        assertEquals(permissions, NewFacebookManager.getINSTANCE().getPermissions());
        assertEquals(Arrays.asList("LoggedIn", "Permissions true"), events.posted);
        assertEquals("Facebook User", loginManager.getName());
        assertEquals(NewFacebookManager.getINSTANCE().getID(), loginManager.getFBID());

        CallbackManager callbackManager = CallbackManager.Factory.create();
        // Check-in posts CheckedIn as the third event; the friend callback receives an array with
        // one friend.
        loginManager.checkin(host, callbackManager);
        assertEquals("CheckedIn", events.posted.get(2));
        List<JSONArray> friends = new ArrayList<>();
        loginManager.loadFBFriends(host, callbackManager, friends::add, true);
        assertEquals(1, friends.get(0).length());
    }

    @Test
    public void logoutClosesSessionsAndClearsUserData() throws Exception {
        File userImage = new File(FileManager.getImagePath(context, FileManager.eImageTypes.chaynsUserImage, "userimage.jpg"));
        // Sets up a logged-in user with a user image and stored site settings; requests() and
        // clear() drop what that setup caused, so the checks below see only the logout's effects.
        loginManager.openTobitSession(null, "demo", "secret");
        userImage.createNewFile();
        Preferences.setPreference(context, "PREF_SETTINGS_MYCHAYNS_PUSH", "{\"datas\":[]}");
        requests();
        events.posted.clear();

        // A full logout clears the saved user name and site push settings, deletes the user image,
        // posts NotLoggedIn and LoggedOut, and restarts the QR code and push registration
        // requests.
        loginManager.logout(false);

        assertFalse(loginManager.isLoggedIn());
        assertNull(Preferences.getPreference(context, "PREF_SAVED_USER_NAME", null));
        assertNull(Preferences.getPreference(context, "PREF_SETTINGS_MYCHAYNS_PUSH", null));
        assertFalse(userImage.exists());
        assertTrue(events.posted.containsAll(Arrays.asList("NotLoggedIn", "LoggedOut")));
        List<String> requests = requests();
        assertTrue(requests.toString(), requests.containsAll(Arrays.asList(".service.QRCodeUpdateService", "PushRegistration")));

        loginManager.openTobitSession(null, "demo", "secret");
        // With true, logout leaves the Tobit login in place.
        loginManager.logout(true);
        assertTrue(loginManager.isLoggedIn());

        AppModeSettings appModeSettings = SlitteApp.getAppModeSettings();
        appModeSettings.setDeactivateLogout(true);
        SlitteApp.setAppModeSettings(appModeSettings);
        NewFacebookManager.getINSTANCE().login(host, null, value -> { });
        userImage.createNewFile();
        // With logout deactivated in app mode, the Facebook login and its token survive, yet the
        // user image is still deleted.
        loginManager.logout(false);
        assertTrue(loginManager.isFBLoggedIn());
        assertNotNull(NewFacebookManager.getINSTANCE().getAccessToken());
        assertFalse(userImage.exists());
    }

    @Test
    public void unchangedStatusReloadsSettingsTabsAndAds() throws Exception {
        // An unchanged status reloads these without posting an event, and the same list follows
        // for a pair with FORCE_LOGOUT.
        List<String> expected = Arrays.asList("PushRegistration", "Settings", "Tabs", "ADS", "All", ".service.SlitteDataService");
        loginManager.onLogin(SessionStatus.NOT_LOGGED_IN, SessionStatus.NOT_LOGGED_IN);
        assertEquals(expected, requests());
        assertTrue(events.posted.isEmpty());
        loginManager.onLogin(SessionStatus.NOT_LOGGED_IN, SessionStatus.FORCE_LOGOUT);
        assertEquals(expected, requests());

        loginManager.openTobitSession(null, "demo", "secret");
        // FORCE_LOGOUT as the first status ends the open session even with LOGGED_IN as the
        // second.
        loginManager.onLogin(SessionStatus.FORCE_LOGOUT, SessionStatus.LOGGED_IN);
        assertFalse(loginManager.isLoggedIn());
    }

    @Test
    public void facebookTokenChangeRenewsTheWebTokenAfterTheFirstStart() {
        loginManager.openTobitSession(null, "demo", "secret");
        String webToken = loginManager.getWebToken();

        // While first_start is unset, a Facebook logout leaves the web token as it was.
        NewFacebookManager.getINSTANCE().logout();
        assertEquals(webToken, loginManager.getWebToken());

        // Committed synchronously so the next logout reads it; after that logout the token is
        // replaced by a new one.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_start", false).commit();
        NewFacebookManager.getINSTANCE().logout();
        assertNotNull(loginManager.getWebToken());
        assertFalse(webToken.equals(loginManager.getWebToken()));
    }
}
