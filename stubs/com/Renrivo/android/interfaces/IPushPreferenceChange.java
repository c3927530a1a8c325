package com.Renrivo.android.interfaces;

/**
 * Stand-in for the library's interface: told of each change in a push settings dialog.
 */
public interface IPushPreferenceChange {
    void callback(int position, boolean isChecked);

    void dialogClosed();
}
