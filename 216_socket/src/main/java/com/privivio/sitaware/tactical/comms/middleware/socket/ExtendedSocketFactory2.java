package com.privivio.sitaware.tactical.comms.middleware.socket;

import java.io.IOException;
import java.util.Collection;

/**
 * Factory for ExtendedSocket instances built from an ExtendedSocketConfiguration. Registering a
 * listener replays every known configuration to it as added, so a late listener sees the same set
 * as one present from the start. createSocket may throw IllegalArgumentException for a
 * configuration it cannot use.
 */
@Deprecated
public interface ExtendedSocketFactory2 {

	/**
	 * Add the specified listener to receive notifications of configuration changes.
	 * A notification is sent for all currently available configurations.
	 * @param listener  to register for receiving configuration notifications
	 */
	public void addSocketConfigurationListener(ExtendedSocketConfigurationListener listener);
	
	/**
	 * Remove a listener of configuration notifications.
	 * @param listener  to be removed
	 */
	public void removeSocketConfigurationListener(ExtendedSocketConfigurationListener listener);

	/**
	 * Attempt to update the ExtendedSocketConfiguration with the given configuration values.
	 * @param configuration to be updated
	 * @param configurationItems to be updated in the configuration
	 * @return new ExtendedSocketConfiguration with updated property values
	 */
	public ExtendedSocketConfiguration updateSocketConfiguration(
			ExtendedSocketConfiguration configuration,
			Collection<ConfigurableItem> configurationItems);
	
	/**
	 * Creates and return a new ExtendedSocket, using abstraction ExtendedSocketConfiguration properties.
	 * @param configuration  containing all the necessary properties for constructing the ExtendedSocket.
	 * @return a new extended socket
	 */
	public ExtendedSocket createSocket(ExtendedSocketConfiguration configuration) throws IOException, IllegalArgumentException;
}
