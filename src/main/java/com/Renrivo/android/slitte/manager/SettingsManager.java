/*
 * Stores push types, per-type push settings and the Facebook page id as Gson JSON strings in the
 * preferences, through the application context. It therefore works only after the application has
 * been created. sendPushSettings only starts the data service, which gathers the stored setting of
 * each stored type and posts them.
 */
package com.Renrivo.android.slitte.manager;

import android.content.Intent;

import com.Renrivo.android.chayns.api.models.PushSetting;
import com.Renrivo.android.chayns.api.models.PushType;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.service.SlitteDataService;
import com.Renrivo.android.slitte.utils.Preferences;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the site's push types, the push setting of each type and the site's Facebook page id, as
 * the backend's settings bring them, in the preferences.
 */
public class SettingsManager {
    private static SettingsManager INSTANCE = null;

    private final Gson gson = new Gson();

    public static SettingsManager getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new SettingsManager();
        }
        return INSTANCE;
    }

    public List<PushType> getPushTypes() {
        String json = Preferences.getPreference(SlitteApp.getAppContext(), "PREF_PUSH_TYPES", null);
        // Null until the backend's settings have been stored; the returned list wraps the array
        // and has a fixed size.
        return json != null ? Arrays.asList(gson.fromJson(json, PushType[].class)) : null;
    }

    public void setPushTypes(PushType[] pushTypes) {
        Preferences.setPreference(SlitteApp.getAppContext(), "PREF_PUSH_TYPES", gson.toJson(pushTypes));
    }

    /**
     * Returns null when no setting is stored for the type.
     */
    public PushSetting getPushSetting(int typeId) {
        // Each type has its own key, e.g. type 3 is stored under PREF_PUSH_SETTING_3.
        String json = Preferences.getPreference(SlitteApp.getAppContext(), "PREF_PUSH_SETTING_" + typeId, null);
        return json != null ? gson.fromJson(json, PushSetting.class) : null;
    }

    public void savePushSetting(PushSetting pushSetting) {
        // Saving replaces any stored setting with the same type id.
        Preferences.setPreference(SlitteApp.getAppContext(), "PREF_PUSH_SETTING_" + pushSetting.getTypeId(), gson.toJson(pushSetting));
    }

    public void sendPushSettings() {
        Intent sendIntent = new Intent(SlitteApp.getAppContext(), SlitteDataService.class);
        // The service checks only that this extra is present; the value 1 is not read.
        sendIntent.putExtra("SEND_PUSH_SETTINGS", 1);
        SlitteApp.getAppContext().startService(sendIntent);
    }

    public String getFacebookID() {
        return Preferences.getPreference(SlitteApp.getAppContext(), "PREF_FACEBOOK_ID", null);
    }

    public void setFacebookID(String facebookID) {
        Preferences.setPreference(SlitteApp.getAppContext(), "PREF_FACEBOOK_ID", facebookID);
    }
}
