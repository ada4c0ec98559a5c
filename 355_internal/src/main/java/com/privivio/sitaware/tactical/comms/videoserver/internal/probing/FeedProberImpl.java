/*
 * Probes an MPEG-TS feed by joining itself to the feed's channel and parsing the packets it is
 * handed. Bytes arrive through write, go to a TsPacketAssembler, and come back as whole packets
 * through consumePacket. That callback walks a state machine: PAT, then PMT, then two H.264 key
 * frames. The key frames' PTS gap gives the target duration. probe runs on another thread and
 * sleeps on this object's monitor until consumePacket sets probeDone or the timeout passes. Only a
 * completed probe stores a ProbeResult in the feed context.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.probing;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.H264Helpers;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PatPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.PmtPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacket;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacketAssembler;
import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacketConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.JoinedChannels;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.klvmetadatapublisher.ParserUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedProberImpl implements WritableByteChannel, FeedProber, TsPacketConsumer {
    private static final Logger logger = LoggerFactory.getLogger(FeedProberImpl.class);

    /**
     * Compared in isTimeUp as 60 * 1000 = 60000, so SystemTimeProvider time is read in
     * milliseconds.
     */
    private static final int PROBE_TIMEOUT_SECONDS = 60;

    private final FeedContext context;
    private final ChannelJoiner channelJoiner;
    private final TsPacketAssembler codec;

    private enum State {
        WAITING_FOR_PAT,
        WAITING_FOR_PMT,
        WAITING_FOR_KEYFRAMES,
        DONE
    }

    /**
     * Only the packet-delivery thread, through consumePacket, reads or advances this state; it
     * moves strictly forward and never goes back.
     */
    private State currentState = State.WAITING_FOR_PAT;

    private long startTime;

    // Atomic, since it's a shared/sync variable, in a read/write setting
    private final AtomicBoolean probeDone = new AtomicBoolean(false);
    /**
     * Set on any write, even an empty one; it separates "no data" from "data but no result" when
     * the timeout hits.
     */
    private boolean hasReceivedData = false;


    /**
     * -1 until a PAT is seen; if the PAT lists no program it stays -1 while the state still
     * advances.
     */
    private int pmtPid = -1;

    private TsPacket pmtPacket;
    private TsPacket patPacket;

    private final List<ProbeResult.CodecType> codecTypes = new ArrayList<>();

    private int videoPid = -1;
    private int klvPid = -1;

    /**
     * Seconds between the first two key frames; it stays -1 until both are seen, and only a value
     * above 0 ends the probe.
     */
    private double targetDuration = -1;
    /**
     * -1 means no key frame yet; PTS values are never negative, so a first PTS of 0 is still
     * recorded.
     */
    private long firstPts = -1;

    /**
     * Probe a MPEG-TS stream to find the video and metadata PIDs, and to find the target duration.
     * @param context the feed context
     * @param channelJoiner a joiner for joining this prober to the channel
     */
    public FeedProberImpl(FeedContext context, ChannelJoiner channelJoiner) {
        this.context = context;
        this.channelJoiner = channelJoiner;

        // The assembler calls back into consumePacket for each whole TS packet it builds from
        // written bytes.
        this.codec = new TsPacketAssembler(this);

        logger.debug("Starting {}", FeedProberImpl.class);
    }

    @Override
    public int write(ByteBuffer buffer) {
        hasReceivedData = true;
        // Returns whatever the assembler's consume reports for this buffer.
        return codec.consume(buffer);
    }

    public void probe() throws IOException, UnavailableFeedException, NoDataReceivedException {

        logger.debug("Start probing...");

        SelectableChannel input = context.getFeed().getStream();

        // Registers this object as the channel's sink, so feed bytes start arriving through write
        // until unjoin in the finally block.
        JoinedChannels joinedChannels = channelJoiner.join(input, this, null);

        try {
            startTimer();
            do {
                try {
                    synchronized (this) {
                        // Wakes on notifyAll from consumePacket or after 200 ms, so the timeout is
                        // checked at least five times a second.
                        this.wait(200);
                        if (isTimeUp()) {
                            if (!hasReceivedData) {
                                throw new NoDataReceivedException("No data received during probing.");
                            } else {
                                logger.debug("Time is up.");
                                // Data arrived but the state machine did not finish in time; it
                                // returns without setting a probe result.
                                return;
                            }
                        }
                    }
                } catch (InterruptedException ignored) {
                    // Interrupted when the feed's initializer is shut down: ends without a result.
                    Thread.currentThread().interrupt();
                    return;
                }
            } while (!probeDone.get());

            // Reached only after probeDone is set, so PIDs and target duration are filled.
            context.setProbeResult(extractProbeResult());
            logger.debug("Probing done.");
        } finally {
            if (joinedChannels != null) {
                channelJoiner.unjoin(joinedChannels);
            }
        }
    }

    ProbeResult extractProbeResult() {

        // This prober does not read frame rate, size or pixel format from the stream; it reports
        // -1 and "N/A" for them.
        final int fps = -1;
        final int height = -1;
        final int width = -1;
        final String pixelFormat = "N/A";

        return new ProbeResult(
                ProbeResult.ContainerType.MPEGTS,
                codecTypes,
                videoPid,
                klvPid,
                targetDuration,
                fps,
                pixelFormat,
                height,
                width,
                patPacket,
                pmtPacket);
    }

    private void startTimer() {
        startTime = SystemTimeProvider.getTime();
    }

    private boolean isTimeUp() {
        final long currentTime = SystemTimeProvider.getTime();
        final long interval = currentTime - startTime;
        return interval > (PROBE_TIMEOUT_SECONDS * 1000);
    }

    int getPmtPid() {
        return pmtPid;
    }

    private void setPmtPid(int programMapPID) {
        logger.debug("Found PMT PID: {}", programMapPID);
        this.pmtPid = programMapPID;
    }

    int getVideoPid() {
        return videoPid;
    }

    private void setVideoPid(int videoPID) {
        logger.debug("Found Video PID: {}", videoPID);
        this.videoPid = videoPID;
    }

    int getKlvPid() {
        return klvPid;
    }

    private void setKlvPid(int klvMetadataPID) {
        logger.debug("Found KLV metadata PID: {}", klvMetadataPID);
        this.klvPid = klvMetadataPID;
    }

    @Override
    public void consumePacket(final TsPacket packet) {
        switch (currentState){
            case WAITING_FOR_PAT:
                if(packet.isPat()){
                    processPatPacket(packet);
                }
                break;

            case WAITING_FOR_PMT:
                // isPmt is given the packet's PID, which it matches against the PMT PID taken from
                // the PAT.
                if(isPmt(packet.getHeader().getPid())) {
                    processPmtPacket(packet);
                }
                break;
            case WAITING_FOR_KEYFRAMES:
                // A key frame counts only on the chosen video PID and only if its PES header
                // carries a PTS, since the duration is computed from PTS.
                if(packet.getHeader().getPid() == getVideoPid() && H264Helpers.isKeyFramePacket(packet) && packet.getPesHeader().hasPtsFlag()) {
                    processKeyFrame(packet);
                }
                break;
            default: // Nothing
        }//switch(State)

        // Runs after every packet; once the duration is above 0, the next loop check in probe ends
        // the wait.
        checkIfDone();

        synchronized (this) {
            // Wakes probe at once instead of letting it wait out its 200 ms slice.
            this.notifyAll();
        }
    }

    private void processPatPacket(final TsPacket packet) {
        // Keep a copy of the original packet
        this.patPacket = TsPacket.of(ParserUtil.cloneRemainingByteBuffer(packet.getPacketBytes()));

        PatPacket pat = packet.getPatPacket();
        // Takes only the first program in the map's iteration order; any other programs are
        // ignored.
        for (final Map.Entry<Integer, Integer> x : pat.getProgramsToPids().entrySet()) {
            setPmtPid(x.getValue());
            break;
        }

        currentState = State.WAITING_FOR_PMT;
        logger.debug("Switching state to: WAITING_FOR_PMT");
    }

    private void processPmtPacket(final TsPacket packet) {
        // Keep a copy of the original packet
        this.pmtPacket = TsPacket.of(ParserUtil.cloneRemainingByteBuffer(packet.getPacketBytes()));

        PmtPacket pmt = packet.getPmtPacket();
        for (PmtPacket.Stream stream : pmt.getStreams()) {
            if(isVideo(stream.getStreamType())) {
                // PID 0 counts as unset here. With H.264 streams on PIDs 257 then 256, the lower
                // one, 256, is kept.
                if(getVideoPid() > 0) {
                    setVideoPid(Math.min(getVideoPid(), stream.getPid()));
                } else {
                    setVideoPid(stream.getPid());
                }
                // Added once per H.264 stream, so two video streams give two H264 entries.
                codecTypes.add(ProbeResult.CodecType.H264);
            } else if (isKlv(stream)) {
                // If several streams match, the last KLV stream in PMT order wins.
                this.setKlvPid(stream.getPid());
                codecTypes.add(ProbeResult.CodecType.KLV);
            }
        }

        currentState = State.WAITING_FOR_KEYFRAMES;
        logger.debug("Switching state to: WAITING_FOR_KEYFRAMES");
    }

    private void processKeyFrame(final TsPacket packet) {
        if (firstPts < 0) {
            firstPts = packet.getPesHeader().getPts();
            logger.debug("Found first key frame PTS: {}", firstPts);
        } else {
            logger.debug("Found second key frame PTS: {}", packet.getPesHeader().getPts());
            final long difference = packet.getPesHeader().getPts() - firstPts;
            // PTS runs on a 90 kHz clock. For example, key frames at PTS 900000 and 1080000 differ
            // by 180000, giving 180000 / 90000 = 2.0 seconds. If the difference is 0 or negative,
            // the state still becomes DONE, but checkIfDone never marks the probe done, so probe
            // runs until the timeout.
            targetDuration = difference / 90_000d;

            currentState = State.DONE;
            logger.debug("Switching state to: DONE");
        }
    }

    private void checkIfDone() {
        // probeDone is atomic because this thread writes it while the probe thread reads it.
        if (targetDuration > 0d) {
            probeDone.set(true);
        }
    }

    private boolean isPmt(int streamType) {
        return streamType == pmtPid;
    }

    private boolean isVideo(int streamType) {
        // Stream type 0x1B is H.264 video
        return streamType == 27;
    }

    private boolean isKlv(final PmtPacket.Stream stream) {
        final byte[] descriptor = stream.getDescriptor();
        // Needs at least six descriptor bytes, and bytes 2 to 5 must spell KLVA; a shorter
        // descriptor never counts as KLV.
        return descriptor.length >= 6 &&
                descriptor[2] == 'K' && descriptor[3] == 'L' &&
                descriptor[4] == 'V' && descriptor[5] == 'A';
    }

    @Override
    public boolean isOpen() {
        // Always reports open and close does nothing; the prober stops receiving data through
        // unjoin in probe.
        return true;
    }

    @Override
    public void close() throws IOException {
        // empty
    }
}
