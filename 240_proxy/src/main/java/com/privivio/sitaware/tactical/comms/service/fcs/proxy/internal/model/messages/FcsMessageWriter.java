/*
 * Wraps one outgoing FCS message for the send queue and writes it as JSON to a stream. The
 * timestamp taken at construction is used to log how long the message waited before being written.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serializer used in the message queue
 */
public class FcsMessageWriter {
    private static final Logger logger = LoggerFactory.getLogger(FcsMessageWriter.class);

    private final LocalTime created;

    protected FcsMessage message;

    // Shared by all writers; access is synchronized on the mapper
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);

    /**
     * Rejects a null message and records the creation time used later as the start of the queue
     * wait.
     */
    public FcsMessageWriter(FcsMessage message) {
        this.message = Objects.requireNonNull(message, "message was null");
        created = LocalTime.now();
    }

    /**
     * Does not reset the creation time, so the logged queue wait still counts from construction.
     */
    public void setMessage(FcsMessage message) {
        this.message = message;
    }

    /**
     * Writing is serialized across all writers through the shared mapper lock. Because
     * AUTO_CLOSE_TARGET is off, the stream stays open after each message and the next one can be
     * written to it.
     */
    public void write(OutputStream stream) throws IOException {
        final LocalTime now = LocalTime.now();
        logger.debug("Message sent to FCS: " + message);
        logger.debug("Time in queue: {}", Duration.between(created, now));
        synchronized (MAPPER) {
            MAPPER.writeValue(stream, message);
        }

        logger.debug("Write time: {}", Duration.between(now, LocalTime.now()));

    }
}
