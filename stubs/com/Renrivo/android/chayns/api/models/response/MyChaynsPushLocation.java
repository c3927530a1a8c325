package com.Renrivo.android.chayns.api.models.response;

/**
 * Stand-in for the API model of the site a push entry belongs to (Gson).
 */
public class MyChaynsPushLocation {
    private String siteId;
    private int locationId;
    private String name;

    public String getSiteId() {
        return siteId;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }
}
