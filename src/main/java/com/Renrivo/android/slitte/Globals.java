/*
 * Data kinds the data service loads; All loads each other kind in turn.
 */
package com.Renrivo.android.slitte;

public class Globals {
    public enum eDataTypes {
        PushRegistration, User, Suffixes, Settings, Tabs, ADS, All
    }
}
