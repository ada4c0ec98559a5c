package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

/**
 * Metadata of a fragment.
 */
public interface FragmentMetadata {

	/**
	 * Returns the version
	 * @return Version
	 */
	long getVersion();

	/**
	 * Returns the fragment's expiry time.
	 *
	 * @return Expiry time of the fragment.
	 */
	int getExpireTime();
}
