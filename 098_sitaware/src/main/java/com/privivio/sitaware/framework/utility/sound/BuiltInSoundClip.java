package com.privivio.sitaware.framework.utility.sound;

/**
 * Sound clip types used by the SoundClipPlayer.
 */
@Deprecated
public enum BuiltInSoundClip {
    /**
     * SoundClipPlayer maps these to priorities: Information is LOW, Warning is MEDIUM and Error is
     * HIGH.
     */
    ErrorSound, WarningSound, InformationSound
}
