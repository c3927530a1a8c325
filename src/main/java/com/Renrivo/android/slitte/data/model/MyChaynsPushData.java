package com.Renrivo.android.slitte.data.model;

import com.Renrivo.android.chayns.api.models.MyChaynsPushContents;
import com.Renrivo.android.chayns.api.models.response.MyChaynsPushEntry;
import com.Renrivo.android.chayns.api.models.response.MyChaynsPushLocation;

/**
 * The user's push subscription for one site: the backend's entry, and the site and the state the
 * app holds now, which is what is sent to the backend.
 */
public class MyChaynsPushData implements MyChaynsPushContents {
    private MyChaynsPushEntry data;
    private MyChaynsPushLocation location;
    private boolean enabled;

    public MyChaynsPushData(MyChaynsPushEntry data) {
        this.data = data;
        // The site and state are taken from the entry once, so a later setData leaves them as they
        // were. The entry must not be null.
        this.location = data.getLocation();
        this.enabled = data.getEnabled();
    }

    public MyChaynsPushEntry getData() {
        return data;
    }

    public void setData(MyChaynsPushEntry data) {
        this.data = data;
    }

    public void setLocation(MyChaynsPushLocation location) {
        this.location = location;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The name and ids read the current location, which setLocation can replace without touching
     * the entry.
     */
    public String getName() {
        return location.getName();
    }

    public String getSiteId() {
        return location.getSiteId();
    }

    public int getLocationId() {
        return location.getLocationId();
    }
}
