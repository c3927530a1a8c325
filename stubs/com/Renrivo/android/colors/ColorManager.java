package com.Renrivo.android.colors;

import android.graphics.Color;

/**
 * Stand-in for the colour library: works out the site's colours from one base colour.
 */
public class ColorManager {
    private static final int BASE_COLOR = 0xFF2A5A8C;
    private static ColorManager INSTANCE = null;

    public static ColorManager getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new ColorManager();
        }
        return INSTANCE;
    }

    /**
     * Mixes the base colour with white: 1 gives the base colour, 0 white.
     */
    public int getColor(float factor) {
        return Color.rgb(mix(Color.red(BASE_COLOR), factor), mix(Color.green(BASE_COLOR), factor), mix(Color.blue(BASE_COLOR), factor));
    }

    private int mix(int channel, float factor) {
        return Math.round(255 - (255 - channel) * factor);
    }
}
