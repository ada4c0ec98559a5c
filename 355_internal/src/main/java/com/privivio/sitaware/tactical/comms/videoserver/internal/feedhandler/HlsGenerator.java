/*
 * Turns one feed's stream of MPEG-TS packets into numbered segment files and a live HLS playlist,
 * all written through the feed repository. Packets are dropped until the first video keyframe.
 * After that each packet is appended to the current segment, and each later keyframe on the video
 * PID closes the segment, records its PTS-based duration and opens the next file, which starts
 * with the probed PAT and PMT. With low latency on, PES starts on the video PID also cut partial
 * segments, which are byte ranges inside the current file, queued one cut behind and announced
 * with a preload hint. PAT and PMT continuity counters are rewritten so each table keeps its own 0
 * to 15 sequence.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler;

import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.PacketConsumerException;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylist;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistDiscontinuityItem;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistEntry;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistHandler;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistItem;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistPartialByteRangeItem;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.HlsPlaylistSegment;
import com.privivio.sitaware.tactical.comms.videoserver.common.hlsplaylist.PlaylistType;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.H264Helpers;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacketConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HlsGenerator implements TsPacketConsumer {

    private static final Logger logger = LoggerFactory.getLogger(HlsGenerator.class);

    private static final String PART_NAME = "part-";
    private static final String PART_EXTENSION = ".ts";
    /**
     * Byte offsets and lengths in the playlist are packet counts times this value, so 10 packets
     * span 1880 bytes.
     */
    private static final int TS_PACKET_SIZE = 188;
    /**
     * PTS ticks per second: a PTS difference of 180000 divided by this gives 2.0 seconds.
     */
    private static final float PTS_RESOLUTION = 90000;

    // The position of the Continuity Counter in a MPEG-TS packet
    private static final int CONTINUITY_COUNTER_INDEX = 3;

    private final TsPacket probePatPacket;
    private final TsPacket probePmtPacket;
    private final double partialSegmentTargetDuration;
    /**
     * A partial segment is cut only once it reaches this length: with a 1.0 s target the threshold
     * is 0.85 s.
     */
    private final double partialSegmentTargetDuration85Percent;
    private final FeedContext context;
    private final HlsPlaylist hlsPlaylist;
    private final boolean llEnabled;
    private final String hlsPlaylistFeedId;
    private final Path feedFolder;
    private final int videoPid;

    /**
     * Stays false until the first video keyframe, and until then consumePacket writes nothing to
     * disk.
     */
    private boolean keyFrameLocated = false;
    private HlsPlaylistObserver hlsPlaylistObserver;
    /**
     * The partial segment waiting to enter the playlist. It is appended at the next video PES
     * start, or when its segment is finalized.
     */
    private HlsPlaylistEntry queuedPlaylistItem = null;
    /**
     * Gives the open segment its file name part-N.ts and is incremented once per finalized
     * segment.
     */
    private int currentSegmentSequence = 0;

    private String currentSegment;
    /**
     * The path used for appends is relative, feedId/part-N.ts, and is resolved by the feed
     * repository.
     */
    private Path currentPath;

    // Continuity Counter values for PAT and PMT tables
    private int continuityCounterPat = 0;
    private int continuityCounterPmt = 0;

    /**
     * PTS of the keyframe that opened the current segment, from which the segment's duration is
     * measured.
     */
    private long currentPts = 0;
    /**
     * PTS at which the current partial segment began.
     */
    private long currentPartialPts = 0;
    /**
     * Counts the packets written to the current file, including the injected PAT and PMT, and is
     * reset when a segment is finalized.
     */
    private int numTsPackets = 0;
    /**
     * Packet index in the current file where the next partial segment begins.
     */
    private int previousPartialSegmentOffset = 0;
    /**
     * True while the next partial segment is the first of its segment and so starts at the
     * keyframe. It is set for each new segment and cleared once a partial is queued.
     */
    private boolean isKeyFrame = true;
    private final FeedRepo feedRepo;
    /**
     * Ensures the observer is notified at most once per generator.
     */
    private boolean isPlaylistReady = false;

    public HlsGenerator(VideoServerCentral central, FeedContext context) throws PacketConsumerException {
        this.context = context;
        this.feedRepo = central.getFeedRepo();
        this.llEnabled = central.isLowLatencyEnabled();
        this.partialSegmentTargetDuration = central.getPartialTargetDuration();
        this.partialSegmentTargetDuration85Percent = central.getPartialTargetDuration() * 0.85;
        this.probePatPacket = context.getProbeResult().getPatPacket();
        this.probePmtPacket = context.getProbeResult().getPmtPacket();
        this.feedFolder = central.getVideoFolder().resolve(context.getId().toString());
        this.hlsPlaylist = new HlsPlaylist("playlist.m3u8", context.getId(), central.getHlsListSize(),
                this.context.getProbeResult().getKeyframeInterval(),
                0,
                PlaylistType.LIVE,
                0,
                this.llEnabled);

        this.hlsPlaylistFeedId = hlsPlaylist.getFeedId().toString();

        this.hlsPlaylist.setPartialTargetDuration(partialSegmentTargetDuration);

        this.videoPid = context.getProbeResult().getVideoPid();

        // The folder must be cleared and created before the first segment is opened, or the PAT
        // and PMT just written to part-0.ts would be deleted.
        this.setupFeedDirectory();

        this.createNewSegment();
    }

    @Override
    public void consumePacket(TsPacket packet) throws PacketConsumerException {
        // Keyframe detection runs first, so a keyframe finalizes the old segment and is then
        // written as the first media packet of the new file.
        tryLocateKeyFrame(packet);
        if (keyFrameLocated) {
            if (llEnabled) {
                // The cut is decided before this packet is written, so a partial's byte range ends
                // just before this PES start.
                handlePartialSegment(packet);
            }
            writeBufferToFile(packet);
        }
    }

    public void setHlsPlaylistObserver(HlsPlaylistObserver hlsPlaylistObserver) {
        this.hlsPlaylistObserver = hlsPlaylistObserver;
    }

    private void handlePartialSegment(TsPacket packet) throws PacketConsumerException {
        // Handle partial segments. They are shorter than segments, so one segment may contain several partial segments.
        // Partial segments do not generate new files, but are only locations within the segment.
        // Only video packets on video PID
        if (packet.hasPesHeader() &&
                packet.getHeader().getPid() == this.videoPid) {
            // Append the previously queued partial segment to the playlist and write it.
            if (queuedPlaylistItem != null) {
                hlsPlaylist.appendPlaylist(queuedPlaylistItem);
                tryWritePlaylist();
                queuedPlaylistItem = null;
            }
            // Calculate duration, and only queue playlist items if they are >= 85% of the target duration
            double elapsedDuration = calculatePartialSegmentDuration(packet);
            // Example with a 1.0 s target: a PTS gap of 81000 gives 0.9 s and a cut, while 72000
            // gives 0.8 s, so the partial keeps growing until a later PES start.
            if (elapsedDuration >= partialSegmentTargetDuration85Percent) {
                updateCurrentPartialPts(packet);
                // At this point numTsPackets does not yet count the current packet.
                queuePartialPlaylistSegment(elapsedDuration, numTsPackets);
                // PAT and PMT are written right after the cut, so they fall at the start of the
                // next partial's byte range and count toward numTsPackets.
                writePatPmt();
                setPreloadTag();
            }
        }
    }

    private void queuePartialPlaylistSegment(double elapsedDuration, int numTsPackets) {
        // Example: with the previous offset at 2 packets and numTsPackets at 50, the range is 48 *
        // 188 = 9024 bytes starting at byte 376.
        queuedPlaylistItem = new HlsPlaylistEntry(currentSegment, currentSegmentSequence,
                new HlsPlaylistPartialByteRangeItem(elapsedDuration,
                        (numTsPackets - previousPartialSegmentOffset) * TS_PACKET_SIZE,
                        previousPartialSegmentOffset * TS_PACKET_SIZE,
                        isKeyFrame));
        previousPartialSegmentOffset = numTsPackets;
        isKeyFrame = false;
    }

    /**
     * Points the preload hint at the current file and the byte offset where the next partial
     * segment will start.
     */
    private void setPreloadTag() {
        hlsPlaylist.setPreloadFileName(currentSegment);
        hlsPlaylist.setPreloadOffset(previousPartialSegmentOffset * TS_PACKET_SIZE);
    }

    /**
     * Both steps only log failures, so construction carries on even if the folder could not be
     * cleared or created.
     */
    private void setupFeedDirectory() {
        // Remove any previous segments of same feed
        try {
            feedRepo.deleteData(feedFolder.getFileName());
        } catch (IOException e) {
            logger.warn("An error occurred while clearing directory feedFolder, {}", feedFolder, e);
        }

        try {
            feedRepo.createFeedFolder(feedFolder);
        } catch (IOException e) {
            logger.warn("An error occurred while creating directory feedFolder, {}", feedFolder, e);
        }
    }

    /**
     * Before the first keyframe, each PES-start packet on any PID resets both PTS bases, so the
     * last one seen up to and including the keyframe packet becomes the starting PTS.
     */
    private void tryLocateKeyFrame(TsPacket packet) throws PacketConsumerException {
        if (!keyFrameLocated) {
            keyFrameLocated = isVideoKeyFrame(packet);
            if (packet.hasPesHeader()) {
                updateCurrentPts(packet);
                updateCurrentPartialPts(packet);
                logger.debug("Found keyframe and PES at PTS {}", currentPts);
            }
        } else {
            if (isVideoKeyFrame(packet)) {
                logger.debug("Found new keyframe, close current file and start new segment");
                if (llEnabled) {
                    // This has to run before finalizeSegment, which resets the packet counter and
                    // offset that the closing byte range needs.
                    finalizeLastPartialSegment(packet);
                }
                finalizeSegment(packet);
                createNewSegment();
                if (llEnabled) {
                    // Offsets were reset to 0 by finalizeSegment, so the hint points to the start
                    // of the new file.
                    setPreloadTag();
                }
                // The playlist is written once, after both the closing partial and the full
                // segment have been appended.
                tryWritePlaylist();
                isKeyFrame = true;
            }
        }
    }

    /**
     * The closing partial runs from the last cut to the end of the file and is timed up to this
     * keyframe's PTS. Unlike the queued partials, it is appended at once.
     */
    private void finalizeLastPartialSegment(TsPacket packet) {
        if (queuedPlaylistItem != null) {
            // Append the queued partial segment
            hlsPlaylist.appendPlaylist(queuedPlaylistItem);
            queuedPlaylistItem = null;
        }
        // Complete last partial fragment
        hlsPlaylist.appendPlaylist(currentSegment, currentSegmentSequence,
                new HlsPlaylistPartialByteRangeItem(calculatePartialSegmentDuration(packet),
                        (numTsPackets - previousPartialSegmentOffset) * TS_PACKET_SIZE,
                        previousPartialSegmentOffset * TS_PACKET_SIZE,
                        isKeyFrame));
    }

    private boolean isVideoKeyFrame(TsPacket packet) {
        return packet.getHeader().getPid() == videoPid
                && (H264Helpers.isKeyFramePacket(packet));
    }

    /**
     * Counters are reset here so that the PAT and PMT written by the following createNewSegment
     * count toward the new file.
     */
    private void finalizeSegment(TsPacket packet) {

        numTsPackets = 0;
        previousPartialSegmentOffset = 0;

        // The duration is taken before the PTS bases move on to this keyframe.
        double duration = calculateSegmentDuration(packet);
        updateCurrentPts(packet);
        updateCurrentPartialPts(packet);
        if (duration < 0) { // A duration of < 0 means that a discontinuity has occurred! Write a 'discontinuity' to the playlist together with the relevant segment
            // The measured value is negative here, so the segment is listed with the playlist's
            // target duration instead.
            hlsPlaylist.appendPlaylist(currentSegment, currentSegmentSequence, new HlsPlaylistItem(hlsPlaylist.getTargetDuration()));
            hlsPlaylist.appendPlaylist(currentSegment, currentSegmentSequence, new HlsPlaylistDiscontinuityItem());
        } else {
            hlsPlaylist.appendPlaylist(currentSegment, currentSegmentSequence, new HlsPlaylistItem(duration));

        }

        // If no observer is set yet, the flag stays false, so an observer set later is still
        // notified at the next segment.
        if (hlsPlaylistObserver != null && !isPlaylistReady) {
            isPlaylistReady = true;
            hlsPlaylistObserver.onPlaylistReady();
        }

        // Files of the segments the playlist reports as deleted are removed from the repository.
        deleteRemovedSegmentFile(hlsPlaylist.getDeletedSegments());

        currentSegmentSequence++;
    }

    private void tryWritePlaylist() throws PacketConsumerException {
        try {
            logger.debug("Writing new HLS playlist to disk");
            // An IO failure becomes a PacketConsumerException and ends the current consumePacket
            // call.
            HlsPlaylistHandler.writePlaylist(hlsPlaylist, Paths.get(hlsPlaylist.getFeedId().toString(), hlsPlaylist.getFilename()), feedRepo);
        } catch (IOException e) {
            throw new PacketConsumerException(String.format("Could not write playlist for feed %s", context.getId()), e);
        }
    }

    private void deleteRemovedSegmentFile(List<HlsPlaylistSegment> removedSegments) {
        for (HlsPlaylistSegment removedSegment : removedSegments) {
            // Null entries are skipped, and each delete failure is only logged, so the other files
            // are still removed.
            if (removedSegment != null) {
                try {
                    logger.debug("Deleting segment {} removed from playlist", removedSegment.getFilename());
                    feedRepo.deleteData(feedFolder.getFileName().resolve(removedSegment.getFilename()));
                } catch (IOException e) {
                    logger.warn("Could not delete segment '{}' for feed {}", removedSegment.getFilename(), context.getId(), e);
                }
            }
        }
    }

    private void createNewSegment() throws PacketConsumerException {
        // newPath serves only to derive the file name, while writes go through currentPath.
        Path newPath = feedFolder.resolve(PART_NAME + currentSegmentSequence + PART_EXTENSION);
        currentSegment = newPath.getFileName().toString();
        currentPath = Paths.get(hlsPlaylistFeedId, currentSegment);
        // Every segment file begins with the probed PAT and PMT.
        writePatPmt();
    }

    private void writePatPmt() throws PacketConsumerException {
        writeBufferToFile(probePatPacket);
        writeBufferToFile(probePmtPacket);
    }

    private double calculateSegmentDuration(TsPacket packet) {
        return (packet.getPesHeader().getPts() - currentPts) / PTS_RESOLUTION;
    }

    private double calculatePartialSegmentDuration(TsPacket packet) {
        return (packet.getPesHeader().getPts() - currentPartialPts) / PTS_RESOLUTION;
    }

    private void updateCurrentPts(TsPacket packet) {
        currentPts = packet.getPesHeader().getPts();
    }

    private void updateCurrentPartialPts(TsPacket packet) {
        currentPartialPts = packet.getPesHeader().getPts();
    }

    private void writeBufferToFile(TsPacket packet) throws PacketConsumerException {
        int pid = packet.getHeader().getPid();
        ByteBuffer packetBytes = packet.getPacketBytes();
        // The probe PAT and PMT buffers are reused and restamped on every write, and stream
        // packets on those PIDs get the same counters. rewind puts the position back to 0 so the
        // whole packet is appended.
        if (pid == 0) {
            // Update Continuity Counter for PAT
            setContinuityCounter(packetBytes, continuityCounterPat);
            updateContinuityCounterPat();
            packetBytes.rewind();
        } else if (pid == probePmtPacket.getHeader().getPid()) {
            // Update Continuity Counter for PMT
            setContinuityCounter(packetBytes, continuityCounterPmt);
            updateContinuityCounterPmt();
            packetBytes.rewind();
        }
        try {
            feedRepo.appendData(currentPath, packetBytes);
            // Only successful appends are counted.
            numTsPackets++;
        } catch (IOException e) {
            throw new PacketConsumerException(String.format("Could not write to segment '%s' for feed %s", currentSegment, context.getId()), e);
        }
    }

    // Set the Continuity Counter to the provided data.
    // This assumes that the Continuity Counter field is completely reserved for Continuity Counter and nothing else.
    private void setContinuityCounter(ByteBuffer data, int continuityCounter) {
        // Example: byte 0x1A with counter 5 becomes 0x10 | 0x05 = 0x15.
        byte b = data.get(CONTINUITY_COUNTER_INDEX);
        b &= 0xF0; // Keep the leading 4 bits, clear the trailing 4 bits.
        b |= continuityCounter & 0x0F; // Set the trailing 4 bits of the variable to the Continuity Counter value.
        data.put(CONTINUITY_COUNTER_INDEX, b);
    }

    // Update continuity counter.
    // This assumes the Continuity Counter field is max 4 bits.
    private void updateContinuityCounterPat() {
        this.continuityCounterPat++;
        // Wraps 15 + 1 = 16 back to 0.
        if (this.continuityCounterPat >= 16) {
            this.continuityCounterPat -= 16;
        }
    }

    // Update continuity counter.
    // This assumes the Continuity Counter field is max 4 bits.
    private void updateContinuityCounterPmt() {
        this.continuityCounterPmt++;
        // Wraps 15 + 1 = 16 back to 0.
        if (this.continuityCounterPmt >= 16) {
            this.continuityCounterPmt -= 16;
        }
    }

}
