/*
 * Tests the per-site push manager and the settings manager against the in-process backend, with
 * Robolectric supplying the Android context. Each change is queued as a service, and
 * runStartedServices then runs those services to completion, so every assertion sees finished
 * work. Push entries go out through addMyChaynsPushContents and come back through a
 * GET_MYCHAYNS_PUSH service request. The tests then check the in-memory list, the stored
 * preferences and the timestamp kept between fetches.
 */
package com.Renrivo.android.slitte.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.Renrivo.android.chayns.api.ChaynsBackend;
import com.Renrivo.android.chayns.api.models.PushSetting;
import com.Renrivo.android.chayns.api.models.response.MyChaynsPushEntry;
import com.Renrivo.android.slitte.Globals;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.TestSlitteApp;
import com.Renrivo.android.slitte.data.model.MyChaynsPushData;
import com.Renrivo.android.slitte.service.SlitteDataService;
import com.Renrivo.android.slitte.utils.Preferences;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyChaynsPushManagerTest {

    /**
     * The same application context reads the preferences that the managers write, so stored JSON
     * and timestamps can be asserted.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The manager is a singleton, so every test uses the same instance.
     */
    private final MyChaynsPushManager manager = MyChaynsPushManager.getINSTANCE();
    /**
     * JUnit creates a new instance for each test, so this count of add callbacks starts at 0 in
     * every test.
     */
    private int callbacks;

    @Before
    public void loadAppData() throws Exception {
        // Runs any services already started, so each test begins only after they have finished.
        TestSlitteApp.runStartedServices();
    }

    /**
     * Builds one push entry as JSON, for example site("1", 2, "A", true) gives
     * {"location":{"siteId":"1","locationId":2,"name":"A"},"enabled":true}; the values are not
     * escaped, so a name must not contain quotes.
     */
    private static String site(String siteId, int locationId, String name, boolean enabled) {
        return "{\"location\":{\"siteId\":\"" + siteId + "\",\"locationId\":" + locationId + ",\"name\":\"" + name + "\"},\"enabled\":" + enabled + "}";
    }

    private void add(String json) throws Exception {
        manager.addMyChaynsPushContents(new MyChaynsPushData(new Gson().fromJson(json, MyChaynsPushEntry.class)), () -> callbacks++);
        // Runs the send that was queued, so the callback count and the stored data are final
        // before the caller asserts.
        TestSlitteApp.runStartedServices();
    }

    @Test
    public void addedSitesAreSentMergedAndStored() throws Exception {
        add(site("60021-08989", 78453, "Slitte", true));
        assertEquals(1, callbacks);
        add(site("71234-12345", 1200, "Harbour", false));
        assertEquals(2, callbacks);

        assertEquals(2, manager.getMyChaynsPushDatas().getDatas().size());
        assertTrue(manager.isMyChaynsPushExist("71234-12345"));
        assertFalse(manager.isMyChaynsPushExist("1"));
        assertEquals("Harbour", manager.getMyChaynsPushData("71234-12345").getName());
        assertEquals("Slitte", manager.getMyChaynsPushData(78453).getName());
        assertTrue(Preferences.getPreference(context, "PREF_SETTINGS_MYCHAYNS_PUSH", "").contains("Harbour"));
    }

    @Test
    public void fetchMergesOnlyWhatChangedSince() throws Exception {
        add(site("60021-08989", 78453, "Slitte", true));
        add(site("71234-12345", 1200, "Harbour", true));
        // The timestamp stored after the two adds serves as the baseline that the fetch must
        // advance.
        int before = Preferences.getPreference(context, "PREF_MYCHAYNS_PUSH_TIMESTAMP", 0);

        // Writes to the backend directly, without the manager: Slitte changes from enabled to
        // disabled and Mill is new, so two entries change and the backend timestamp rises by 2.
        ChaynsBackend.getInstance().request("POST", "MyChaynsPush", "[" + site("60021-08989", 78453, "Slitte", false) + "," + site("80000-00001", 42, "Mill", true) + "]");
        // Harbour, at index 1, is changed only locally; it is not in the delta, so it keeps false,
        // which shows that a fetch leaves unchanged entries alone.
        manager.getMyChaynsPushDatas().getDatas().get(1).setEnabled(false);
        context.startService(new Intent(context, SlitteDataService.class).putExtra("GET_MYCHAYNS_PUSH", 1));
        TestSlitteApp.runStartedServices();

        List<MyChaynsPushData> datas = manager.getMyChaynsPushDatas().getDatas();
        assertEquals(3, datas.size());
        assertEquals("60021-08989", datas.get(0).getSiteId());
        assertFalse(datas.get(0).getEnabled());
        assertFalse(datas.get(1).getEnabled());
        assertEquals("Mill", datas.get(2).getName());
        // Two backend changes since the baseline, so the stored timestamp must be before + 2.
        assertEquals(before + 2, Preferences.getPreference(context, "PREF_MYCHAYNS_PUSH_TIMESTAMP", 0));
    }

    @Test
    public void backendErrorStillCallsBackAndDropsTheUnsentEntry() throws Exception {
        add(site("60021-08989", 78453, "Slitte", true));
        // An entry with no location is rejected by the backend, yet the callback must still run
        // and the entry must not be kept, leaving a size of 1.
        add("{\"enabled\":true}");

        assertEquals(2, callbacks);
        assertEquals(1, manager.getMyChaynsPushDatas().getDatas().size());
    }

    @Test
    public void clearEmptiesMemoryAndStore() throws Exception {
        add(site("60021-08989", 78453, "Slitte", true));
        manager.clearChaynsPushDatas();

        assertNull(manager.getMyChaynsPushDatas());
        assertNull(Preferences.getPreference(context, "PREF_SETTINGS_MYCHAYNS_PUSH", null));
        // With -1 as the default, a result of 0 means the timestamp key was reset to 0 rather than
        // removed.
        assertEquals(0, Preferences.getPreference(context, "PREF_MYCHAYNS_PUSH_TIMESTAMP", -1));
    }

    @Test
    public void settingsRequestFillsSettingsAndReturnsSentOnes() throws Exception {
        SettingsManager settings = SettingsManager.getINSTANCE();
        // Checks the settings that were loaded at start-up before any of them are changed.
        assertEquals(4, settings.getPushTypes().size());
        assertEquals("118745231489402", settings.getFacebookID());
        assertEquals(Boolean.TRUE, settings.getPushSetting(2).getSpeech());
        assertEquals(5, SlitteApp.getAppModeSettings().getTapCount());
        assertEquals("slitte", SlitteApp.getAppModeSettings().getPassword());
        assertEquals(30, SlitteApp.getAppModeSettings().getAutomaticClose());

        PushSetting news = settings.getPushSetting(1);
        news.setSound(false);
        settings.savePushSetting(news);
        settings.sendPushSettings();
        TestSlitteApp.runStartedServices();
        // Removes the locally stored setting for type 1, so after the settings request the sound
        // flag can only come back from what was sent to the backend.
        Preferences.setPreference(context, "PREF_PUSH_SETTING_1", (String) null);
        context.startService(SlitteDataService.DataIntentFactory.createDataRequestIntent(Globals.eDataTypes.Settings));
        TestSlitteApp.runStartedServices();

        assertFalse(settings.getPushSetting(1).isSound());
    }
}
