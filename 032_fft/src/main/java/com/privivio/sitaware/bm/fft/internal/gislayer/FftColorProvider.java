/*
 * Chooses the four-colour gradient palette used to paint FFT symbols. The choice depends on a
 * friendly-forces colour held in a static field. setFriendlyForcesColor must be called before any
 * palette is requested, otherwise getFriendlyForcesColor throws. Active symbols get the red or
 * blue set, and inactive symbols always get the inactive set.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.commons.uilibrary.settings.FriendlyForcesColor;

import java.awt.Color;

/**
 * Provide colors to {@link com.privivio.sitaware.bm.fft.internal.gislayer.FftImageProvider} and not the other way around
 */
public class FftColorProvider {
    /**
     * This field is shared by every caller in the JVM and stays null until the setter runs.
     */
    private static FriendlyForcesColor FRIENDLY_FORCES_COLOR = null;
    private static final Color[] BLUE_COLORS = {Color.decode("0x78d6fd"), Color.decode("0x0f80ab"),
            Color.decode("0x096b86"), Color.decode("0x1b799b")};
	private static final Color[] RED_COLORS = {Color.decode("0xcc0066"), Color.decode("0xcc0033"),
			Color.decode("0xcc0000"), Color.decode("0x990000")};
	private static final Color[] INACTIVE_COLORS = {Color.decode("0xf4f4f4"), Color.decode("0xa1a1a1"),
            Color.decode("0x929292"), Color.decode("0x363636")};

    public static void setFriendlyForcesColor(FriendlyForcesColor friendlyForcesColor) {
        FRIENDLY_FORCES_COLOR = friendlyForcesColor;
    }

	public static Color[] getFriendlyForcesColor(boolean active) {
        if (FRIENDLY_FORCES_COLOR == null) {
            throw new IllegalStateException("Friendly forces colors has not been set");
        }
		// Any colour other than RED gives the blue set. The arrays are returned directly, so a
		// caller that writes into one changes it for every later call.
		return active ? FRIENDLY_FORCES_COLOR.equals(FriendlyForcesColor.RED) ? RED_COLORS : BLUE_COLORS : INACTIVE_COLORS;
	}
}
