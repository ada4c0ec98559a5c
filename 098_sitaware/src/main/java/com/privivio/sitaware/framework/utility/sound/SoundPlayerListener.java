package com.privivio.sitaware.framework.utility.sound;

import java.util.EventListener;

/**
 * Listener which is notified when a change in sound settings occur.
 * 
 * You should use {@link SoundClipPlayer#getGain()} in order to get the latest
 * value of the player state. Please note that the latest values in the event
 * might have been changed and thus not represent the latest state of the player.
 */
@Deprecated
public interface SoundPlayerListener extends EventListener {
    /**
     * Notifies that sound settings have been changed
     * @param soundSettingsEvent the event holding the changed settings
     */
    void soundSettingsChanged(SoundSettingsEvent soundSettingsEvent);
}
