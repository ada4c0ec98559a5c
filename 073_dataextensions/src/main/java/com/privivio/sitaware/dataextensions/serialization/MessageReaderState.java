package com.privivio.sitaware.dataextensions.serialization;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The MessageReaderState contains the state of the Protocol Buffer Message message currently being processed by the
 * {@link ProtobufMessageReader}.
 * <p>
 * The MessageReaderState is contained in a stack meaning that information can be added (push) or removed (pop) when new
 * embedded Protocol Buffer messages are processed.
 * <p>
 *
 * @see ProtobufMessageReader
 * @see MessageWriterState
 */
public class MessageReaderState {
    /**
     * One instance exists per message being read. The builder is filled field by field and is
     * built only after this state is popped.
     */
    private Object builder;
    private Class<?> builderClass;
    private JsonNode rootNode;

    /**
     * Creates a new instance of {@link MessageReaderState}.
     *
     * @param builder
     *            an instance of a Builder for a Protocol Buffer Message.
     * @param builderClass
     *            the Class of the builder.
     * @param rootNode
     *            the root node from the JSON Node structure.
     */
    public MessageReaderState(Object builder, Class<?> builderClass, JsonNode rootNode) {

        // The builder class is the runtime class of the builder instance. The reader resolves
        // every setter on it by reflection.
        this.builder = builder;
        this.builderClass = builderClass;
        this.rootNode = rootNode;
    }

    /**
     * Get the Protocol Buffer Message builder instance.
     */
    public Object getBuilder() {
        return builder;
    }

    /**
     * Get the Protocol Buffer Message builder class.
     */
    public Class<?> getBuilderClass() {
        return builderClass;
    }

    /**
     * Get the root node in the {@link MessageReaderState}.
     */
    public JsonNode getRootNode() {
        return rootNode;
    }
}
