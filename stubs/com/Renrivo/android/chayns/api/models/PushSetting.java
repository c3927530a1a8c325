package com.Renrivo.android.chayns.api.models;

/**
 * Stand-in for the API model of one push type's setting (Gson); speech is null for types that
 * have no speech.
 */
public class PushSetting {
    private int typeId;
    private boolean display;
    private boolean sound = true;
    private boolean vibration = true;
    private Boolean speech;

    public int getTypeId() {
        return typeId;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public Boolean getSpeech() {
        return speech;
    }

    public void setSpeech(Boolean speech) {
        this.speech = speech;
    }
}
