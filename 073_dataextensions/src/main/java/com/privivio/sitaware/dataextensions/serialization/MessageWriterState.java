package com.privivio.sitaware.dataextensions.serialization;

import com.google.protobuf.GeneratedMessageV3;

/**
 * The MessageWriterState contains the state of the Protocol Buffer Message message currently being processed by the
 * {@link ProtobufMessageWriter}.
 * <p>
 * The MessageWriterState is contained in a stack meaning that information can be added (push) or removed (pop) when new
 * embedded Protocol Buffer messages are processed.
 * <p>
 *
 * @see ProtobufMessageWriter
 * @see MessageReaderState
 */
public class MessageWriterState {
    /**
     * Neither field is reassigned after construction. Each embedded message gets its own pushed
     * state instead of changing these fields.
     */
    private GeneratedMessageV3 message;
    private Class<?> clazz;

    public MessageWriterState(GeneratedMessageV3 message, Class<?> clazz) {
        this.message = message;
        this.clazz = clazz;
    }

    public GeneratedMessageV3 getMessage() {
        return message;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
