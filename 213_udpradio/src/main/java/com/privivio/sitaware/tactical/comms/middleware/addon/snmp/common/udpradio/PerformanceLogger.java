/*
 * Turns radio-socket events (datagrams sent or received, throttling state changes, transmit
 * sequence numbers, backoff changes and timings) into debug log lines through a single enum
 * instance. Each public method builds an event name and arguments and passes them to the private
 * log method. That method tags the event with a file name derived from the socket id and hands it
 * to SocketPerformanceLoggingEvent.log. No state is kept between calls.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio;

import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.ThrottlingState;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PerformanceLogger logger that logs socket performance events at debug level, tagged with a per-socket file name.
 */
@DontObfuscate
public enum PerformanceLogger {
    PerformanceLogger;

    private static final Logger logger = LoggerFactory.getLogger(PerformanceLogger.class);

    public void sendingData(String socketId, Datagram datagram, boolean broadcast) {
        logDatagram(socketId, datagram, "sending", broadcast);
    }

    public void receivingData(String socketId, Datagram datagram) {
        logDatagram(socketId, datagram, "receiving", false);
    }

    private void logDatagram(String socketId, Datagram datagram, String event, boolean broadcast) {
        // The hash is computed only when debug is enabled, so disabled logging costs no hashing.
        // Length and hash cover the whole array returned by array().
        if (logger.isDebugEnabled()) {
            byte[] payload = datagram.getPayload().array();
            HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
            hashingAlgorithm.update(payload);
            long hash = hashingAlgorithm.getHash();

            log(socketId, event, payload.length, hash, datagram.getReceiver(), datagram.getSender(), broadcast);
        }
    }

    public void changedState(String socketId, ThrottlingState oldState, ThrottlingState newState) {
        // toString is called before the debug check, so a null state throws even when debug
        // logging is off.
        log(socketId, "changing state", "old: ", oldState.toString(), "new: ", newState.toString());
    }

    public void transmissionCompleted(String socketId, Integer transmitSeqNumber) {
        log(socketId, "transmitSeqNumber has changed: ", transmitSeqNumber);
    }

    public void timesince(String socketId, String event, long timSinceInitial, long timeSinceLast, Object... args) {
        // The varargs array is passed as one element; SocketPerformanceLoggingEvent flattens
        // nested arrays back into separate fields.
        log(socketId, event, "time since initial:", timSinceInitial, "time since last timestamp log:", timeSinceLast, args);
    }

    private void log(String socketId, String event, Object... args) {
        if (logger.isDebugEnabled()) {
            SocketPerformanceLoggingEvent.log(Collections.singletonList(getFileName(socketId)), logger, event, args);
        }
    }

    private String getFileName(String socketId) {
        // Commas become semicolons because output fields are comma-separated, so "a,b" turns into
        // "a;b". A null id is passed through as null.
        return socketId != null ? socketId.replaceAll(",", ";") : null;
    }

    public void backoffPeriodChanged(String socketId, int currentWaitTimeBetweenBursts) {
        log(socketId, "Backing off period changed", currentWaitTimeBetweenBursts);
    }
}
