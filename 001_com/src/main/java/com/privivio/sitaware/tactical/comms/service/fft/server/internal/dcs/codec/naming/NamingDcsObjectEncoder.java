/*
 * Turns lists of v1 naming DCS objects into a ByteBuffer and back, and splits a single object into
 * id, version and payload buffers for field-wise sending. Each object's bytes come from its own
 * writeExternal through an ObjectOutputStream and are rebuilt with readExternal into a new object.
 * The header in front of each object lets decodeId and decodeVersion read the first object's id
 * and version straight from a buffer without decoding it.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.naming;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Encoder of the v1 naming DCS objects. Each object is written as its id, its version and the length and bytes of
 * its externalized form; a list is prefixed by its size. Decoded objects get the naming QoS priority.
 */
public class NamingDcsObjectEncoder implements DcsEncoder<NamingDcsObject, Long> {

    /**
     * Per-object header of id, version and byte length: 8 + 8 + 4 = 20 bytes.
     */
    private static final int HEADER_BYTES = Long.BYTES + Long.BYTES + Integer.BYTES;

    private final boolean cacheObjectFragments;
    private final int qosPriority;

    public NamingDcsObjectEncoder(boolean cacheObjectFragments, int qosPriority) {
        this.cacheObjectFragments = cacheObjectFragments;
        this.qosPriority = qosPriority;
    }

    @Override
    public ByteBuffer encode(List<NamingDcsObject> objects) throws IllegalArgumentException {
        if (objects == null || objects.isEmpty()) {
            throw new IllegalArgumentException("No objects to encode");
        }
        List<byte[]> encoded = new ArrayList<>();
        // Starts with 4 bytes for the object count. Each object is externalized once here, so its
        // length is known before the buffer is allocated and its bytes are reused below. Two
        // objects of 100 and 50 bytes give 4 + 120 + 70 = 194.
        int size = Integer.BYTES;
        for (NamingDcsObject object : objects) {
            byte[] bytes = externalize(object);
            encoded.add(bytes);
            size += HEADER_BYTES + bytes.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.putInt(objects.size());
        for (int i = 0; i < objects.size(); i++) {
            putObject(buffer, objects.get(i), encoded.get(i));
        }
        // Sets position 0 and the limit to the written size, so the caller reads the buffer from
        // its start.
        buffer.flip();
        return buffer;
    }

    @Override
    public FieldEncodedDcsObject encodeToFields(NamingDcsObject object) {
        ByteBuffer id = ByteBuffer.allocate(Long.BYTES).putLong(object.getId());
        ByteBuffer version = ByteBuffer.allocate(Long.BYTES).putLong(object.getVersion());
        id.flip();
        version.flip();
        return new FieldEncodedDcsObject(id, version, ByteBuffer.wrap(externalize(object)));
    }

    @Override
    public List<NamingDcsObject> decode(ByteBuffer buf) throws IllegalArgumentException {
        try {
            int count = buf.getInt();
            List<NamingDcsObject> objects = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // The header id and version are skipped, and the object is rebuilt from its
                // externalized bytes alone.
                buf.getLong();
                buf.getLong();
                byte[] bytes = new byte[buf.getInt()];
                buf.get(bytes);
                objects.add(internalize(bytes));
            }
            return objects;
        } catch (RuntimeException e) {
            // Underflow, a negative count or length, and failures inside internalize all reach the
            // caller as IllegalArgumentException.
            throw new IllegalArgumentException("Could not decode naming DCS objects", e);
        }
    }

    @Override
    public NamingDcsObject decodeFromFields(FieldEncodedDcsObject object) {
        // A duplicate is read so the caller's payload buffer keeps its position.
        ByteBuffer payload = object.getPayload().duplicate();
        byte[] bytes = new byte[payload.remaining()];
        payload.get(bytes);
        return internalize(bytes);
    }

    /**
     * Reads the id of the first object of an encoded list.
     */
    @Override
    public Long decodeId(ByteBuffer buf) throws IllegalArgumentException {
        // The id follows the 4-byte count at the buffer's current position. With position 0 the id
        // is bytes 4 to 11 and the version is bytes 12 to 19. The absolute get leaves the position
        // unchanged.
        return buf.duplicate().getLong(buf.position() + Integer.BYTES);
    }

    @Override
    public long decodeVersion(ByteBuffer buf) throws IllegalArgumentException {
        return buf.duplicate().getLong(buf.position() + Integer.BYTES + Long.BYTES);
    }

    @Override
    public int calculateSize(List<NamingDcsObject> objs) throws IllegalArgumentException {
        // Encodes the whole list to measure it, so an empty or null list throws just as encode
        // does.
        return encode(objs).remaining();
    }

    @Override
    public boolean shouldCacheObjectFragments() {
        return cacheObjectFragments;
    }

    private static void putObject(ByteBuffer buffer, NamingDcsObject object, byte[] bytes) {
        buffer.putLong(object.getId());
        buffer.putLong(object.getVersion());
        buffer.putInt(bytes.length);
        buffer.put(bytes);
    }

    private static byte[] externalize(NamingDcsObject object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            object.writeExternal(out);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not encode naming DCS object " + object.getId(), e);
        }
        // Taken after the stream is closed, which flushes the ObjectOutputStream's buffered data
        // into the byte array.
        return bytes.toByteArray();
    }

    private NamingDcsObject internalize(byte[] bytes) {
        NamingDcsObject object = new NamingDcsObject();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            object.readExternal(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not decode naming DCS object", e);
        }
        object.setQosPriority(qosPriority);
        return object;
    }
}
