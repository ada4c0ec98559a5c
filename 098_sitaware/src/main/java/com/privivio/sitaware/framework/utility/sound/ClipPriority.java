package com.privivio.sitaware.framework.utility.sound;

/**
 * Sound clip priorities used by the SoundClipPlayer. 
 */
@Deprecated
public enum ClipPriority {
    /**
     * Declaration order is the priority order used by ClipData.compareTo. HIGH is greatest and
     * plays first.
     */
    LOW, MEDIUM, HIGH
}
