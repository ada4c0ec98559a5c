/*
 * Checks that HlsPlaylistGenerator, given a transport stream in which no keyframe is found, writes
 * a playlist whose one segment is the whole file as a single byte range.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.DiskFeedRepo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HlsPlaylistGeneratorTest {

    @TempDir
    Path folder;

    @Test
    void aFileWithoutKeyframesIsOneSegmentOfTheWholeFile() throws Exception {
        // ten null packets: no PAT, so no keyframe is ever found
        byte[] packets = new byte[188 * 10];
        // Steps one 188-byte packet at a time and writes a four-byte header at its start.
        for (int i = 0; i < packets.length; i += 188) {
            packets[i] = 0x47;
            packets[i + 1] = 0x1F;
            packets[i + 2] = (byte) 0xFF;
            packets[i + 3] = 0x10;
        }
        Path video = Files.write(folder.resolve("0.ts"), packets);

        new HlsPlaylistGenerator(List.of(video), Path.of("rec", "playlist.m3u8"), new DiskFeedRepo(folder)).generate(0, 1);

        // 10 packets × 188 bytes = 1880 bytes from offset 0, the whole file as one range.
        assertTrue(Files.readString(folder.resolve("rec").resolve("playlist.m3u8")).contains("#EXT-X-BYTERANGE:1880@0"));
    }
}
