/*
 * One entry of a check list dialog: a fixed name and a state that the dialog flips on each tap.
 */
package com.Renrivo.android.slitte.data.model;

public class DialogCheckBox {
    private final String name;
    private boolean active;

    public DialogCheckBox(String name, boolean active) {
        this.name = name;
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
