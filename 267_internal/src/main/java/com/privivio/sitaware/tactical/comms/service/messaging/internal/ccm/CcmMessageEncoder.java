/*
 * Serialises and parses the CCM transfer format for message DCSs. encode writes one section: the
 * DCS id as UTF-8 bytes, the object encoder's bytes, a file count, and then each file's name,
 * expiration, content type, size, content and reference. Byte arrays carry an int length, with -1
 * for null, and strings use DataOutputStream's UTF form. decode reads any number of such sections
 * back in order and applies the QoS priority settings to each decoded message.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ConfigFlags;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Encodes the messages of one message DCS and their attachment files for a CCM transfer:
 * the DCS id, the encoded messages, then each file's header and content.
 */
public class CcmMessageEncoder {

    public static int stateFlag;

    private final DefaultObjectEncoder<MessageDcsObject, UUID> encoder;
    /**
     * Both are only passed to ConfigFlags.applyQosPriority for each decoded message; encode does
     * not use them.
     */
    private final int qosPriority;
    private final int overrideQosPriority;

    public CcmMessageEncoder(DefaultObjectEncoder<MessageDcsObject, UUID> encoder, int qosPriority, int overrideQosPriority) {
        this.encoder = encoder;
        this.qosPriority = qosPriority;
        this.overrideQosPriority = overrideQosPriority;
    }

    ByteBuffer encode(NetworkServiceId serviceId, List<MessageDcsObject> messages, List<CcmFileData> files) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The id travels as its string form, so NetworkServiceIdFactory.create must accept
            // what toString produces.
            writeBytes(out, serviceId.toString().getBytes(StandardCharsets.UTF_8));
            ByteBuffer encoded = encoder.encode(messages);
            // Copies the remaining bytes so the message block can be length-prefixed like the
            // other arrays.
            byte[] messageBytes = new byte[encoded.remaining()];
            encoded.get(messageBytes);
            writeBytes(out, messageBytes);
            out.writeInt(files.size());
            for (CcmFileData file : files) {
                // writeUTF writes a two-byte length, so a name, type or reference longer than
                // 65535 encoded bytes makes it throw.
                out.writeUTF(file.getFileName());
                out.writeLong(file.getExpirationDate());
                out.writeUTF(file.getContentType());
                out.writeLong(file.getFileSize());
                writeBytes(out, file.getContent());
                // A null reference is written as an empty string, and decode turns an empty string
                // back into null.
                out.writeUTF(file.getAttachmentReference() == null ? "" : file.getAttachmentReference());
            }
            out.flush();
            return ByteBuffer.wrap(bytes.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads what encode wrote, section after section, until the buffer is used up.
     */
    Map<NetworkServiceId, MessageAndFileSet> decode(ByteBuffer buffer) {
        // LinkedHashMap keeps sections in the order they are read; if a DCS id occurs twice, only
        // its last section's set is kept.
        Map<NetworkServiceId, MessageAndFileSet> result = new LinkedHashMap<>();
        // There is no section count, so the buffer must hold whole sections only; a cut-off
        // section ends in a BufferUnderflowException.
        while (buffer.hasRemaining()) {
            NetworkServiceId serviceId = NetworkServiceIdFactory.create(new String(readBytes(buffer), StandardCharsets.UTF_8));
            List<MessageDcsObject> messages = encoder.decode(ByteBuffer.wrap(readBytes(buffer)));
            for (MessageDcsObject message : messages) {
                ConfigFlags.applyQosPriority(message, qosPriority, overrideQosPriority);
            }
            int fileCount = buffer.getInt();
            List<CcmFileData> files = new ArrayList<>();
            for (int i = 0; i < fileCount; i++) {
                String name = readUtf(buffer);
                long expiration = buffer.getLong();
                String contentType = readUtf(buffer);
                long size = buffer.getLong();
                byte[] content = readBytes(buffer);
                String reference = readUtf(buffer);
                files.add(new CcmFileData(name, expiration, contentType, size, content, reference.isEmpty() ? null : reference));
            }
            result.put(serviceId, new MessageAndFileSet(messages, files));
        }
        return result;
    }

    private static void writeBytes(DataOutputStream out, byte[] value) throws IOException {
        // -1 marks null, so readBytes can tell null apart from an empty array of length 0.
        out.writeInt(value == null ? -1 : value.length);
        if (value != null) {
            out.write(value);
        }
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        int length = buffer.getInt();
        if (length < 0) {
            return null;
        }
        byte[] value = new byte[length];
        buffer.get(value);
        return value;
    }

    private static String readUtf(ByteBuffer buffer) {
        // Peeks the unsigned length without moving the position, then reads the prefix and body
        // together so readUTF can decode them; "ab" gives length 2 plus the 2 prefix bytes, so a
        // 4-byte array. Masking keeps lengths above 32767 positive.
        byte[] value = new byte[(buffer.getShort(buffer.position()) & 0xFFFF) + 2];
        buffer.get(value);
        try {
            return new DataInputStream(new ByteArrayInputStream(value)).readUTF();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
