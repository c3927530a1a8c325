/*
 * Robolectric tests of the push settings screen: a list with a master row at position 0 and a row
 * per push type, the option dialog behind each row, storing and sending settings when the screen
 * is left, and the block of sites. Tests start from the settings the startup services store. They
 * call open() again after changing stored settings, since the list is filled when the activity is
 * set up.
 */
package com.Renrivo.android.slitte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Renrivo.android.chayns.api.models.PushSetting;
import com.Renrivo.android.chayns.api.models.response.MyChaynsPushEntry;
import com.Renrivo.android.slitte.adapters.PreferenceAdapter;
import com.Renrivo.android.slitte.data.model.MyChaynsPushData;
import com.Renrivo.android.slitte.data.model.MyChaynsPushDatas;
import com.Renrivo.android.slitte.data.model.ThreeStateCheckBoxPreference;
import com.Renrivo.android.slitte.manager.MyChaynsPushManager;
import com.Renrivo.android.slitte.manager.SettingsManager;
import com.Renrivo.android.slitte.utils.Preferences;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPushPreferenceActivityTest {

    private ListView list;

    /** The backend's settings: News (all on), Chat (no sound, has speech), Events (off), Offers (no setting). */
    @Before
    public void loadSettings() throws Exception {
        // Stores the settings before any screen is built; the returned intents are not needed
        // here.
        TestSlitteApp.runStartedServices();
    }

    /**
     * Each call builds a new resumed activity and repoints list, so row() afterwards reads the
     * newest screen rather than an earlier one.
     */
    private ActivityController<NewPushPreferenceActivity> open() {
        ActivityController<NewPushPreferenceActivity> controller = Robolectric.buildActivity(NewPushPreferenceActivity.class).setup();
        list = controller.get().findViewById(R.id.lvPushPreferences);
        return controller;
    }

    private ThreeStateCheckBoxPreference row(int position) {
        return ((PreferenceAdapter) list.getAdapter()).getItem(position);
    }

    @Test
    public void listsMasterAndOneRowPerTypeWithSetting() {
        open();
        // Four rows: the master plus News, Chat and Events; Offers has no setting, so it gets no
        // row.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("News", row(1).getTitle());
        assertTrue(row(0).getActivePush());
        assertTrue(row(3).isEnabled());

        // Hiding types 1 and 2 and storing a hidden setting for type 4, which had none, gives it a
        // row. That makes five rows, with the master off and the rows disabled.
        for (int typeId = 1; typeId <= 2; typeId++) {
            PushSetting setting = SettingsManager.getINSTANCE().getPushSetting(typeId);
            setting.setDisplay(false);
            SettingsManager.getINSTANCE().savePushSetting(setting);
        }
        SettingsManager.getINSTANCE().savePushSetting(new Gson().fromJson("{\"typeId\":4,\"display\":false}", PushSetting.class));
        open();
        assertEquals(5, list.getAdapter().getCount());
        assertFalse(row(0).getActivePush());
        assertFalse(row(1).isEnabled());
        assertFalse(row(4).isEnabled());

        // Writing null removes the type list; with no types the adapter is empty, master row
        // included.
        Preferences.setPreference(RuntimeEnvironment.getApplication(), "PREF_PUSH_TYPES", (String) null);
        open();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void masterSwitchEnablesAndDisablesEveryRow() {
        open();
        // Turning the master off disables every row but keeps each row's own push flag, as row 1
        // shows, so switching it back on restores the rows as they were.
        list.performItemClick(null, 0, 0);
        assertFalse(row(0).getActivePush());
        assertFalse(row(1).isEnabled());
        assertFalse(row(2).isEnabled());
        assertTrue(row(1).getActivePush());

        list.performItemClick(null, 0, 0);
        assertTrue(row(0).getActivePush());
        assertTrue(row(2).isEnabled());
    }

    @Test
    public void rowDialogChangesTheSettingAndFollowsTheMaster() {
        open();
        // Position 2 is Chat, whose dialog has four entries against three for News, the extra one
        // matching its speech setting.
        list.performItemClick(null, 2, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, dialog.getListView().getAdapter().getCount());

        // Entry 0 turns the whole type off, clearing all four flags, while the master stays on.
        dialog.getListView().performItemClick(null, 0, 0);
        assertFalse(row(2).getActivePush());
        assertFalse(row(2).getActiveSound());
        assertFalse(row(2).getActiveVibrate());
        assertFalse(row(2).getActiveSpeech());
        assertTrue(row(0).getActivePush());
        dialog.dismiss();
        // Lets the work queued by the dismissal run before the stored setting is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsManager.getINSTANCE().getPushSetting(2).isDisplay());

        list.performItemClick(null, 1, 1);
        AlertDialog newsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, newsDialog.getListView().getAdapter().getCount());
        // With News off as well, the master goes off and disables the News row.
        newsDialog.getListView().performItemClick(null, 0, 0);
        assertFalse(row(0).getActivePush());
        assertFalse(row(1).isEnabled());
        newsDialog.dismiss();

        // A click on a disabled row opens no dialog, so the latest dialog is still the News one.
        list.performItemClick(null, 1, 1);
        assertSame(newsDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingStoresAndSendsTheSettings() throws Exception {
        ActivityController<NewPushPreferenceActivity> controller = open();
        // The News row's flag is cleared straight on the model, with no dialog; leaving must still
        // store News as hidden.
        list.performItemClick(null, 0, 0);
        row(1).setActivePush(false);
        controller.pause().stop();

        assertFalse(SettingsManager.getINSTANCE().getPushSetting(1).isDisplay());
        List<String> requests = new ArrayList<>();
        // Pausing and stopping started service requests; their extras' keys name them, and the
        // collected list serves as the failure message.
        for (Intent intent : TestSlitteApp.runStartedServices()) {
            requests.addAll(intent.getExtras().keySet());
        }
        assertTrue(requests.toString(), requests.contains("SEND_PUSH_SETTINGS"));
        assertTrue(requests.toString(), requests.contains("SLITTE_MYCHAYNS_PUSH"));
    }

    @Test
    public void siteBlockListsAndTogglesTheSites() {
        // Two sites, the second one disabled, are stored through the manager before the screen
        // opens.
        ArrayList<MyChaynsPushData> sites = new ArrayList<>();
        for (String json : new String[] { "{\"location\":{\"siteId\":\"60021-08989\",\"locationId\":78453,\"name\":\"Slitte\"},\"enabled\":true}",
                "{\"location\":{\"siteId\":\"71234-12345\",\"locationId\":1200,\"name\":\"Harbour\"},\"enabled\":false}" }) {
            sites.add(new MyChaynsPushData(new Gson().fromJson(json, MyChaynsPushEntry.class)));
        }
        MyChaynsPushDatas datas = new MyChaynsPushDatas();
        datas.setDatas(sites);
        MyChaynsPushManager.getINSTANCE().saveMyChaynsPush(datas);

        LinearLayout block = open().get().findViewById(R.id.llPushSites);
        assertEquals(2, block.getChildCount());
        assertEquals("Harbour", ((TextView) block.getChildAt(1).findViewById(R.id.tvtitle)).getText().toString());
        // A disabled site's title is drawn in the grey text colour.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.text_color_grey),
                ((TextView) block.getChildAt(1).findViewById(R.id.tvtitle)).getCurrentTextColor());

        // A click enables the site in both the lookup by site id and the stored list, and a
        // freshly opened screen shows the sites section.
        block.getChildAt(1).performClick();
        assertTrue(MyChaynsPushManager.getINSTANCE().getMyChaynsPushData("71234-12345").getEnabled());
        assertTrue(MyChaynsPushManager.getINSTANCE().getMyChaynsPushDatas().getDatas().get(1).getEnabled());
        assertEquals(View.VISIBLE, open().get().findViewById(R.id.rlPushSites).getVisibility());
    }
}
