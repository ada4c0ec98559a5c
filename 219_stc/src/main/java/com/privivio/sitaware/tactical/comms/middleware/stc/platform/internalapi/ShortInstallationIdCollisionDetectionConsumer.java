package com.privivio.sitaware.tactical.comms.middleware.stc.platform.internalapi;

/**
 * Told when another platform is found to use the same short installation id.
 *
 * @param <T> the type of the short installation id
 */
public interface ShortInstallationIdCollisionDetectionConsumer<T> {

	/**
	 * @param pleaseUseThisIdInstead the free id this platform should use from now on
	 */
	void shortInstallationIdCollisionDetected(T pleaseUseThisIdInstead);
}
