/*
 * Adapts a pair of externalizer callbacks to the ValueConverter interface. On encode, the Writer
 * writes the value into a fresh ObjectOutputStream over an in-memory buffer, and the buffer's
 * bytes are appended to the Serializer as one byte block. On decode, that block is read back and
 * wrapped in an ObjectInputStream for the Reader. Each block carries its own object stream header,
 * so a Writer and its Reader must form a matching pair. IO failures are rethrown as
 * UncheckedIOException.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

/**
 * Writes a payload property with the same externalizer helpers the payload's own writeExternal uses,
 * and carries the written bytes as one raw value.
 */
class ExternalizedValueConverter implements ValueConverter {

    interface Writer {
        void write(ObjectOutput out, Object value) throws IOException;
    }

    interface Reader {
        Object read(ObjectInput in) throws IOException;
    }

    private final Writer writer;
    private final Reader reader;

    ExternalizedValueConverter(Writer writer, Reader reader) {
        this.writer = writer;
        this.reader = reader;
    }

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            writer.write(out, value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Runs after the try-with-resources has closed the stream, because closing flushes
        // ObjectOutputStream's buffered block data; taking the array inside the block could lose
        // the tail.
        serializer.appendBytes(bytes.toByteArray());
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        // The block must start with the stream header written on encode, or the ObjectInputStream
        // constructor throws and the caller gets an UncheckedIOException.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(deSerializer.readBytes()))) {
            return reader.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
