package com.Renrivo.android.slitte.utils.events;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events are posted from background threads too, so it enforces no
 * thread; subscribers that touch views move to the UI thread themselves.
 */
public class EventBus {
    /**
     * Tests reset this field by reflection under the name INSTANCE, so renaming it breaks them.
     */
    private static Bus INSTANCE = null;

    /**
     * Synchronized so threads racing on the first call all get the same bus.
     */
    public static synchronized Bus getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Bus(ThreadEnforcer.ANY);
        }
        return INSTANCE;
    }
}
