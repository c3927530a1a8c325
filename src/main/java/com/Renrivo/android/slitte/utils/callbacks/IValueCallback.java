/*
 * One method taking a single value of type T; a lambda fits it.
 */
package com.Renrivo.android.slitte.utils.callbacks;

public interface IValueCallback<T> {
    void callback(T Value);
}
