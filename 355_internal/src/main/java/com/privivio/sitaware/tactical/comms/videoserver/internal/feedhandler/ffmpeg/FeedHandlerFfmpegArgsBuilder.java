package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.ForwardingConfiguration;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.ForwardingProfile;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.ProbeResult;
import com.privivio.sitaware.tactical.comms.videoserver.settings.VideoServerSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.math.Fraction;

/**
 * Responsible for building an argument list for ffmpeg, depending on compile- and runtime parameters.
 *
 */
public class FeedHandlerFfmpegArgsBuilder {
    /**
     * ffmpeg replaces %d with the segment number; these files are kept or pruned by name against
     * playlist.m3u8.
     */
    private static final String VIDEO_SEGMENT_NAME = "part%d.ts";
    /**
     * Keyframe interval for NVENC when the frame rate is outside 1 to 99.
     */
    private static final int DEFAULT_GOP = 30;
    /**
     * Bitrate bounds and default are in kbit/s, written with a "k" suffix.
     */
    private static final int MIN_BITRATE = 500;
    private static final int MAX_BITRATE = 50000;
    private static final int DEFAULT_BITRATE = 5000;

    private FeedHandlerFfmpegArgsBuilder() {
    }

    /**
     * Helper class, to make FFmpeg commands built with this builder readable.
     * Lets you add several args in one call.
     */
    private static class ArgsList extends ArrayList<String> {

        /**
         * Adds each given argument to the args list, in order.
         *
         * @param args
         */
        public void add(String... args) {
            // A single String resolves to ArrayList.add(String), which has the same effect.
            Collections.addAll(this, args);
        }

        /**
         * An empty list adds nothing, so a decoder or encoder with no matching case leaves the
         * args unchanged.
         */
        public void add(ArgsList args) {
            addAll(args);
        }
    }

    /**
     * ffmpeg applies options to the next input or output named after them, so the order of these
     * calls is part of the command: decoder options must precede "-i", and each output's options
     * precede its target. The ffmpeg binary must stay the first element.
     */
    static List<String> buildFFmpegArgs(VideoServerCentral central, FeedContext context, String ffmpegPathToFeedOut, String ffmpegPathToMetadataIn) {

        ProbeResult stream = context.getProbeResult();

        ArgsList args = new ArgsList();
        args.add(central.getFFmpegPath());

        // Overwrites existing output files without prompting, since nothing answers ffmpeg's
        // questions.
        args.add("-y");

        // Pass frames through with their timestamps, so FFmpeg neither duplicates nor drops frames to fit a certain framerate
        args.add("-vsync", "passthrough");

        // Hardware decoding arguments
        if (shouldTranscodeFeed(context)) {
            // NONE has no case here, so software transcoding adds no decoder args.
            switch (central.getHwTranscodingTechnology()) {
                case INTEL_QUICK_SYNC:
                    args.add(getQuickSyncDecoder(stream.getVideoType()));
                    break;
                case NVIDIA_NVENC:
                    // The profiles decide whether cuvid hardware acceleration can be used; without
                    // a forwarding configuration none scale.
                    ForwardingProfile[] profiles = context.hasForwardingConfiguration() ?
                            context.getForwardingConfiguration().getProfiles() : new ForwardingProfile[0];
                    args.add(getNvidiaDecoder(stream.getVideoType(), stream.getPixelFormat(), profiles));
                    break;
            }
        }

        // Input
        args.add("-i", ffmpegPathToFeedOut);

        if (stream.hasMetadata()) {
            // Copies the data stream of input 0 unchanged to the metadata socket joined in
            // FeedHandlerFfmpeg.
            args.add("-map", "0:d");
            args.add("-codec", "copy");
            args.add("-f", "data");
            args.add(ffmpegPathToMetadataIn);
        }

        //Forwarding Streams (Optional)
        if(context.hasForwardingConfiguration()){
            ForwardingConfiguration configuration = context.getForwardingConfiguration();

            for(ForwardingProfile profile : configuration.getProfiles()){
                // Skip the first four seconds of the input
                args.add("-ss", "4");
                // Each profile is its own RTP output with its own mapping and codec options.
                args.add("-map", "0");
                args.add("-an"); // No audio needed
                args.add("-codec", "copy");

                // An encoder added here comes after -codec copy, so its -vcodec takes over for
                // video while other streams stay copied.
                if(shouldTranscodeForwardingProfile(context, profile)) {
                    // Used only to size the bitrate. intValue truncates: 2/3 of 1081 is 720.67,
                    // giving 720.
                    int scaledHeightForProfile = profile.getScaling()
                            .multiplyBy(Fraction.getFraction(stream.getHeight(), 1))
                            .intValue();

                    //Set gop, bitrate and pixelformat based on given resolution
                    args.add(getEncoder(central.getHwTranscodingTechnology(),
                            stream.getFramesPerSecond(),
                            scaledHeightForProfile, central.getHlsSegmentTargetLength()));
                }

                if(isScalingRequired(profile)){
                    // Fraction.toString gives e.g. "1/2", so the filter reads scale=-2:1/2*ih; -2
                    // keeps the aspect ratio with an even width.
                    args.add("-vf", "scale=-2:" + profile.getScaling().toString() + "*ih");

                }

                args.add("-f", "rtp_mpegts");
                args.add("srtp://" + profile.getMulticastGroup() + ":" + configuration.getPort() + "?ttl=" + configuration.getTtl());
            }
        }

        // Output
        // Skip the first four seconds of the input
        args.add("-ss", "4");
        args.add("-map", "0"); // Map all streams from input to output
        // The HLS output is always the last one and writes playlist.m3u8.
        args.add("-an"); // Deactivate audio

        args.add("-codec", "copy");

        // Mark the initial packet of each stream as a discontinuity
        args.add("-hls_ts_options", "mpegts_flags=initial_discontinuity");

        // Transcode to h264 if required
        if(shouldTranscodeFeed(context)) {
            // Uses the full source height; forwarding outputs use their scaled height.
            args.add(getEncoder(central.getHwTranscodingTechnology(), stream.getFramesPerSecond(), stream.getHeight(), central.getHlsSegmentTargetLength()));
        }

        // The same length sets the NVENC keyframe interval, so each segment can start on a
        // keyframe.
        args.add("-hls_time", String.valueOf(central.getHlsSegmentTargetLength()));
        args.add("-hls_init_time", "0");
        args.add("-hls_list_size", String.valueOf(central.getHlsListSize()));

        args.add("-hls_flags", "+delete_segments");
        // Resumes an existing playlist.m3u8, which FeedHandlerFfmpeg keeps on stop() and prunes at
        // construction.
        args.add("-hls_flags", "+append_list");
        args.add("-hls_flags", "+omit_endlist");
        args.add("-hls_segment_filename", VIDEO_SEGMENT_NAME);
        args.add("-max_muxing_queue_size", "1024");
        // Relative to the feed folder set as working directory; FeedHandlerFfmpeg reads this same
        // name.
        args.add("playlist.m3u8");

        return args;
    }

    /**
     * Create an input video decoder with Quick Sync (QSV) support.  <br>
     * See <a href="https://www.ffmpeg.org/ffmpeg-codecs.html#QSV-Decoders">the QSV section on the FFmpeg website</a>.
     *
     * @param codecType The input mpegts codec type.
     * @return the decoder.
     */
    private static ArgsList getQuickSyncDecoder(ProbeResult.CodecType codecType) {
        // Codecs other than MPEG-2 and H.264 add nothing and leave the decoder to ffmpeg.
        ArgsList args = new ArgsList();

        switch (codecType) {
            case MPEG2VIDEO:
                args.add("-vcodec", "mpeg2_qsv");
                break;
            case H264:
                args.add("-vcodec", "h264_qsv");
                break;
        }

        return args;
    }

    /**
     * Create an input video decoder with Nvidia HW accelerated support from an arbitrary input codec. <br>
     * See <a href="https://www.ffmpeg.org/ffmpeg-codecs.html#NVENC-1">the NVENC section on the FFmpeg website</a>. <br>
     *
     * @param codecType The input video codec.
     * @param pixFormat The input video pixel format.
     * @return the decoder.
     */
    private static ArgsList getNvidiaDecoder(ProbeResult.CodecType codecType, String pixFormat, ForwardingProfile[] profiles) {
        // pixFormat must not be null. Formats without "420" add nothing; with 420 a cuvid decoder
        // is chosen for MPEG-2, H.264 or HEVC, but -hwaccel cuvid only when no profile scales.
        ArgsList args = new ArgsList();

        // HW accelerated decoding only used with 420 pixel formats
        if (pixFormat.contains("420")) {

            if (!isScalingRequired(profiles)) {
                args.add("-hwaccel", "cuvid");
            }

            if (codecType.equals(ProbeResult.CodecType.MPEG2VIDEO)) {
                args.add("-vcodec", "mpeg2_cuvid");
            } else if (codecType.equals(ProbeResult.CodecType.H264)) {
                args.add("-vcodec", "h264_cuvid");
            } else if (codecType.equals(ProbeResult.CodecType.HEVC)) {
                args.add("-vcodec", "hevc_cuvid");
            }
        }

        return args;
    }

    /**
     * Create a video encoder with no HW acceleration (x264), with Intel Quick Sync (QSV) support, or with Nvidia NVENC. <br>
     * See <a href="https://www.ffmpeg.org/ffmpeg-codecs.html#QSV-Decoders">the QSV section on the FFmpeg website</a>
     * and <a href="https://www.ffmpeg.org/ffmpeg-codecs.html#QSV-Encoders">the QSV section on the FFmpeg website</a>.
     *
     * @param transcodingTechnology The hardware transcoder used.
     * @param fps The number of frames per second of the video stream, for transcoding.
     * @param height The height of the stream in pixels, used to estimate optimal bit rate.
     *
     * @return the encoder.
     */
    private static ArgsList getEncoder(VideoServerSettings.HardwareTranscodingTechnology transcodingTechnology, int fps, int height, int hlsSegmentTargetLength) {
        // The segment length and bitrate only matter for NVENC; Quick Sync gets just the codec.
        ArgsList args = new ArgsList();

        switch (transcodingTechnology) {
            case NONE:
                args.add("-vcodec", "libx264");
                args.add("-pix_fmt", "yuv420p");
                args.add("-level:v", "3.0");
                // Every frame is a key frame
                args.add("-g", "1");
                break;
            case INTEL_QUICK_SYNC:
                args.add("-vcodec", "h264_qsv");
                break;
            case NVIDIA_NVENC:
                args.add("-vcodec", "h264_nvenc");
                args.add("-g", getOptimalKeyFrameRate(fps, hlsSegmentTargetLength));
                args.add("-preset", "slow");
                args.add("-profile", "high");
                args.add("-rc", "vbr_hq");
                args.add("-b:v", getOptimalBitrate(height));
                break;
        }

        return args;
    }

    private static String getOptimalKeyFrameRate(int fps, int targetSegmentLength) {
        // Example: 25 fps with 2 s segments gives a GOP of 50, one keyframe per segment; 0 fps or
        // 120 fps give 30.
        return String.valueOf((fps > 0 && fps < 100) ? fps * targetSegmentLength : DEFAULT_GOP);
    }

    /**
     * Rough approximation of the optimal bit rate for a vertical resolution.
     *
     * @param height - The height of the video stream in pixels
     * @return An estimate of the optimal bit rate for transcoding for a specific vertical resolution in kbits per second
     */
    private static String getOptimalBitrate(int height) {
        // Height 0 or below gives 5000k. Example: 720 gives 4043.52 − 1466.208 + 619.8 ≈ 3197, so
        // "3197k"; 144 gives about 488, raised to 500k.
        long optimalBitrate = DEFAULT_BITRATE;

        if (height > 0) {
            optimalBitrate = Math.round(0.0078 * Math.pow(height, 2) - 2.0364 * height + 619.8); // 4k (2160 p) -> 32 613, 1080 p -> 7 518
            optimalBitrate = Math.min(optimalBitrate, MAX_BITRATE);
            optimalBitrate = Math.max(optimalBitrate, MIN_BITRATE);
        }

        return Long.toString(optimalBitrate) + "k";
    }

    private static boolean isScalingRequired(ForwardingProfile profile){
        // Check if scaling is not one.
        return !Fraction.ONE.equals(profile.getScaling());
    }

    private static boolean isScalingRequired(ForwardingProfile[] profiles){
        // An empty array needs no scaling.
        return Arrays.stream(profiles).anyMatch(FeedHandlerFfmpegArgsBuilder::isScalingRequired);
    }

    private static boolean shouldTranscodeForwardingProfile(FeedContext context, ForwardingProfile profile){
        // A profile is transcoded when the feed forces it, when the source is not H.264 whatever
        // the transcode setting, or when the profile scales.
        return ((context.getFeed().transcode() == Transcoding.ENABLE) || criteriasForAutoTranscoding(context) || isScalingRequired(profile));
    }

    private static boolean shouldTranscodeFeed(FeedContext context){
        // The main output is transcoded when forced, or under AUTO when the source is not H.264.
        return ((context.getFeed().transcode() == Transcoding.ENABLE) ||
                ((context.getFeed().transcode() == Transcoding.AUTO) && criteriasForAutoTranscoding(context)));
    }

    private static boolean criteriasForAutoTranscoding(FeedContext context) {
        // Only the video codec is checked; any type other than H.264 qualifies.
        return (context.getProbeResult().getVideoType() != ProbeResult.CodecType.H264);
    }
}
