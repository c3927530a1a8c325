package com.Renrivo.android.slitte.data.model;

/**
 * A site's toggle in the push settings: switches the site's push entry on or off.
 */
public class MyChaynsPushCheckBox {
    private final MyChaynsPushData myChaynsPushData;

    public MyChaynsPushCheckBox(MyChaynsPushData myChaynsPushData) {
        this.myChaynsPushData = myChaynsPushData;
    }

    public boolean isEnabled() {
        return myChaynsPushData.getEnabled();
    }

    /**
     * Writes to the wrapped push data object itself, so every holder of that object sees the
     * change.
     */
    public void setEnabled(boolean enabled) {
        myChaynsPushData.setEnabled(enabled);
    }

    public MyChaynsPushData getMyChaynsPushContents() {
        return myChaynsPushData;
    }
}
