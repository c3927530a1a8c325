package com.Renrivo.android.chayns.api.models;

/**
 * Stand-in for the API's type of a per-site push entry as the app hands it to the API.
 */
public interface MyChaynsPushContents {
}
