package com.privivio.sitaware.tactical.comms.middleware.stc.platform;

import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;

import java.util.UUID;

/**
 * Gives the ids of the current platform: the unique installation id and the short installation id
 * (an 18-bit Integer for STC, a UUID for SHC), which may change when a collision is detected.
 *
 * @param <ShortInstallationId> the type of the short installation id
 */
public interface PlatformInformationService<ShortInstallationId> {

	/**
	 * @return the platform id that matches the short installation id.
	 */
	PlatformId<?> getGenericPlatformId();

	ShortInstallationId getShortInstallationId();

	UUID getInstallationId();

	/**
	 * @return the encoder that writes and reads the short installation id on the network.
	 */
	InstallationIdEncoder<ShortInstallationId> getEncoder();

	/**
	 * Adds a listener; it is told the current short installation id at once and every later change.
	 */
	void addShortInstallationIdChangeListener(ShortInstallationIdChangeListener<ShortInstallationId> listener);

	void removeShortInstallationIdChangeListener(ShortInstallationIdChangeListener<ShortInstallationId> listener);
}
