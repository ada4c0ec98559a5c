/*
 * Two tests of metadata handling. The first has ffmpeg mux 50 KLV messages as a data stream beside
 * a ten-second test video and marks that stream as KLV in every PMT. It then loops the result into
 * a UDP feed while another thread reads the metadata stream, and decodes the first packet
 * received. The second hands a PES assembler two hand-built TS packets whose continuity counter
 * wraps from 15 to 0.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PesPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PesPacketAssembler;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacket;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.UdpFeedDriverModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.internal.metadataservice.MetadataPacket;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.MetadataWebService;

import java.io.ByteArrayOutputStream;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.core.StreamingOutput;

import org.jmisb.api.klv.st0601.SensorLatitude;
import org.jmisb.api.klv.st0601.SensorLongitude;
import org.jmisb.api.klv.st0601.UasDatalinkMessage;
import org.jmisb.api.klv.st0601.UasDatalinkTag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A UDP feed whose MPEG-TS carries ST 0601 KLV metadata beside its video: the metadata stream
 * endpoint hands each subscriber the KLV bytes, framed with the id of the feed they came from.
 */
class MetadataStreamTest {

    private static final byte[] UAS_LOCAL_SET_KEY = {0x06, 0x0E, 0x2B, 0x34, 0x02, 0x0B, 0x01, 0x01,
        0x0E, 0x01, 0x03, 0x01, 0x01, 0x00, 0x00, 0x00};

    @TempDir
    Path systemData;

    @Test
    void theKlvMetadataOfAFeedIsStreamedToSubscribers() throws Exception {
        Path klv = systemData.resolve("klv.bin");
        ByteArrayOutputStream messages = new ByteArrayOutputStream();
        // Timestamps are 200,000 microseconds apart: the last, i = 49, is 9,800,000 after the
        // first, so the 50 messages span 9.8 s of the 10 s video.
        for (int i = 0; i < 50; i++) {
            messages.write(klvMessage(1_700_000_000_000_000L + i * 200_000L, 55.5, 12.25));
        }
        Files.write(klv, messages.toByteArray());
        Path plain = systemData.resolve("plain.ts");
        // Two inputs: a generated 160x120, 25 fps video and the raw KLV file. The video is encoded
        // with a keyframe every 25 frames, one a second, and the data stream is copied unchanged.
        Process mux = new ProcessBuilder("/usr/bin/ffmpeg", "-hide_banner", "-loglevel", "error", "-nostdin", "-y",
                "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25:duration=10", "-f", "data", "-i", klv.toString(),
                "-map", "0:v", "-map", "1", "-c:v", "libx264", "-preset", "ultrafast", "-g", "25", "-c:d", "copy",
                "-f", "mpegts", plain.toString()).redirectErrorStream(true).start();
        // Draining the merged output keeps ffmpeg from blocking on a full pipe before it exits.
        mux.getInputStream().transferTo(ByteArrayOutputStream.nullOutputStream());
        assertEquals(0, mux.waitFor());
        Path stream = Files.write(systemData.resolve("klv.ts"), markKlvStreams(Files.readAllBytes(plain)));

        try (StartedVideoServer server = new StartedVideoServer(systemData.resolve("home"))) {
            new UdpFeedDriverModuleLoader().onStart(server.registry());
            int port;
            // Binding to port 0 lets the system choose a free UDP port; the socket is closed again
            // so the feed can bind it.
            try (DatagramSocket socket = new DatagramSocket(0)) {
                port = socket.getLocalPort();
            }
            UUID id = server.createFeed("udp-feed-driver", Map.of("feedName", "drone", "protocol", "udp", "multicastEnabled", "false",
                    "host", "", "port", String.valueOf(port), "networkInterface", "all-nics", "transcoding", "AUTO"));
            // -re sends at the file's own rate, -stream_loop -1 repeats it without end, and -c
            // copy keeps the KLV stream; pkt_size 1316 puts seven 188-byte TS packets in each
            // datagram.
            Process source = new ProcessBuilder("/usr/bin/ffmpeg", "-hide_banner", "-loglevel", "error", "-nostdin", "-re",
                    "-stream_loop", "-1", "-i", stream.toString(), "-map", "0", "-c", "copy", "-f", "mpegts",
                    "udp://127.0.0.1:" + port + "?pkt_size=1316").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try {
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                StreamingOutput metadata = (StreamingOutput) server.service(MetadataWebService.class).getMetadataStream().getEntity();
                // write blocks while it streams, so it runs on its own thread and the test polls
                // the shared buffer.
                Thread subscriber = new Thread(() -> {
                    try {
                        metadata.write(received);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                subscriber.start();
                StartedVideoServer.waitFor("metadata is streamed", 45, () -> received.size() > 100);
                subscriber.interrupt();

                MetadataPacket packet = MetadataPacket.decode(ByteBuffer.wrap(received.toByteArray()));
                assertNotNull(packet);
                assertEquals(id, packet.getFeedId());
                byte[] payload = new byte[packet.getPayload().remaining()];
                packet.getPayload().get(payload);
                UasDatalinkMessage message = new UasDatalinkMessage(payload);
                assertEquals(55.5, ((SensorLatitude) message.getField(UasDatalinkTag.SensorLatitude)).getDegrees(), 1e-6);
                assertEquals(12.25, ((SensorLongitude) message.getField(UasDatalinkTag.SensorLongitude)).getDegrees(), 1e-6);
            } finally {
                // The looping source never ends by itself, so it is stopped whatever the outcome.
                source.destroy();
            }
        }
    }

    @Test
    void aKlvPesPacketSpanningTheContinuityCounterWrapIsReassembled() {
        List<PesPacket> assembled = new ArrayList<>();
        PesPacketAssembler assembler = new PesPacketAssembler(0x101, assembled::add);
        // a metadata PES packet (stream id 0xFC) of 368 bytes, 9 of them header, in two TS packets with counters 15 and 0
        ByteBuffer pes = ByteBuffer.allocate(2 * 184).put(new byte[]{0, 0, 1, (byte) 0xFC, 0x01, 0x6A, (byte) 0x80, 0, 0})
                .put(klvMessage(1_700_000_000_000_000L, 55.5, 12.25));
        assembler.consume(tsPacket(true, 15, Arrays.copyOfRange(pes.array(), 0, 184)));
        // This continuation only joins the first packet if 15 followed by 0 counts as consecutive.
        assembler.consume(tsPacket(false, 0, Arrays.copyOfRange(pes.array(), 184, 368)));
        assertEquals(1, assembled.size());
        // The PES length field 0x016A is 362, the 368 bytes minus the 6 up to and including that
        // field. The payload is 368 minus 9 header bytes, 359: the 39-byte KLV message and 320
        // zero bytes.
        assertEquals(359, assembled.get(0).getPayload().remaining());
    }

    private static TsPacket tsPacket(boolean payloadUnitStart, int continuityCounter, byte[] payload) {
        // Sync byte 0x47, then the payload-unit-start flag 0x40 with the high PID bits 0x01, then
        // the low PID byte 0x01 (PID 0x101), then payload only (0x10) with the 4-bit counter. The
        // 4 header bytes plus 184 payload bytes make 188, and flip makes the packet readable from
        // position 0.
        return TsPacket.of(ByteBuffer.allocate(188)
                .put(new byte[]{0x47, (byte) ((payloadUnitStart ? 0x40 : 0) | 0x01), 0x01, (byte) (0x10 | continuityCounter)})
                .put(payload).flip());
    }

    /**
     * @return an ST 0601 local set with a precision time stamp (tag 2), sensor latitude (13) and longitude (14)
     */
    private static byte[] klvMessage(long microseconds, double latitude, double longitude) {
        // 16 key bytes, a one-byte length and a 22-byte value: three items of tag, length and
        // data, sized 1+1+8, 1+1+4 and 1+1+4.
        ByteBuffer message = ByteBuffer.allocate(UAS_LOCAL_SET_KEY.length + 1 + 22);
        message.put(UAS_LOCAL_SET_KEY).put((byte) 22);
        message.put((byte) 2).put((byte) 8).putLong(microseconds);
        // Degrees are scaled to a signed 32-bit range: 55.5 / 90 × 2,147,483,647 rounds to
        // 1,324,281,582.
        message.put((byte) 13).put((byte) 4).putInt((int) Math.round(latitude / 90 * Integer.MAX_VALUE));
        message.put((byte) 14).put((byte) 4).putInt((int) Math.round(longitude / 180 * Integer.MAX_VALUE));
        return message.array();
    }

    /**
     * ffmpeg muxes a raw data stream as private data (stream type 6) with no descriptor; a KLV stream is one that
     * also carries the "KLVA" registration descriptor. Adds it to each such stream of each PMT (PID 0x1000 from
     * ffmpeg) and recomputes the section's CRC.
     */
    private static byte[] markKlvStreams(byte[] ts) {
        for (int offset = 0; offset < ts.length; offset += 188) {
            int pid = (ts[offset + 1] & 0x1F) << 8 | ts[offset + 2] & 0xFF;
            // Only PMT packets in which a section starts (payload-unit-start bit 0x40) are
            // rewritten.
            if (pid != 0x1000 || (ts[offset + 1] & 0x40) == 0) {
                continue;
            }
            // Byte 4 is the pointer field, so the section begins that many bytes after it.
            int section = offset + 5 + (ts[offset + 4] & 0xFF);
            // section_length counts the bytes after the 3-byte section header, CRC included;
            // subtracting 4 ends sectionEnd before the CRC. A length of 23 gives section + 22.
            int sectionEnd = section + 3 + ((ts[section + 1] & 0x0F) << 8 | ts[section + 2] & 0xFF) - 4;
            ByteArrayOutputStream rewritten = new ByteArrayOutputStream();
            // The stream loop starts 12 bytes in, after the program descriptors whose length is in
            // bytes 10 and 11.
            int streams = section + 12 + ((ts[section + 10] & 0x0F) << 8 | ts[section + 11] & 0xFF);
            rewritten.write(ts, section, streams - section);
            for (int entry = streams; entry < sectionEnd; ) {
                int infoLength = (ts[entry + 3] & 0x0F) << 8 | ts[entry + 4] & 0xFF;
                boolean privateData = ts[entry] == 6;
                int newLength = infoLength + (privateData ? 6 : 0);
                rewritten.write(ts, entry, 3);
                rewritten.write(0xF0 | newLength >> 8);
                rewritten.write(newLength);
                rewritten.write(ts, entry + 5, infoLength);
                if (privateData) {
                    rewritten.writeBytes(new byte[]{5, 4, 'K', 'L', 'V', 'A'});
                }
                entry += 5 + infoLength;
            }
            byte[] body = rewritten.toByteArray();
            // The new length covers the body after its first 3 bytes plus the 4 CRC bytes: a
            // 28-byte body gives 29.
            int sectionLength = body.length + 4 - 3;
            body[1] = (byte) (body[1] & 0xF0 | sectionLength >> 8);
            body[2] = (byte) sectionLength;
            // Bitwise CRC, most significant bit first, starting from all ones with no final
            // inversion, over the section from its first byte up to the CRC.
            int crc = 0xFFFFFFFF;
            for (byte b : body) {
                crc ^= (b & 0xFF) << 24;
                for (int bit = 0; bit < 8; bit++) {
                    crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
                }
            }
            // Written back in place, so the grown section must still fit within this 188-byte
            // packet.
            System.arraycopy(body, 0, ts, section, body.length);
            ByteBuffer.wrap(ts, section + body.length, 4).putInt(crc);
            java.util.Arrays.fill(ts, section + body.length + 4, offset + 188, (byte) 0xFF);
        }
        return ts;
    }
}
