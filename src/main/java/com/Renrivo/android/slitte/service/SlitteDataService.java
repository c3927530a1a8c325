/*
 * IntentService that runs each started intent in turn on one worker thread and picks its job by
 * the extra the intent carries. The jobs are posting the temporary push subscriptions, fetching
 * subscriptions since the stored timestamp, sending push settings, or loading a data kind. Results
 * go to the push manager, the settings manager or the preferences, and IO failures are logged.
 */
package com.Renrivo.android.slitte.service;

import android.app.IntentService;
import android.content.Intent;

import com.Renrivo.android.chayns.api.ChaynsBackend;
import com.Renrivo.android.chayns.api.models.MyChaynsPushContents;
import com.Renrivo.android.chayns.api.models.PushSetting;
import com.Renrivo.android.chayns.api.models.PushType;
import com.Renrivo.android.chayns.api.models.response.MyChaynsPushResponse;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.model.AppModeSettings;
import com.Renrivo.android.slitte.manager.LoginManager;
import com.Renrivo.android.slitte.manager.MyChaynsPushManager;
import com.Renrivo.android.slitte.manager.SettingsManager;
import com.Renrivo.android.slitte.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Loads the app's data from the backend and sends the user's changes to it, one request at a time
 * on the service's own thread.
 */
public class SlitteDataService extends IntentService {
    private static final String EXTRA_DATA_TYPE = "EXTRA_DATA_TYPE";
    private static final String EXTRA_DATA_VALUE = "EXTRA_DATA_VALUE";

    private final Gson gson = new Gson();

    public SlitteDataService() {
        super("SlitteDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system may pass a null intent when it restarts the service; nothing is done then.
        if (intent == null) {
            return;
        }
        // The extras are checked in this order, so an intent with several of them runs only the
        // first match.
        if (intent.hasExtra("SLITTE_MYCHAYNS_PUSH")) {
            MyChaynsPushContents[] contents = MyChaynsPushManager.getINSTANCE().getTempChaynsPushContents();
            // Nothing is posted when the push manager holds no temporary list.
            if (contents != null) {
                loadMyChaynsPush("POST", "MyChaynsPush", gson.toJson(contents));
            }
        } else if (intent.hasExtra("GET_MYCHAYNS_PUSH")) {
            // The stored timestamp, or 0 when none is stored, goes into the path, e.g.
            // MyChaynsPush/0 on a first fetch.
            loadMyChaynsPush("GET", "MyChaynsPush/" + Preferences.getPreference(this, "PREF_MYCHAYNS_PUSH_TIMESTAMP", 0), null);
        } else if (intent.hasExtra("SEND_PUSH_SETTINGS")) {
            sendPushSettings();
        } else if (intent.hasExtra(EXTRA_DATA_TYPE)) {
            load((Globals.eDataTypes) intent.getSerializableExtra(EXTRA_DATA_TYPE), intent.getIntExtra(EXTRA_DATA_VALUE, 0));
        }
    }

    private void loadMyChaynsPush(String method, String path, String body) {
        try {
            MyChaynsPushResponse response = gson.fromJson(ChaynsBackend.getInstance().request(method, path, body), MyChaynsPushResponse.class);
            MyChaynsPushManager.getINSTANCE().saveMyChaynsPushResponse(response);
        } catch (IOException e) {
            Logger.e("MyChaynsPush: " + e.getMessage());
            // On an IOException the push manager is told through its error path and nothing is
            // saved.
            MyChaynsPushManager.getINSTANCE().continueOnResponseError();
        }
    }

    private void sendPushSettings() {
        // Collects the stored setting of each stored push type and skips types without one; with
        // no types stored, an empty JSON array is still posted.
        List<PushSetting> pushSettings = new ArrayList<>();
        List<PushType> pushTypes = SettingsManager.getINSTANCE().getPushTypes();
        if (pushTypes != null) {
            for (PushType pushType : pushTypes) {
                PushSetting pushSetting = SettingsManager.getINSTANCE().getPushSetting(pushType.getId());
                if (pushSetting != null) {
                    pushSettings.add(pushSetting);
                }
            }
        }
        try {
            ChaynsBackend.getInstance().request("POST", "Settings/pushSettings", gson.toJson(pushSettings));
        } catch (IOException e) {
            Logger.e("PushSettings: " + e.getMessage());
        }
    }

    private void load(Globals.eDataTypes dataType, int value) {
        try {
            switch (dataType) {
                case All:
                    // Loads each other kind in declaration order on this thread; a failure is
                    // logged inside the recursive call and does not stop the rest.
                    for (Globals.eDataTypes type : Globals.eDataTypes.values()) {
                        if (type != Globals.eDataTypes.All) {
                            load(type, 0);
                        }
                    }
                    // Reached after every kind has been tried, whether or not each one succeeded.
                    SlitteApp.setIsSplashscreenGetSlitteData(false);
                    break;
                case Settings:
                    loadSettings();
                    break;
                case PushRegistration:
                    String installationId = Preferences.getPreference(this, "PREF_INSTALLATION_ID", null);
                    // A random id is made once and kept in the preferences, so later registrations
                    // reuse it.
                    if (installationId == null) {
                        installationId = UUID.randomUUID().toString();
                        Preferences.setPreference(this, "PREF_INSTALLATION_ID", installationId);
                    }
                    // The person id is sent as a JSON body, which is the literal null when nobody
                    // is logged in.
                    ChaynsBackend.getInstance().request("POST", "PushRegistration/" + installationId, gson.toJson(LoginManager.getInstance().getPersonID()));
                    break;
                default:
                    // Only Suffixes puts the value in the path, e.g. value 5 gives Suffixes/5;
                    // other kinds use their enum name, and the raw response is stored under
                    // PREF_DATA_ plus that name.
                    String path = dataType == Globals.eDataTypes.Suffixes ? "Suffixes/" + value : dataType.name();
                    Preferences.setPreference(this, "PREF_DATA_" + dataType.name(), ChaynsBackend.getInstance().request("GET", path, null));
                    break;
            }
        } catch (IOException e) {
            Logger.e(dataType + ": " + e.getMessage());
        }
    }

    /**
     * The app mode's two switches are the user's own and stay as they are.
     */
    private void loadSettings() throws IOException {
        // The response must be a JSON object holding pushTypes, pushSettings and facebookId; the
        // app mode fields are read from the same object.
        JsonObject settings = JsonParser.parseString(ChaynsBackend.getInstance().request("GET", "Settings", null)).getAsJsonObject();
        SettingsManager.getINSTANCE().setPushTypes(gson.fromJson(settings.get("pushTypes"), PushType[].class));
        for (PushSetting pushSetting : gson.fromJson(settings.get("pushSettings"), PushSetting[].class)) {
            SettingsManager.getINSTANCE().savePushSetting(pushSetting);
        }
        SettingsManager.getINSTANCE().setFacebookID(settings.get("facebookId").getAsString());

        // Read before the new settings are built, so the two local switches can be carried over.
        AppModeSettings current = SlitteApp.getAppModeSettings();
        // Takes the tap count, password and automatic close from the top level of the response;
        // the two switches are then overwritten with the local ones.
        AppModeSettings appModeSettings = gson.fromJson(settings, AppModeSettings.class);
        appModeSettings.setDeactivateLogin(current.isDeactivateLogin());
        appModeSettings.setDeactivateLogout(current.isDeactivateLogout());
        SlitteApp.setAppModeSettings(appModeSettings);
    }

    public static class DataIntentFactory {
        public static Intent createDataRequestIntent(Globals.eDataTypes dataType) {
            // Uses value 0, which only the Suffixes kind puts into its path.
            return createDataRequestIntent(dataType, 0);
        }

        public static Intent createDataRequestIntent(Globals.eDataTypes dataType, int value) {
            Intent intent = new Intent(SlitteApp.getAppContext(), SlitteDataService.class);
            intent.putExtra(EXTRA_DATA_TYPE, dataType);
            intent.putExtra(EXTRA_DATA_VALUE, value);
            return intent;
        }
    }
}
