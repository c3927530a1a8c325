package com.Renrivo.android.chayns.api.models.response;

import java.util.List;

/**
 * Stand-in for the API's answer to a per-site push request (Gson): the backend's timestamp and
 * its site entries.
 */
public class MyChaynsPushResponse {
    private int timestamp;
    private List<MyChaynsPushEntry> data;

    public int getTimestamp() {
        return timestamp;
    }

    public List<MyChaynsPushEntry> getData() {
        return data;
    }
}
