package com.privivio.sitaware.bm.alert;

/**
 * With the Alert interface it is possible to provide alert information where
 * it is necessary.
 * <p>
 * See {@link #playSoundClip(AlertLevel)} for information about playing of
 * standard notification sounds.
 */
public interface Alert {

	/**
	 * Fires and plays a given notification sound clip.
	 *
	 * @param alertLevel The level of concern this sound clip should indicate.
	 * <p>
	 * @throws NullPointerException If alertLevel is null.
	 * <p>
	 * @throws IllegalArgumentException If the supplied alert level does not
	 * exist.
	 */
	void playSoundClip(AlertLevel alertLevel);
}
