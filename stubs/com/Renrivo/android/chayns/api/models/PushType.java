package com.Renrivo.android.chayns.api.models;

/**
 * Stand-in for the API model of a push type (Gson).
 */
public class PushType {
    private int id;
    private String name;
    private String summary;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }
}
