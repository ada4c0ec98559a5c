package com.privivio.sitaware.framework.eventlogging.internal;

import com.cloudbees.syslog.Facility;
import com.cloudbees.syslog.Severity;
import com.cloudbees.syslog.SyslogMessage;
import com.cloudbees.syslog.sender.UdpSyslogMessageSender;
import com.privivio.sitaware.framework.eventlogging.EventLoggerBase;
import com.privivio.sitaware.framework.utility.util.MiscTools;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * Eventlogger used on Linux platforms to record a logging event.  A logging service must be configured on the platform to receive these
 * messages, for example syslog-ng or rsyslog.
 * Remote Syslog messages are sent as UDP messages to port 514.
 */
public class SyslogEventLogger extends EventLoggerBase {

	/**
	 * This class's logger service.
	 */
	private static final Logger logger = LoggerFactory.getLogger(SyslogEventLogger.class);

	/**
	 * The default Severity for syslog events.
	 */
	static final Severity DEFAULT_SEVERITY = Severity.INFORMATIONAL;

	/**
	 * The maximum length we will log.
	 */
	static final int LOG_EVENT_MAX_LENGTH_BYTES = 1024;

	/**
	 * The host name of this machine, resolved once at construction.
	 */
	private final String hostName;

	/**
	 * Sender for the remote logging service.
	 */
	private final UdpSyslogMessageSender logSender;

	/**
	 * Prevents flooding of log on a problem.
	 */
	private boolean isSendErrorLogged;

	/**
	 * Constructs a new SyslogEventLogger.
	 */
	public SyslogEventLogger() {
		// The default target is the local syslog daemon on the standard UDP port 514.
		this("localhost", 514);
	}

	/**
	 * Constructs a new SyslogEventLogger.
	 *
	 * @param syslogServerHost The name or address of the syslog host.
	 * @param syslogServerPort The port on which to send the log messages.
	 */
	SyslogEventLogger(String syslogServerHost, int syslogServerPort) {
		super(", ");
		// The host name is resolved once here, so a later rename is not reflected in messages.
		hostName = getHostName();
		logSender = new UdpSyslogMessageSender();
		logSender.setSyslogServerHostname(syslogServerHost);
		logSender.setSyslogServerPort(syslogServerPort);
	}

	@Override
	protected void sendLog(String logMessage, Level logLevel) {
		// Passing max + 1 lets a message of exactly 1024 bytes through unsplit, given the strict
		// check in the splitter.
		String[] splitLogMessage = EventLogSplitter.splitMessage(logMessage, LOG_EVENT_MAX_LENGTH_BYTES + 1, "|");
		internalSendLog(splitLogMessage, logLevel);
	}

	/**
	 * The internal implementation which sends the log. Called by sendLog.
	 * @param splitLogMessage The log messages which need sending.
	 * @param logLevel The log level.
	 */
	protected void internalSendLog(String[] splitLogMessage, Level logLevel) {
		for (String msg : splitLogMessage) {
			try {
				// Each part is a separate datagram with the same app name, facility, severity and
				// host.
				logSender.sendMessage(new SyslogMessage()
						.withAppName(INSTANCE_STRING).withFacility(Facility.AUDIT)
						.withSeverity(mapToSeverity(logLevel))
						.withHostname(hostName).withMsg(msg));
				// if we have managed to send successfully then reset the send error field
				isSendErrorLogged = false;
			} catch (Exception e) {
				// Only the first failure in a run is logged; a later successful send re-arms the
				// error log.
				if (!isSendErrorLogged) {
					isSendErrorLogged = true;
					logger.error("Error sending message to syslog", e);
				}
			}
		}
	}

	/**
	 * Converts Level into corresponding Severity.
	 *
	 * @param logLevel The log level to convert.
	 * @return Corresponding Severity.
	 */
	private Severity mapToSeverity(Level logLevel) {
		// TRACE folds into DEBUG, since syslog has no finer severity.
		switch (logLevel) {
			case ERROR:
				return Severity.ERROR;
			case WARN:
				return Severity.WARNING;
			case INFO:
				return Severity.INFORMATIONAL;
			case DEBUG:
				return Severity.DEBUG;
			case TRACE:
				return Severity.DEBUG;
			default:
				return DEFAULT_SEVERITY;
		}
	}


	/**
	 * Returns the hostname of the machine.
	 * If there is more than one network interface get the name of the first non loopback one.
	 *
	 * @return The hostname of the machine.
	 */
	public String getHostName() {
		// The machine's host name is tried first, then the first named non-loopback interface, and
		// finally "localhost".
		String hostname = getLocalHost();
		if (hostname == null) {
			hostname = getHostNameOfFirstNIC();
		}
		if (hostname == null) {
			hostname = "localhost";
		}

		return hostname;
	}

	/**
	 * Returns the hostname belonging to the first network interface.
	 * This method returns {@code null} if the hostname cannot be returned.
	 *
	 * @return Hostname of first network interface or {@code null}.
	 */
	private String getHostNameOfFirstNIC() {

		try {
			Enumeration<NetworkInterface> netfaces = NetworkInterface.getNetworkInterfaces();

			// Iterate over each network interface to find one that is up and not loopback.
			// From that interface return the first address that has a hostname.
			while (netfaces.hasMoreElements()) {
				NetworkInterface netface = netfaces.nextElement();
				if (!netface.isLoopback() && netface.isUp()) {
					Enumeration<InetAddress> inetAddresses = netface.getInetAddresses();
					while (inetAddresses.hasMoreElements()) {
						InetAddress inetAddress = inetAddresses.nextElement();
						// getHostName will return the IP address if hostname resolution fails.
						// so we make sure what we get back is not the address by comparing
						// the text equality of getHostAddress against the return value of getHostName
						if (!inetAddress.getHostName().equalsIgnoreCase(inetAddress.getHostAddress())) {
							return inetAddress.getHostName();
						}
					}
				}
			}
		} catch (SocketException e) {
			// Null here makes getHostName fall back to "localhost".
			return null;
		}
		return null;
	}

	/**
	 * Returns the hostname of the machine. If it was not possible to get the host
	 * name then {@code null} is returned.
	 *
	 * @return Hostname of the machine or {@code null}.
	 */
	public String getLocalHost() {
		try {
			// Only runtime exceptions are turned into null; errors propagate.
			return MiscTools.getHostName();
		} catch (RuntimeException e) {
			return null;
		}
	}
}
