/*
 * Immutable record of what a feed probe found: container, codec list, video and KLV PIDs,
 * key-frame interval, picture details and the PAT and PMT packets. Consumers query it through
 * getters, plus two views over the codec list: hasMetadata and getVideoType. Fields a prober could
 * not determine hold whatever it passed in, such as -1 or "N/A" from FeedProberImpl.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.probing;

import com.privivio.sitaware.tactical.comms.videoserver.common.mpegts.TsPacket;

import java.util.List;

/**
 * Contains the result of a probe of a video feed.
 * This is filled by calling the <code>probe()</code> method on a {@link FeedProberImpl} instance.
 */
public class ProbeResult {

    private final ContainerType type;
    /**
     * Kept as the caller's own list, one entry per detected stream, so duplicates such as two H264
     * entries are possible.
     */
    private final List<CodecType> streams;

    private final int videoPid;
    private final int klvPid;

    /**
     * In seconds. FeedProberImpl stores it only when it is above 0, computed from the PTS gap
     * between two key frames.
     */
    private final double keyframeInterval;

    private final int framesPerSecond;

    private final String pixelFormat;
    private final int height;
    private final int width;

    /**
     * The PAT and PMT that produced these PIDs; FeedProberImpl keeps the first of each it saw.
     */
    private final TsPacket patPacket;
    private final TsPacket pmtPacket;

    public enum ContainerType {
        MPEGTS
    }

    public enum CodecType {
        H264, MPEG2VIDEO, HEVC, KLV,
    }

    public ProbeResult(final ContainerType type,
                       final List<CodecType> streams,
                       final int videoPid,
                       final int klvPid,
                       final double keyframeInterval,
                       final int fps,
                       final String pixelFormat,
                       final int height,
                       final int width,
                       final TsPacket patPacket,
                       final TsPacket pmtPacket) {
        this.type = type;
        this.streams = streams;
        this.videoPid = videoPid;
        this.klvPid = klvPid;
        this.keyframeInterval = keyframeInterval;
        this.framesPerSecond = fps;
        this.pixelFormat = pixelFormat;
        this.height = height;
        this.width = width;
        this.patPacket = patPacket;
        this.pmtPacket = pmtPacket;
    }

    public ContainerType getType() {
        return type;
    }

    public List<CodecType> getStreams() {
        return streams;
    }

    public int getVideoPid() {
        return videoPid;
    }

    public int getKlvPid() {
        return klvPid;
    }

    /**
     * Returns the keyframe interval in seconds.
     * @return the duration between two keyframes in seconds.
     */
    public double getKeyframeInterval() {
        return keyframeInterval;
    }

    public int getFramesPerSecond() {
        return framesPerSecond;
    }

    public String getPixelFormat() {
        return pixelFormat;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * True when any stream in the list is KLV, whether or not klvPid was set.
     */
    public boolean hasMetadata() {
        return streams.contains(CodecType.KLV);
    }

    public TsPacket getPatPacket() {
        return patPacket;
    }

    public TsPacket getPmtPacket() {
        return pmtPacket;
    }


    /**
     * Picks by fixed priority H264, then MPEG2VIDEO, then HEVC, whatever the list order; for
     * example, [KLV, HEVC, H264] gives H264.
     */
    public CodecType getVideoType() {
        if (streams.contains(CodecType.H264)) {
            return CodecType.H264;
        } else if (streams.contains(CodecType.MPEG2VIDEO)) {
            return CodecType.MPEG2VIDEO;
        } else if (streams.contains(CodecType.HEVC)) {
            return CodecType.HEVC;
        } else {
            // The list holds no video codec, so callers must handle null.
            return null;
        }
    }

    @Override
    public String toString() {
        // Includes the PAT and PMT packets through their own toString.
        return "ProbeResult{" +
                "type=" + type +
                ", streams=" + streams +
                ", videoPid=" + videoPid +
                ", klvPid=" + klvPid +
                ", keyframeInterval=" + keyframeInterval +
                ", framesPerSecond=" + framesPerSecond +
                ", pixelFormat='" + pixelFormat + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", patPacket=" + patPacket +
                ", pmtPacket=" + pmtPacket +
                '}';
    }
}
