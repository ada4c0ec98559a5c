/*
 * Writes network performance events as comma-separated debug lines through one static SLF4J
 * logger; the class cannot be instantiated.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  {@link NetworkPerformanceLogger} handles the network performance logging.
 */
@DontObfuscate
public class NetworkPerformanceLogger {

	public static final String FILE_NAME = "%l/node%n.network.%d.%g.log";

	private static final Logger logger = LoggerFactory.getLogger(NetworkPerformanceLogger.class);

	private static final String LOCAL_ADDRESS_SET = "socket.local.address";

	/**
	 * Instantiates a new network performance logger.
	 */
	private NetworkPerformanceLogger() {
	}

	/**
	 * Logs the event tag, the time from SystemTimeProvider, the socket id and the address, in that
	 * order; output appears only when debug is enabled for this logger.
	 */
	public static void localAddressSet(String socketId, Address address) {
		logger.debug("{}, {}, {}, {}", LOCAL_ADDRESS_SET, SystemTimeProvider.getTime(), socketId, address);
	}

	/**
	 * Returns the name under which events are logged, which is this class's fully qualified name.
	 */
	public static String getLoggerName() {
		return logger.getName();
	}
}
