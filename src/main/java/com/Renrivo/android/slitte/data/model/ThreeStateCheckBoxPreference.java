package com.Renrivo.android.slitte.data.model;

import com.Renrivo.android.chayns.api.models.PushSetting;

/**
 * One row of the push settings list: the push type's title and summary, its key (the type id, 0
 * for the master switch) and its setting, which the getters and setters read and write.
 */
public class ThreeStateCheckBoxPreference {
    private final String title;
    private final String summary;
    private final int key;
    /**
     * The setters change the PushSetting object passed in, so whoever else holds it sees the
     * change.
     */
    private final PushSetting settings;
    /**
     * Rows start enabled; disabling greys them in the list.
     */
    private boolean enabled = true;

    public ThreeStateCheckBoxPreference(String title, String summary, int key, PushSetting settings) {
        this.title = title;
        this.summary = summary;
        this.key = key;
        this.settings = settings;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getKey() {
        return key;
    }

    public PushSetting getSettings() {
        return settings;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getActivePush() {
        return settings.isDisplay();
    }

    public void setActivePush(boolean active) {
        settings.setDisplay(active);
    }

    public boolean getActiveSound() {
        return settings.isSound();
    }

    public void setActiveSound(boolean active) {
        settings.setSound(active);
    }

    public boolean getActiveVibrate() {
        return settings.isVibration();
    }

    public void setActiveVibrate(boolean active) {
        settings.setVibration(active);
    }

    /**
     * Null when the push type has no speech.
     */
    public Boolean getActiveSpeech() {
        return settings.getSpeech();
    }

    /**
     * Takes a primitive, so the speech setting can be set here but never put back to null.
     */
    public void setActiveSpeech(boolean active) {
        settings.setSpeech(active);
    }
}
