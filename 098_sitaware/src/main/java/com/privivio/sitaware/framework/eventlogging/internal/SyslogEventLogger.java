package com.privivio.sitaware.framework.eventlogging.internal;

import com.cloudbees.syslog.Facility;
import com.cloudbees.syslog.Severity;
import com.cloudbees.syslog.SyslogMessage;
import com.cloudbees.syslog.sender.UdpSyslogMessageSender;
import com.privivio.sitaware.framework.eventlogging.EventLoggerBase;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * Logging to local syslog.
 */
public class SyslogEventLogger extends EventLoggerBase {
    private static final Logger logger = LoggerFactory.getLogger(SyslogEventLogger.class);

    private final static Severity DEFAULT_SEVERITY = Severity.INFORMATIONAL;

    private final String hostName;
    private final UdpSyslogMessageSender logSender;
    /**
     * Reset on every successful send, so one error is logged per run of consecutive failures. Not
     * synchronized.
     */
    private boolean isSendErrorLogged;

    public SyslogEventLogger() {
        // 514 is the standard syslog UDP port.
        this("localhost", 514);
    }

    SyslogEventLogger(String host, int port) {
        super(", ");
        // Resolved once at construction and may involve a name lookup; later network changes are
        // not reflected.
        hostName = getHostName();
        logSender = new UdpSyslogMessageSender();
        logSender.setSyslogServerHostname(host);
        logSender.setSyslogServerPort(port);
    }

    @Override
    protected void sendLog(String msg, Level logLevel) {

        SyslogMessage msgObj = new SyslogMessage();
        msgObj.withAppName(getInstanceString());
        // Every message uses the AUDIT facility; only the severity follows the level.
        msgObj.withFacility(Facility.AUDIT);

        msgObj.withSeverity(mapToSeverity(logLevel));
        msgObj.withHostname(hostName);
        msgObj.withMsg(msg);

        // Failures are swallowed so auditing never throws into the caller. Over UDP, a successful
        // send does not mean delivery.
        try {
            logSender.sendMessage(msgObj);
            isSendErrorLogged = false;
        } catch (Exception e) {
            // We only want to log this something has changed from the previous time a message was pushed to
            // the log system.
            if (!isSendErrorLogged) {
                isSendErrorLogged = true;
                logger.error("Error sending message to syslog", e);
            }
        }
    }

    private Severity mapToSeverity(Level logLevel) {
        // TRACE and DEBUG both map to DEBUG. Unlisted levels map to INFORMATIONAL.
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
     * Tries the local host, then the first named interface address, then "localhost". Never
     * returns null.
     */
    public String getHostName() {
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
     * A cross-platform way to lookup the hostname of the first, non-loopback interface.
     * JDK InetAddress returns IP addresses if a name could not be found. Let's check
     * that the hostname is actually that and not an IP address.
     *
     * @return The hostname for this process.
     */
    private String getHostNameOfFirstNIC() {
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                // The first match in enumeration order wins, and that order is set by the
                // platform.
                if (!networkInterface.isLoopback() && networkInterface.isUp()) {
                    Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
                    while (inetAddressEnumeration.hasMoreElements()) {
                        InetAddress inetAddress = inetAddressEnumeration.nextElement();
                        // If the host address mangels to the same name as the host addres it only holds
                        // and ip address
                        if (!inetAddress.getHostName().equalsIgnoreCase(inetAddress.getHostAddress())) {
                            return inetAddress.getHostName();
                        }
                    }
                }
            }


            // No host name found - just return null
            return null;
        } catch (SocketException ignore) {
            return null;
        }
    }

    /**
     * Returns the host name of the local host.
     * This is achieved by retrieving the name of the host from the system, then
     * resolving that name into an InetAddress.
     * Note: The resolved address may be cached for a short period of time.
     *
     * @return the host name of the local host or null
     * if the host name could not be determined
     */
    public String getLocalHost() {
        try {
            InetAddress ip = InetAddress.getLocalHost();
            return ip.getHostName();
        } catch (UnknownHostException e) {
            logger.warn("Unable to get local host address", e);
            return null;
        }
    }
}
