package com.Renrivo.android.slitte.manager;

/**
 * Keeps the logged-in person's id for the log; null when nobody is logged in.
 */
public class LoggingManager {
    private static LoggingManager INSTANCE = null;

    private String personId;

    /**
     * Created on first use and kept for the process.
     */
    public static LoggingManager getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new LoggingManager();
        }
        return INSTANCE;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
