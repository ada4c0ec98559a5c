package com.privivio.sitaware.tactical.comms.drivers.ppp.rasdial;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;
import com.privivio.sitaware.tactical.comms.drivers.ppp.PppDialer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RasDial PPP connection manager. 
 */
public class RasDialConnectionManager implements PppDialer {
	
	private static final Logger logger = LoggerFactory.getLogger(RasDialConnectionManager.class);
	private static final String RASDIAL_COMMAND = "rasdial.exe";
	private static final int CHECK_INTERVAL_SECONDS = 30;
	
	/**
	 * A set, so adding a name twice keeps one entry and a single remove stops monitoring it.
	 * Mutation and iteration also happen under this set's lock, which guards monitorTask too.
	 */
	private final Set<String> pendingConnections = new CopyOnWriteArraySet<String>();
	private final ScheduledExecutorService monitor = ExecutorServiceFactory.getScheduledExecutorService(
			"PPP Connection Monitor", 1);
	/**
	 * Null while no connection is monitored. Only read or written under the pendingConnections
	 * lock.
	 */
	private ScheduledFuture monitorTask;

	private void startMonitor() {
		if (monitorTask == null || monitorTask.isCancelled()) {
			// Zero initial delay, so the first check runs at once and then every 30 seconds. A
			// single thread at fixed rate means a slow pass delays the next one rather than
			// overlapping it.
			monitorTask = monitor.scheduleAtFixedRate(new ConnectionCheckTask(this),
					0, CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS);
		}
	}
	
	private void stopMonitor() {
		if (monitorTask != null) {
			// False lets a check already in progress finish instead of interrupting it.
			monitorTask.cancel(false);
			monitorTask = null;
		}
	}
	
	/**
	 * Performs a check of all connections and attempts to connect if apparently not connected.
	 */
	void checkConnections() {
		try {
			// The lock is held across every rasdial call, so add and remove block until the whole
			// pass ends.
			synchronized (pendingConnections) {
				for (String connectionName : pendingConnections) {
					// Catching per entry keeps one failing name from skipping the rest. Nothing
					// escapes to the scheduler, which would suppress all later runs of a periodic
					// task that throws.
					try {
						if (!isConnected(connectionName)) {
							dial(connectionName);
						}
					} catch (Throwable e) {
						logger.warn("Failed connection attempt for " + connectionName + ". " + e.getMessage());
					}
				}
			}
		} catch (Exception e) {
			logger.error("Failed to check connections", e);
		}
	}

	/**
	 * Attempts to make a connection by calling RaslDial with the input connection name.
	 * @param entry The name of the connection, as it appears in the PPP phone book.
	 */
	private void dial(String entry) {
		// Quotes keep a name containing spaces as one argument. Quotes inside the name are not
		// escaped.
		String command = RASDIAL_COMMAND + " \"" + entry + "\"";
		// The exit code is ignored here; whether dialing worked is seen only on the next
		// isConnected check.
		runRasDial(command);
	}
	
	/**
	 * Checks the results of the rasdial command for the specified connection name.
	 * @param entry The name of the connection, as it appears in the PPP phone book.
	 * @return True if RasDial ran successfully and one of the listed connections equals the input connection name,
	 * false otherwise.
	 * @throws IllegalStateException If RasDial did not run successfully.
	 */
	private boolean isConnected(String entry) throws IOException {
		// With no arguments rasdial lists the currently connected entries.
		String command = RASDIAL_COMMAND;
		RasDialResult results = runRasDial(command);
		
		if (results.isSuccess()) {
			for (String line : RasDialOutputParser.parseLines(results.output)) {
				// Exact, case-sensitive match against each listed name.
				if (line.equals(entry)) {
					return true;
				}
			}
			return false;
		}
		
		// Rasdial command executed unsuccessfully
		throw new IllegalStateException("RasDial command was not executed successfully. " +
				buildErrorMessage(results.exitCode, entry));
	}
	
	/**
	 * Runs a command via rasdial.
	 * @param command The (full) command to execute.
	 * @return The RasDialResult results instance (always a valid instance).
	 * @throws IllegalStateException If command could not be executed.
	 */
	private RasDialResult runRasDial(String command) throws IllegalStateException {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int exitCode = WindowsTools.exec(command, outputStream);

			RasDialResult results = new RasDialResult(this, outputStream.toByteArray(), exitCode);
			if (results.isSuccess()) {
				logger.debug("Successfully executed the command: {}", command);
			}
			return results;

		} catch (WindowsTools.WindowsToolsException e) {
			throw new IllegalStateException("RasDial command '" + command + "' failed.", e);
		}
	}

	/**
	 * Generates an appropriate and informative error message based on the exit code and connection name.
	 * @param exitCode The exit code to look-up a suitable message for.
	 * @param entry The name of the connection, as it appears in the PPP phone book.
	 * @return A suitable error message.
	 */
	private String buildErrorMessage(int exitCode, String entry) {
		ErrorCode errorCode = ErrorCode.createErrorCode(exitCode);
		
		if (errorCode == ErrorCode.ERROR_CANNOT_FIND_PHONEBOOK_ENTRY) {
			return "The configured PPP connection '" + entry + "' could not be found in the rasdial phone book.";
		}
		
		return "PPP connection " + entry + " : " + errorCode.getErrorDescription();
	}

	/**
	 * After shutdown the executor rejects new tasks, so a later addPppConnection fails when
	 * scheduling.
	 */
	public void shutdown() {
		if (monitor != null) {
			monitor.shutdown();
		}
	}
	

	@Override
	public void addPppConnection(String pppConnectionId) {
		synchronized (pendingConnections) {
			pendingConnections.add(pppConnectionId);
			startMonitor();
		}
	}

	@Override
	public void removePppConnection(String pppConnectionId) {
		synchronized (pendingConnections) {
			pendingConnections.remove(pppConnectionId);
			// Monitoring stops only when the last name is removed. Removing an unknown name
			// changes nothing.
			if (pendingConnections.isEmpty()) {
				stopMonitor();
			}
		}
	}
}
