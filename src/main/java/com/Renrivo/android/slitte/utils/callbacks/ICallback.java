/*
 * One method with no arguments and no result, so a lambda fits it.
 */
package com.Renrivo.android.slitte.utils.callbacks;

public interface ICallback {
    void callback();
}
