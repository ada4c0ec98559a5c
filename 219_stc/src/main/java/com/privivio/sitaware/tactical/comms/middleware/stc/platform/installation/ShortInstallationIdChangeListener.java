package com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation;

/**
 * Told when the short installation id of this platform is set or changed.
 *
 * @param <T> the type of the short installation id
 */
public interface ShortInstallationIdChangeListener<T> {

	void shortInstallationIdChanged(T shortInstallationId);
}
