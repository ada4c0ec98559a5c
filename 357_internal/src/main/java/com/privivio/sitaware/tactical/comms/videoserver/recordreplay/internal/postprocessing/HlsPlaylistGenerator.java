/*
 * Builds a VOD HLS playlist over a list of recorded MPEG-TS files, with one byte-range segment per
 * keyframe interval. generate reads each file in 188-byte chunks into a TsPacketAssembler, which
 * calls back consumePacket. A small state machine finds the PAT, then the PMT, then the AVC video
 * PID, and on each video keyframe that has a PTS it records the byte range and duration since the
 * previous keyframe. initialize resets the per-file counters, while the entry list, mediaSequence
 * and skippedNumOfBytes carry over between files. At the end the entries and custom start, end and
 * last-modified tags are written through HlsPlaylistHandler.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylist;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistByteRangeItem;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistEntry;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistHandler;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.PlaylistType;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.H264Helpers;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PatPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PmtPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacketAssembler;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacketConsumer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HlsPlaylistGenerator implements TsPacketConsumer {

    private static final Logger logger = LoggerFactory.getLogger(HlsPlaylistGenerator.class);
    /**
     * PTS ticks per second of the MPEG 90 kHz clock, used to turn PTS differences into seconds.
     */
    private static final float PTS_RESOLUTION = 90000.0f;
    private static final int TS_PACKET_SIZE = 188;
    private static final int START_MEDIA_SEQUENCE = 0;
    /**
     * The first three packets of a file are assumed not to be media, and offsets are shifted by
     * their 564 bytes.
     */
    private static final int ASSUMED_SKIPPED_NUMBER_OF_PACKETS = 3;

    private final List<Path> videoFilesOnDisk;
    private final Path playlistPath;
    private final TsPacketAssembler tsPacketAssembler;
    /**
     * Incremented once per file, so entries from the nth file in the list get sequence n, starting
     * at 0.
     */
    private int mediaSequence = START_MEDIA_SEQUENCE;
    /**
     * -1 until the first keyframe PTS of the current file is seen; afterwards it holds the PTS of
     * the previous keyframe.
     */
    private long startPts = -1;
    /**
     * Value of numBytes at the previous keyframe.
     */
    private int offset = 0;
    /**
     * Bytes read so far from the current file. It is counted per chunk before the chunk's packets
     * are consumed, so at a keyframe callback it already includes that packet.
     */
    private int numBytes = 0;
    /**
     * Starts at 564; it is lowered when the first keyframe ends within the first 564 bytes, and it
     * is not reset between files.
     */
    private int skippedNumOfBytes = TS_PACKET_SIZE * ASSUMED_SKIPPED_NUMBER_OF_PACKETS;
    private Path currentFile;
    private final List<HlsPlaylistEntry> hlsPlaylistEntryList = new ArrayList<>();

    /**
     * The first keyframe of a file only marks a start; segments are emitted from the second
     * keyframe on.
     */
    private int numKeyFrames = 0;
    private int pmtPid = -1;
    /**
     * Duration in seconds of the most recent segment; the last file's final value becomes the
     * playlist's duration argument.
     */
    private double segmentDuration = 0;

    private enum State {
        WAITING_FOR_PAT,
        WAITING_FOR_PMT,
        WAITING_FOR_KEYFRAMES,
    }

    private State currentState = State.WAITING_FOR_PAT;

    private int videoPid = -1;
    /**
     * Holds exactly one TS packet and is reused for every read.
     */
    private ByteBuffer buffer;
    private final FeedRepo feedRepo;

    public HlsPlaylistGenerator(List<Path> videoFilesOnDisk, Path playlistPath, FeedRepo feedRepo) {
        this.videoFilesOnDisk = videoFilesOnDisk;
        this.playlistPath = playlistPath;
        this.tsPacketAssembler = new TsPacketAssembler(this);
        this.buffer = ByteBuffer.allocate(TS_PACKET_SIZE);
        this.feedRepo = feedRepo;
    }

    /**
     * The two times are written verbatim as custom tags. Files are processed in list order, and an
     * IllegalArgumentException from any file stops the whole generation before anything is
     * written.
     */
    public void generate(long startRecordTime, long stopRecordTime) throws IOException {
        for (Path file : this.videoFilesOnDisk) {
            // Resets the state machine so each file rediscovers its own PAT, PMT and video PID.
            initialize();

            // extract filename from absolute or relative filepath
            currentFile = file.getFileName();
            processFile(file);
            mediaSequence++;
        }

        // A new random UUID is used for each generation, and the duration is the last segment
        // duration of the final file.
        HlsPlaylist hlsPlaylist = new HlsPlaylist(playlistPath.getFileName().toString(), UUID.randomUUID(), null, segmentDuration, 0, PlaylistType.VOD, 0, false);

        //Append playlists to create HLS playlist
        for (HlsPlaylistEntry entry : hlsPlaylistEntryList) {
            hlsPlaylist.appendPlaylist(entry);
        }

        hlsPlaylist.addCustomTag("#SWFL-STARTTIME:" + startRecordTime);
        hlsPlaylist.addCustomTag("#SWFL-ENDTIME:" + stopRecordTime);
        // Counts from 0 with one step per file, matching the mediaSequence values, so each
        // last-modified tag attaches to the entries of its own file.
        int seq = 0;
        for (Path videoFile : videoFilesOnDisk) {
            hlsPlaylist.addCustomTagPerFile(seq, "#SWFL-LAST-MODIFIED:" + Files.getLastModifiedTime(videoFile).toMillis());
            seq++;
        }
        HlsPlaylistHandler.writePlaylist(hlsPlaylist, playlistPath, feedRepo);

    }

    /**
     * Leaves skippedNumOfBytes, mediaSequence and the entry list as they are, so they carry over
     * from earlier files.
     */
    private void initialize() {
        numBytes = 0;
        numKeyFrames = 0;
        offset = 0;
        segmentDuration = 0;
        startPts = -1;
        pmtPid = -1;
        videoPid = -1;
        currentState = State.WAITING_FOR_PAT;
    }

    /**
     * Bad files are rejected with IllegalArgumentException rather than IOException.
     */
    private void processFile(Path file) throws IOException {
        if (!file.toFile().exists()) {
            throw new IllegalArgumentException("File does not exist: " + file);
        }
        if (!file.toFile().isFile()) {
            throw new IllegalArgumentException("File is not an actual file:" + file);

        }
        if (!Files.isReadable(file)) {
            throw new IllegalArgumentException("File is not readable" + file);
        }
        if (Files.size(file) == 0) {
            throw new IllegalArgumentException("File is empty" + file);
        }

        try (FileChannel inChannel = FileChannel.open(file)) {
            // Stops at end of file; a short final read is still counted and handed to the
            // assembler.
            while (inChannel.read(buffer) > 0) {
                buffer.flip();

                numBytes += buffer.remaining();
                tsPacketAssembler.consume(buffer);

                buffer.clear();
            }
            // The bytes after the last keyframe become a final segment even when the file has no
            // keyframe at all.
            lastPlaylistItemOfFile();
        }
    }

    private double calculateSegmentDuration(TsPacket tsPacket) {
        if (tsPacket.hasPesHeader()) {
            // With startPts 90000 and a keyframe PTS of 270000 this gives 180000 / 90000 = 2.0 s;
            // startPts then moves to this keyframe for the next segment.
            double res = (tsPacket.getPesHeader().getPts() - this.startPts) / PTS_RESOLUTION;
            this.startPts = tsPacket.getPesHeader().getPts();
            return res;
        } else {
            logger.warn("Invalid ts packet, does not have PES header.");
            // Keeps the previous duration rather than computing one from a missing PTS.
            return segmentDuration;
        }
    }


    /**
     * On the first keyframe only the offset is recorded. From the second keyframe on, a segment
     * ending at this keyframe is appended, using the offset of the previous keyframe.
     */
    private void createPlaylistItem(TsPacket tsPacket) {
        numKeyFrames++;

        if (numKeyFrames > 1) {

            this.segmentDuration = calculateSegmentDuration(tsPacket);

            // Create and append new playlist item to original file playlist item
            HlsPlaylistByteRangeItem hlsPlaylistByteRangeItem = new HlsPlaylistByteRangeItem(
                    this.segmentDuration,
                    getPreviousLength(),
                    getOffset());
            hlsPlaylistEntryList.add(new HlsPlaylistEntry(currentFile.toString(), mediaSequence, hlsPlaylistByteRangeItem));

        }
        // Updated after the entry is built, so getPreviousLength and getOffset still see the
        // previous keyframe position.
        this.offset = numBytes;

        // Assumption that the first three packets are PAT, PMT and TOT, or PAT, PMT and Sdt.
        // We don't want to include them in the offset since we will never look for them.
        if (numBytes < TS_PACKET_SIZE * ASSUMED_SKIPPED_NUMBER_OF_PACKETS) {
            // For example, a first keyframe ending at byte 376 lowers the skipped count from 564
            // to 376.
            this.skippedNumOfBytes = numBytes;
        }
    }

    private void lastPlaylistItemOfFile() {
        numKeyFrames++;
        // Example: keyframes reported at 564 and 1316 in a 1880-byte file give the segment [0,752)
        // at the second keyframe, then here a length of 1880-1316+564 = 1128 at offset 752, ending
        // exactly at the end of the file. With at most one keyframe, the whole file is one
        // segment.
        int previousLength = numKeyFrames <= 2 ? numBytes : numBytes - offset + skippedNumOfBytes;

        // Create and append new playlist item to original file playlist item
        HlsPlaylistByteRangeItem hlsPlaylistByteRangeItem = new HlsPlaylistByteRangeItem(this.segmentDuration,
                previousLength, getOffset());
        hlsPlaylistEntryList.add(new HlsPlaylistEntry(currentFile.toString(), mediaSequence, hlsPlaylistByteRangeItem));
    }

    private int getPreviousLength() {
        if (numKeyFrames == 2) {
            // The first segment starts at offset 0, so the skipped bytes are subtracted instead of
            // a previous offset.
            return numBytes - skippedNumOfBytes;
        } else {
            return numBytes - offset;
        }
    }

    // the offset normally starts with PAT, but on the first frame of the file,
    // we don't include the first three packets
    private int getOffset() {
        // Up to the second keyframe the range starts at 0; later ones start 564 bytes before the
        // recorded offset, e.g. 1316 gives 752.
        if (numKeyFrames <= 2) {
            return 0;
        }
        return offset - (TS_PACKET_SIZE * ASSUMED_SKIPPED_NUMBER_OF_PACKETS);
    }

    /**
     * Called by the assembler for each packet. Packets that arrive before the PAT and PMT are
     * handled are ignored, and only keyframes on the chosen video PID that have a PTS produce
     * segments.
     */
    public void consumePacket(TsPacket tsPacket) {

        switch (currentState) {
            case WAITING_FOR_PAT:
                if (tsPacket.isPat()) {
                    processPatPacket(tsPacket);
                }
                break;
            case WAITING_FOR_PMT:
                if (isPmt(tsPacket.getHeader().getPid())) {
                    processPmtPacket(tsPacket);
                }
                break;
            case WAITING_FOR_KEYFRAMES:
                if (tsPacket.getHeader().getPid() == videoPid &&
                        H264Helpers.isKeyFramePacket(tsPacket) &&
                        tsPacket.getPesHeader().hasPtsFlag()) {
                    // Must run before createPlaylistItem so the first keyframe's PTS becomes the
                    // reference for the first duration.
                    getPtsFromFirstKeyFrame(tsPacket);
                    createPlaylistItem(tsPacket);
                }
                break;
            default:
                break;
        }
    }

    private void getPtsFromFirstKeyFrame(TsPacket tsPacket) {
        if (startPts < 0) {
            startPts = tsPacket.getPesHeader().getPts();
        }
    }

    private void processPatPacket(TsPacket packet) {
        PatPacket pat = packet.getPatPacket();
        // With several programs, only the PMT PID of the entry iterated last is kept, so only one
        // program is followed.
        pat.getProgramsToPids().forEach((key, val) -> pmtPid = val);
        // The state advances even if the PAT lists no program; pmtPid then stays -1 and no PMT
        // matches.
        currentState = State.WAITING_FOR_PMT;
    }

    private void processPmtPacket(TsPacket packet) {
        PmtPacket pmt = packet.getPmtPacket();

        for (PmtPacket.Stream stream : pmt.getStreams()) {
            if (stream.isAvcVideoStream()) {
                if (videoPid > 0) { // Fallback!! "worst case" when we have multiple video avc streams, we take the smallest video stream.
                    videoPid = Math.min(videoPid, stream.getPid());
                } else {
                    videoPid = stream.getPid();
                }
            }
            //We do not care about the other streams.
        }
        // Moves on even without an AVC stream; videoPid then stays -1 and each file ends up as a
        // single whole-file segment.
        currentState = State.WAITING_FOR_KEYFRAMES;
    }

    private boolean isPmt(int pid) {
        return pid == pmtPid;
    }
}
