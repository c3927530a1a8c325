/*
 * Bus event carrying whether the requested permissions were granted.
 */
package com.Renrivo.android.slitte.events;

public class OnRequestPermissionsChangedEvent {
    private final boolean granted;

    public OnRequestPermissionsChangedEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
