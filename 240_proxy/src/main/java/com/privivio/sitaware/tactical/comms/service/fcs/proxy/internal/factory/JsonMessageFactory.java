package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorType;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsHandshakeCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsHandshakeMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessageWriter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsSystemInfo;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Factory of JSON messages.
 */
public class JsonMessageFactory {

    private JsonMessageFactory() {
        // private constructor
    }

    /**
     * One static mapper is shared by all callers, and serialization locks on it.
     */
    private static final ObjectMapper mapper  = new ObjectMapper();

    /**
     * Generate a heartbeat message to be sent to the FCS server.
     *
     * @return FcsMessageWriter the generated heartbeat message
     * @throws IOException thrown if an error occurs during message marshalling.
     */
    public static FcsMessageWriter generateHeartbeatMessage() throws IOException {
        // Heartbeat and connect are both handshake messages. They differ only in the command and,
        // for connect, the system info.
        FcsHandshakeMessage heartbeatMessage = new FcsHandshakeMessage();

        heartbeatMessage.setTime(getNewTimestamp());
        heartbeatMessage.setCommand(FcsHandshakeCommand.Heartbeat);

        return wrapFcsMessageInWriter(heartbeatMessage);
    }

    /**
     * Generate a connect message to be sent to the FCS server.
     *
     * @param systemInfo the system info to include in the connect message
     * @return FcsMessageWriter the generated connect message
     * @throws IOException thrown if an error occurs during message marshalling.
     */
    public static FcsMessageWriter generateConnectMessage(FcsSystemInfo systemInfo) throws IOException {
        FcsHandshakeMessage connectMessage = new FcsHandshakeMessage();

        connectMessage.setTime(getNewTimestamp());
        connectMessage.setCommand(FcsHandshakeCommand.Connect);
        connectMessage.setSystemInfo(systemInfo);

        return wrapFcsMessageInWriter(connectMessage);
    }

    /**
     * Wraps a FCS Message in a FCS Message Writer
     * @param message the message to wrap
     * @return the writer wrapping the message
     */
    public static FcsMessageWriter wrapFcsMessageInWriter(FcsMessage message) {
        // This only wraps the message; no JSON is produced here.
        return new FcsMessageWriter(message);
    }

    /**
     * Generate FcsErrorMessage with specified error type.
     * @param description Description of error message to be sent.
     * @param type The type of error.
     * @return FcsErrorMessage the generate error message.
     */
    public static FcsErrorMessage generateFcsErrorMessage(String description, FcsErrorType type) {
        // Returned unwrapped, so it can be passed straight to a Consumer<FcsMessage> sender, as
        // MessageDispatcher does for unexpected messages.
        FcsErrorMessage errorMessage = new FcsErrorMessage();

        errorMessage.setErrorType(type);
        errorMessage.setDescription(description);
        errorMessage.setTime(getNewTimestamp());

        return errorMessage;
    }

    /**
     * Generate JSON from FcsMessage
     * @param message to generate JSON from
     * @return JSON as bytes.
     * @throws IOException thrown if an error occurs during message marshalling.
     */
    public static byte[] generateJsonFromFcsMessage(FcsMessage message) throws IOException {
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS, true);
        // Writes are serialized on the shared mapper.
        synchronized (mapper) {
            return mapper.writeValueAsBytes(message);
        }
    }

    /**
     * Current system time in UTC, using the same conversion as FcsDomFactory.
     */
    private static ZonedDateTime getNewTimestamp() {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(SystemTimeProvider.getTime()), ZoneId.of("Z"));
    }
}
