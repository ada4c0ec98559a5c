package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;

/**
 * Socket configuration based on socket configuration parameters.
 *
 * @param <T> Specific type for persistence configuration.
 */
public class SocketConfiguration<T> implements SocketConfiguration2 {

	private final String socketId;
	private final boolean isActive;
	private final boolean isTransient;
	private final int linkStateNodesExpiryTimeInSeconds;

	private final T persistenceConfiguration;
	private final SocketConfigurationParameters socketConfigurationParameters;

	/**
	 * Instantiates a new socket configuration.
	 *
	 * @param persistenceConfiguration Persistence configuration.
	 * @param socketConfigurationParameters Socket configuration parameters.
	 */
	@SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
	public SocketConfiguration(final T persistenceConfiguration,
			final SocketConfigurationParameters socketConfigurationParameters) {

		// Both arguments are required and are checked before any field is set. A null persistence
		// configuration is reported before a null parameters object.
		try {
			if (persistenceConfiguration == null) {
				throw new IllegalArgumentException("persistenceConfiguration may not be null");
			} else if (socketConfigurationParameters == null) {
				throw new IllegalArgumentException("socketConfigurationParameters may not be null");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}

		this.persistenceConfiguration = persistenceConfiguration;
		this.socketConfigurationParameters = socketConfigurationParameters;
		// These four values are read from the parameters once, here.
		// getSocketConfigurationParameters returns the parameters object itself, so it can differ
		// from these getters if that object changes later.
		this.socketId = socketConfigurationParameters.getSocketId();
		this.isActive = socketConfigurationParameters.isActive();
		this.linkStateNodesExpiryTimeInSeconds = socketConfigurationParameters.getLinkStateNodesExpiryTimeInSeconds();
		this.isTransient = socketConfigurationParameters.isTransient();
	}

	@Override
	public String getSocketId() {
		return socketId;
	}

	/**
	 * @return True if the socket should be active.
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 *
	 * @return Link state nodes expiry time in seconds.
	 */
	public int getLinkStateNodeExpiryTimeInSeconds() {
		// The value is returned exactly as read from the parameters; no range check is applied
		// here.
		return linkStateNodesExpiryTimeInSeconds;
	}

	/**
	 * @return Socket configuration parameters
	 */
	public SocketConfigurationParameters getSocketConfigurationParameters() {
		return socketConfigurationParameters;
	}

	/**
	 * @return True if the socket is transient
	 */
	public boolean isTransient() {
		return isTransient;
	}

	/**
	 *
	 * @return persistenceConfiguration
	 */
    public T getPersistenceConfiguration() {
        return persistenceConfiguration;
    }
}
