package com.privivio.sitaware.framework.utilityjse.sound;

import java.util.EventListener;

/**
 * Listens to changes performed on sound.
 */
public interface SoundPlayerListener extends EventListener {

    /**
     * The sound settings have been changed.
     */
    void soundSettingsChanged(SoundSettingsEvent evt);
}
