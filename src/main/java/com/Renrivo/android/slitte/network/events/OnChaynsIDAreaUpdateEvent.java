/*
 * Empty bus event; only its type carries meaning.
 */
package com.Renrivo.android.slitte.network.events;

public class OnChaynsIDAreaUpdateEvent {
}
