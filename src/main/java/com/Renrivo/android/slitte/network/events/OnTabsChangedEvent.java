/*
 * Bus event about changed tabs, carrying whether to reload and whether to scroll to the top.
 */
package com.Renrivo.android.slitte.network.events;

public class OnTabsChangedEvent {
    private final boolean reload;
    private final boolean scrollToTop;

    public OnTabsChangedEvent(boolean reload, boolean scrollToTop) {
        this.reload = reload;
        this.scrollToTop = scrollToTop;
    }
}
