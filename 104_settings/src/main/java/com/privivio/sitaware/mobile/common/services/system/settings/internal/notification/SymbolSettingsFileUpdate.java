package com.privivio.sitaware.mobile.common.services.system.settings.internal.notification;

import java.io.Serializable;

/**
 * Tells the web UI that the files of the symbol settings folder changed.
 */
public class SymbolSettingsFileUpdate implements Serializable {

    private final boolean changed;

    public SymbolSettingsFileUpdate(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
