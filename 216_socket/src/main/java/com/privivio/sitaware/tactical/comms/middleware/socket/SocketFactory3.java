package com.privivio.sitaware.tactical.comms.middleware.socket;

import java.io.IOException;
import java.util.Collection;

/**
 * Same contract as ExtendedSocketFactory2, except that createSocket yields a Socket2. Registering
 * a listener replays all known configurations to it as added events. IllegalArgumentException from
 * createSocket means the configuration cannot be built into a socket.
 */
@Deprecated
public interface SocketFactory3 {
	/**
	 * Add the specified listener to receive notifications of configuration changes.
	 * A notification is sent for all currently available configurations.
	 * @param listener to register for receiving configuration notifications
	 */
	public void addSocketConfigurationListener(ExtendedSocketConfigurationListener listener);
	
	/**
	 * Remove a listener of configuration notifications.
	 * @param listener to be removed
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
	 * Creates and return a new Socket2, using abstraction ExtendedSocketConfiguration properties.
	 * @param configuration containing all the necessary properties for constructing the socket.
	 * @return a new socket
	 */
	public Socket2 createSocket(ExtendedSocketConfiguration configuration) throws IOException, IllegalArgumentException;
}
