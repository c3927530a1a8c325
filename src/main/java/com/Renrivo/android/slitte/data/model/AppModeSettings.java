package com.Renrivo.android.slitte.data.model;

/**
 * Gson model of the app mode settings: the backend's settings bring the tap count, the password
 * and the automatic close (seconds); the app mode screen sets the two switches.
 */
public class AppModeSettings {
    private int tapCount;
    private String password;
    /**
     * Seconds.
     */
    private int automaticClose;
    /**
     * Both switches survive a backend reload, because the data service copies them onto the new
     * settings.
     */
    private boolean deactivateLogin;
    private boolean deactivateLogout;

    public int getTapCount() {
        return tapCount;
    }

    public String getPassword() {
        return password;
    }

    public int getAutomaticClose() {
        return automaticClose;
    }

    public boolean isDeactivateLogin() {
        return deactivateLogin;
    }

    public void setDeactivateLogin(boolean deactivateLogin) {
        this.deactivateLogin = deactivateLogin;
    }

    public boolean isDeactivateLogout() {
        return deactivateLogout;
    }

    public void setDeactivateLogout(boolean deactivateLogout) {
        this.deactivateLogout = deactivateLogout;
    }
}
