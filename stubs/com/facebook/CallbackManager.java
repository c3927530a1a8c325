package com.facebook;

import android.content.Intent;

/**
 * Stand-in for Facebook's CallbackManager, a sign-in service that can't be had here: no Facebook
 * screen runs, so no result is ever its own.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false, unlike Facebook's, which is true for a handled result.
                    return false;
                }
            };
        }
    }
}
