package com.privivio.sitaware.bm.rangerings.internal.panel;

import java.util.List;

/**
 * Listener for when the value of default range ring configuration has been changed.
 *
 */
public interface DefaultRangeRingsConfigurationListener{

	/**
	 * Called when values of the default configuration have been changed. This also triggers when a new ring has been
	 * created.
	 * 
	 * @param rangeRings
	 *            all range rings currently present
	 */
	void defaultConfigurationChanged(List<RangeRingItem> rangeRings);

}
