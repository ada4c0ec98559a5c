/*
 * Probes a feed by piping its stream into an ffprobe child process through a local server socket,
 * then parsing the printed format and stream blocks into a ProbeResult that is stored on the feed
 * context. probe() joins the feed's channel to a new socket through the channel joiner, whose
 * status callback records whether any data was read and kills ffprobe on a stream error. ffprobe
 * is started on the socket's path and given up to TIMEOUT seconds; then the channels are unjoined,
 * the destination is closed and a still-running process is killed. Standard output is gathered by
 * the inner handler into a buffer that is parsed only after that wait.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.probing.ffprobe;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerConstants;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.JoinedChannels;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.StreamStatus;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.FeedProber;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.FeedProberImpl;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.NoDataReceivedException;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.ProbeResult;
import com.zaxxer.nuprocess.NuProcess;
import com.zaxxer.nuprocess.NuProcessBuilder;
import com.zaxxer.nuprocess.codec.NuAbstractCharsetHandler;

import java.io.IOException;
import java.io.StringReader;
import java.nio.CharBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.ServerSocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedProberFfprobe implements FeedProber {
    private static final Logger logger = LoggerFactory.getLogger(FeedProberFfprobe.class);
    /**
     * The reluctant group captures the text between a [FORMAT] marker and the next [/FORMAT]; it
     * is compiled with DOTALL so the match can span the block's lines.
     */
    private static final String FORMAT_REGEX = Pattern.quote("[FORMAT]") + "(.*?)" + Pattern.quote("[/FORMAT]");
    private static final String STREAM_REGEX = Pattern.quote("[STREAM]") + "(.*?)" + Pattern.quote("[/STREAM]");
    private static final String FORMAT_KEY = "format_name";
    private static final String CODEC_KEY = "codec_name";
    private static final String FPS_KEY = "r_frame_rate";
    private static final String PIXEL_FORMAT_KEY = "pix_fmt";
    private static final String HEIGHT_KEY = "height";
    private static final String WIDTH_KEY = "width";
    /**
     * Seconds that probe waits for ffprobe to exit before cleaning up.
     */
    private static final long TIMEOUT = 60;

    private final VideoServerCentral central;
    private final FeedContext context;
    private final ChannelJoiner channelJoiner;
    /**
     * Null until probe starts the process, so every use goes through isFfprobeRunning.
     */
    private NuProcess ffprobe;

    public FeedProberFfprobe(VideoServerCentral central, FeedContext context, ChannelJoiner channelJoiner) {
        this.central = central;
        this.context = context;
        this.channelJoiner = channelJoiner;
        logger.debug("Starting {}", FeedProberImpl.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void probe() throws IOException, UnavailableFeedException, NoDataReceivedException {
        SelectableChannel streamFromFeed = context.getFeed().getStream();
        ServerSocketChannel streamToFfprobe = central.getVideoSocketFactory().createSocket();
        // Set by the joiner's status callback and read after ffprobe finishes; if it is still
        // false, probe throws NoDataReceivedException.
        AtomicBoolean receivedData = new AtomicBoolean(false);
        JoinedChannels joinedChannels = channelJoiner.join(streamFromFeed, streamToFfprobe, status -> {
            if (status == StreamStatus.DATA_READ) {
                receivedData.set(true);
            } else if (status == StreamStatus.ERROR) {
                // The guard covers a callback that fires before ffprobe is assigned below, or
                // after the process has already exited.
                if (isFfprobeRunning()) {
                    ffprobe.destroy(true);
                }
            }
        });

        // The arguments are the ffprobe executable, the path by which ffmpeg reaches the socket,
        // and flags that print the format and per-stream sections.
        NuProcessBuilder pb = central.getNuProcessBuilderFactory().createNuProcessBuilder(Arrays.asList(central.getFFprobePath(), central.getVideoSocketFactory().getFFmpegPathTo(streamToFfprobe), "-show_format", "-show_streams"));
        StringBuilder stdout = new StringBuilder();
        // The listener is set on the builder before start so that output from the very first read
        // is captured.
        pb.setProcessListener(new FFprobeProcessHandler(stdout));
        ffprobe = pb.start();
        try {
            // Returns on exit or on timeout; an interrupt restores the thread's flag and falls
            // through to the cleanup instead of propagating.
            ffprobe.waitFor(TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // Copying is stopped before the destination socket is closed, and the process is killed
        // only if it outlived the wait.
        channelJoiner.unjoin(joinedChannels);
        joinedChannels.closeDestination();
        if (isFfprobeRunning()) {
            ffprobe.destroy(true);
        }

        // This check runs after cleanup, so the socket and process are released on this path too.
        if (!receivedData.get()) {
            throw new NoDataReceivedException("No data received during probing");
        }

        ProbeResult result = parseFfprobeOutput(stdout.toString());
        context.setProbeResult(result);
    }

    private boolean isFfprobeRunning() {
        return ffprobe != null && ffprobe.isRunning();
    }

    /**
     * Each block's lines are read as key=value pairs through Properties. For example, a stream
     * block with codec_name naming a supported video CodecType and r_frame_rate=30000/1001 yields
     * that codec and an fps of 30.
     */
    ProbeResult parseFfprobeOutput(String output) throws IOException {
        ProbeResult.ContainerType type = null;
        Pattern formatBlockPattern = Pattern.compile(FORMAT_REGEX, Pattern.DOTALL);
        Matcher formatMatcher = formatBlockPattern.matcher(output);
        if (formatMatcher.find()) {
            Properties p = new Properties();
            p.load(new StringReader(formatMatcher.group(1)));
            try {
                // The name is upper-cased to match the enum constants; a name with no constant
                // leaves the type null.
                type = ProbeResult.ContainerType.valueOf(p.getProperty(FORMAT_KEY).toUpperCase());
            } catch (IllegalArgumentException e) {
                // unknown container type, left as null
            }
        }

        Pattern streamBlockPattern = Pattern.compile(STREAM_REGEX, Pattern.DOTALL);
        Matcher streamMatcher = streamBlockPattern.matcher(output);
        List<ProbeResult.CodecType> codecTypes = new ArrayList<>();
        // A value of -1 or "N/A" means the value was not found in the output.
        int fps = -1;
        int height = -1;
        int width = -1;
        int videoPid = -1;
        int klvPid = -1;
        double keyFrameInterval = -1;
        String pixelFormat = "N/A";

        // Each stream block adds exactly one codec entry, null for unknown codecs. Among supported
        // video streams, later blocks overwrite the values taken from earlier ones.
        while (streamMatcher.find()) {
            Properties p = new Properties();
            p.load(new StringReader(streamMatcher.group(1)));

            ProbeResult.CodecType codecType = null;
            try {
                codecType = ProbeResult.CodecType.valueOf(p.getProperty(CODEC_KEY).toUpperCase());
            } catch (IllegalArgumentException e) {
                // unknown codec, recorded as null
            }
            codecTypes.add(codecType);

            if (VideoServerConstants.SUPPORTED_VIDEO_CODECS.contains(codecType)) {
                String fpsValue = p.getProperty(FPS_KEY);
                if (fpsValue != null) {
                    String[] fraction = fpsValue.split("/");
                    if (fraction.length == 2) {
                        try {
                            int numerator = Integer.parseInt(fraction[0]);
                            int denominator = Integer.parseInt(fraction[1]);
                            // 30000/1001 gives 29.97, which rounds to 30. A 0/0 rate gives NaN,
                            // which rounds to 0 and is rejected below.
                            int result = Math.round((float)numerator / denominator);
                            // Only rates from 1 to 99 are kept; anything else leaves the previous
                            // fps.
                            if (result > 0 && result < 100) {
                                fps = result;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                String pixelFormatValue = p.getProperty(PIXEL_FORMAT_KEY);
                if (pixelFormatValue != null) {
                    pixelFormat = pixelFormatValue;
                }

                String heightValue = p.getProperty(HEIGHT_KEY);
                try {
                    // parseInt also throws NumberFormatException on a missing (null) value, so a
                    // missing or non-numeric height keeps the previous value.
                    height = Integer.parseInt(heightValue);
                } catch (NumberFormatException e) {
                }

                String widthValue = p.getProperty(WIDTH_KEY);
                try {
                    width = Integer.parseInt(widthValue);
                } catch (NumberFormatException e) {
                }
            }
        }

        return new ProbeResult(type, codecTypes, videoPid, klvPid, keyFrameInterval, fps, pixelFormat, height, width, null, null);
    }

    /**
     * Decodes the process output with the platform default charset; stdout is appended to the
     * buffer passed in, while stderr is only traced.
     */
    private class FFprobeProcessHandler extends NuAbstractCharsetHandler {
        private final StringBuilder stdout;

        protected FFprobeProcessHandler(StringBuilder stdout) {
            super(Charset.defaultCharset());
            this.stdout = stdout;
        }

        @Override
        protected void onStdoutChars(CharBuffer buffer, boolean closed, CoderResult coderResult) {
            logger.trace("FFprobe[{}}]: {}", context, buffer);
            stdout.append(buffer);
            // Moving the position to the limit marks these characters consumed, so the handler
            // does not hand them back on the next callback.
            buffer.position(buffer.limit());
        }

        @Override
        protected void onStderrChars(CharBuffer buffer, boolean closed, CoderResult coderResult) {
            logger.trace("FFprobe[{}}]: {}", context, buffer);
            buffer.position(buffer.limit());
        }
    }
}
