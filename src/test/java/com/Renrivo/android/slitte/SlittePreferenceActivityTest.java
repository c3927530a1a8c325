/*
 * Robolectric tests of the settings screen. They cover its single push entry, the app mode screen
 * reached by a number of menu taps within two seconds and an optional password, and the storing of
 * app mode switches. They also cover toasts for notification events while the screen is shown and
 * closing on product devices. Helpers store the app mode JSON before a screen is built and read
 * which activity it started.
 */
package com.Renrivo.android.slitte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.Renrivo.android.slitte.events.OnShowNotificationEvent;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.events.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlittePreferenceActivityTest {

    /**
     * Tests call this before building the screen, so the new screen reads the JSON.
     */
    private static void setAppMode(String json) {
        Preferences.setPreference(RuntimeEnvironment.getApplication(), "PREF_APP_MODE_SETTINGS", json);
    }

    private static void tapAppMode(SlittePreferenceActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(activity).clickMenuItem(R.id.menu_item_settings_app_mode);
        }
    }

    /**
     * Each call takes the oldest started intent off Robolectric's queue, so a later call sees only
     * later starts; null means none.
     */
    private static String nextStartedActivity(SlittePreferenceActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pushEntryOpensPushSettings() {
        SlittePreferenceActivity activity = Robolectric.buildActivity(SlittePreferenceActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);

        assertEquals(NewPushPreferenceActivity.class.getName(), nextStartedActivity(activity));
    }

    @Test
    public void appModeTapsOpenTheAppModeScreenWithinTwoSeconds() {
        setAppMode("{\"tapCount\":3}");
        SlittePreferenceActivity activity = Robolectric.buildActivity(SlittePreferenceActivity.class).setup().get();

        // Two taps, two seconds pass, then two more taps: the first pair has aged out, so only two
        // taps count and nothing opens. The fifth tap makes three within the window.
        tapAppMode(activity, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapAppMode(activity, 2);
        assertNull(nextStartedActivity(activity));

        tapAppMode(activity, 1);
        assertEquals(AppModePreferenceActivity.class.getName(), nextStartedActivity(activity));
    }

    @Test
    public void appModePasswordMustMatch() {
        setAppMode("{\"tapCount\":1,\"password\":\"secret\"}");
        SlittePreferenceActivity activity = Robolectric.buildActivity(SlittePreferenceActivity.class).setup().get();

        // Each round taps once, since tapCount is 1, and answers the password dialog. A wrong
        // entry and a cancel open nothing; only the right entry opens the app mode screen.
        for (String entry : new String[] { "wrong", null, "secret" }) {
            tapAppMode(activity, 1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (entry == null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(entry);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("secret".equals(entry) ? AppModePreferenceActivity.class.getName() : null, nextStartedActivity(activity));
        }
    }

    @Test
    public void appModeScreenStoresItsSwitches() {
        ActivityController<AppModePreferenceActivity> controller = Robolectric.buildActivity(AppModePreferenceActivity.class).setup();
        ((CheckBox) controller.get().findViewById(R.id.cbDeactivateLogout)).performClick();
        // By the time the screen is destroyed the switches are stored, and they are read back both
        // from SlitteApp and by a reopened screen.
        controller.pause().stop().destroy();

        assertTrue(SlitteApp.getAppModeSettings().isDeactivateLogout());
        assertFalse(SlitteApp.getAppModeSettings().isDeactivateLogin());
        AppModePreferenceActivity reopened = Robolectric.buildActivity(AppModePreferenceActivity.class).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.cbDeactivateLogout)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.cbDeactivateLogin)).isChecked());
    }

    @Test
    public void notificationShowsOnlyWhileTheScreenIsShown() throws Exception {
        ActivityController<SlittePreferenceActivity> controller = Robolectric.buildActivity(SlittePreferenceActivity.class).setup();
        // The bus accepts a post from another thread, but the toast appears only after the main
        // looper runs, so the screen hands the event to the UI thread.
        Thread background = new Thread(() -> EventBus.getInstance().post(new OnShowNotificationEvent("Saved")));
        background.start();
        background.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Once paused, the screen shows no toast for a new event, so the latest toast is still the
        // first one.
        controller.pause();
        EventBus.getInstance().post(new OnShowNotificationEvent("Too late"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productDeviceClosesTheScreenAfterTheScreenshot() {
        SlittePreferenceActivity other = Robolectric.buildActivity(SlittePreferenceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(other.isFinishing());

        // Without the product device flag the screen stays open after two seconds. With the flag
        // set, committed synchronously so the next screen reads it, the screen finishes within
        // that time.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("PREF_PRODUCT_DEVICE", true).commit();
        SlittePreferenceActivity product = Robolectric.buildActivity(SlittePreferenceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(product.isFinishing());
    }
}
