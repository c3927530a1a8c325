package com.Renrivo.android.chayns.api.models.response;

/**
 * Stand-in for the API model of one site's push entry (Gson).
 */
public class MyChaynsPushEntry {
    private MyChaynsPushLocation location;
    private boolean enabled;

    public MyChaynsPushLocation getLocation() {
        return location;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
