/*
 * Empty bus event whose type alone signals a logout.
 */
package com.Renrivo.android.slitte.events;

public class OnLoggedOutEvent {
}
