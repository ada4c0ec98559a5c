package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.utils;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.UnavailableFeedException;
import com.privivio.sitaware.tactical.comms.videoserver.common.ArgsList;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDevice;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDeviceOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DisplayOption;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.SupportedCodecs;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.TranscodingLibrary;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.PIXEL_FMT;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.PREFERRED_TRANSCODER;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.VCODEC;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.FFmpegParsingConstants.DEFAULT_UNKNOWN;

/**
 * Helper class for retrieving the preferred arguments for DirectShow device with the specified FFmpeg parameters.
 */
public final class FFmpegArgumentsHelper {

    private static final Logger logger = LoggerFactory.getLogger(FFmpegArgumentsHelper.class);

    /**
     * Filled on the first getPreferredTranscoder call and reused for every later call and
     * provider. Only setPreferredTranscoder changes it.
     */
    private static TranscodingLibrary preferredLibrary;

    private FFmpegArgumentsHelper() {
    }

    /**
     * Gets the preferred options for a given device.
     *
     * @param device the device to get options for
     * @param ffmpegProvider the FFmpegProvider to use
     * @return the device's preferred options
     * @throws UnavailableFeedException If no device options can be determined
     */
    public static DirectShowDeviceOption getPreferredDeviceOptions(final DirectShowDevice device,
                                                                  final FFmpegProvider ffmpegProvider)
            throws UnavailableFeedException {

        // The first option whose vcodec is in SupportedCodecs wins. Otherwise the fallback is
        // used: the first option with a known vcodec, else the first option.
        DirectShowDeviceOption selectedOption = getOptionWithAcceptableCodec(device);
        DirectShowDeviceOption fallBackOption = getVCodecOrFirstOption(device);
        selectedOption = verifySelectedOption(selectedOption, fallBackOption, device, ffmpegProvider);

        return selectedOption;
    }

    /**
     * Returns the first matching option in device order, or null when none matches or the device
     * has no options.
     */
    private static DirectShowDeviceOption getOptionWithAcceptableCodec(final DirectShowDevice device) {
        for(DirectShowDeviceOption option : device.getOptions()) {
            Optional<SupportedCodecs> matchingCodec = SupportedCodecs.getSupportedCodecs()
                    .stream()
                    .filter(codec -> codec.getCodecOption().equals(option.getVcodec()))
                    .findAny();

            if(matchingCodec.isPresent()) {
                return option;
            }
        }

        return null;
    }

    /**
     * An option with a known but unsupported vcodec is preferred over one whose vcodec is unknown.
     */
    private static DirectShowDeviceOption getVCodecOrFirstOption(final DirectShowDevice device) {
        Optional<DirectShowDeviceOption> vCodecOption = device.getOptions().stream()
                .filter(directShowDeviceOption -> !DEFAULT_UNKNOWN.equals(directShowDeviceOption.getVcodec()))
                .findFirst();
        if(vCodecOption.isPresent()) {
            return vCodecOption.get();
        }

        //Use the first option.
        if(!device.getOptions().isEmpty()) {
            return device.getOptions().get(0);
        }

        return null;
    }

    private static DirectShowDeviceOption verifySelectedOption(final DirectShowDeviceOption selectedOption,
                                                               final DirectShowDeviceOption fallBackOption,
                                                               final DirectShowDevice device,
                                                               final FFmpegProvider ffmpegProvider)
            throws UnavailableFeedException {
        // Resolved before the branches, so the transcoder cache is filled even when a supported
        // option is returned.
        TranscodingLibrary selectedTranscoding = getPreferredTranscoder(ffmpegProvider);

        if(selectedOption != null) {
            return selectedOption;
        } else if(fallBackOption == null) {
            throw new UnavailableFeedException(
                    String.format("Could not create feed for DirectShow device with no options: Name: %s, UUID: %s",
                            device.getName(),
                            device.getUniqueName()));
        } else if(selectedTranscoding.equals(TranscodingLibrary.COPY)) {
            throw new UnavailableFeedException(
                    String.format("Could not create feed for DirectShow device '%s' with UUID '%s' %n"
                                    + "The device does not support any of the required codecs and transcoding is not available.",
                            device.getName(),
                            device.getUniqueName()));
        }

        return fallBackOption;
    }

    /**
     * Sets the input format arguments depending with the highest priority on vcodec and secondly on pixel_format. If
     * neither can be found based on the supplied options, nothing will be added.
     *
     * @param args the arguments to add the input format to
     * @param deviceOption the device option used for determining what the input is
     */
    public static void setInputFormat(final ArgsList args,
                                      final DirectShowDeviceOption deviceOption) {
        // vcodec takes precedence over pixel_format. When both are unknown, no input format
        // argument is added.
        if (!DEFAULT_UNKNOWN.equals(deviceOption.getVcodec())) {
            args.add(new String[] { VCODEC, deviceOption.getVcodec() });
        } else if(!DEFAULT_UNKNOWN.equals(deviceOption.getPixelFormat())) {
            args.add(new String[] { PIXEL_FMT, deviceOption.getPixelFormat() });
        } else {
            logger.warn("Could not determine input codec of pixel format");
        }
    }

    /**
     * Sets the preferred transcoding to what's best for the device option.
     *
     * @param args the arguments to add the transcoding to
     * @param deviceOption the best option for the device
     * @param transcoding the desired transcoding
     * @param ffmpegProvider the FFmpegProvider to use
     */
    public static void setTranscoding(final ArgsList args,
                                      final DirectShowDeviceOption deviceOption,
                                      final Transcoding transcoding,
                                      FFmpegProvider ffmpegProvider) {
        // A null transcoding throws NullPointerException here. AUTO copies the stream when the
        // codec is supported and transcodes otherwise.
        switch(transcoding) {
            case AUTO:
                if(hasSupportedCodec(deviceOption)) {
                    addNoTranscoder(args);
                } else {
                    addAvailableTranscoder(args, ffmpegProvider);
                }
                break;
            case ENABLE:
                addAvailableTranscoder(args, ffmpegProvider);
                break;
            case DISABLE:
                addNoTranscoder(args);
                break;
        }
    }

    private static void addAvailableTranscoder(final ArgsList args, FFmpegProvider ffmpegProvider) {
        // The preferred transcoder may be COPY when no encoder is available, so ENABLE then
        // behaves like DISABLE.
        args.add(new String[] {VCODEC, getPreferredTranscoder(ffmpegProvider).getLibraryName()});
    }

    private static void addNoTranscoder(final ArgsList args) {
        args.add(new String[] {VCODEC, TranscodingLibrary.COPY.getLibraryName()});
    }

    private static boolean hasSupportedCodec(final DirectShowDeviceOption deviceOption) {
        return SupportedCodecs.getSupportedCodecs()
                .stream()
                .anyMatch(supportedCodecs -> supportedCodecs.getCodecOption().equals(deviceOption.getVcodec()));
    }

    /**
     * Sets the preferred resolution and fps for the device depending on what the driver supports and prefers.
     *
     * @param args the arguments to add the values to
     * @param option the option to find the preferred values for
     * @param preferredDisplayValues the preferred display values for the device
     */
    public static void setPreferredResolutionAndFps(final ArgsList args,
                                                    final DirectShowDeviceOption option,
                                                    final DisplayOption preferredDisplayValues) {
        DisplayOption selectedOption = getPreferredResolution(option.getDisplayOptions(), preferredDisplayValues);

        // The result is null only when the option has no display options. In that case neither
        // -video_size nor -framerate is added.
        if(selectedOption != null) {
            args.add(new String[] {"-video_size", selectedOption.getResolution()});
            setBestFps(args, selectedOption, preferredDisplayValues);
        }
    }

    private static void setBestFps(final ArgsList args,
                                   final DisplayOption displayOption,
                                   final DisplayOption preferredDisplayValues) {
        // The preferred rate is capped by the option's maximum and then raised to its minimum, so
        // the minimum wins a conflict. For example, a 5–30 option with preference 25 gives 25, and
        // a 60–60 option with preference 30 gives 60.
        double selectedFps = Math.min(displayOption.getMaxFramerate(), preferredDisplayValues.getMaxFramerate());
        //Ensure that fps is within the currently selected option
        selectedFps = Math.max(selectedFps, displayOption.getMinFramerate());

        // String.valueOf on a double always has a decimal part, e.g. "25.0".
        args.add(new String[]{"-framerate", String.valueOf(selectedFps)});
    }

    private static DisplayOption getPreferredResolution(final List<DisplayOption> displayOptions,
                                                        final DisplayOption preferredDisplayValues) {
        DisplayOption best = null;
        // The preferred resolution must be "WIDTHxHEIGHT". Parse failures here are not caught and
        // propagate to the caller.
        String[] preferredRes = preferredDisplayValues.getResolution().split("x");
        int preferredWith = Integer.parseInt(preferredRes[0]);
        int preferredHeight = Integer.parseInt(preferredRes[1]);

        for(DisplayOption displayOption : displayOptions) {
            // The first option becomes the baseline without its resolution being parsed.
            if(best == null) {
                best = displayOption;
                continue;
            }

            try {
                String[] newRes = displayOption.getResolution().split("x");

                int newWidth = Integer.parseInt(newRes[0]);
                int newHeight = Integer.parseInt(newRes[1]);
                int currentWidth;
                int currentHeight;
                try {
                    String[] currentRes = best.getResolution().split("x");
                    currentWidth = Integer.parseInt(currentRes[0]);
                    currentHeight = Integer.parseInt(currentRes[1]);
                } catch (Exception e) {
                    //Replace a baseline with an unparsable resolution
                    best = displayOption;
                    continue;
                }

                if(isResolutionCloserToPreferred(newWidth, newHeight, currentWidth, currentHeight,
                        preferredWith, preferredHeight)) {
                    best = displayOption;
                }
            } catch (Exception e) {
                //Skip options with an unparsable resolution
            }
        }

        return best;
    }

    private static boolean isResolutionCloserToPreferred(int newWidth, int newHeight,
                                                         int bestWidth, int bestHeight,
                                                         int preferredWith, int preferredHeight) {
        double newDistance = getDistanceToPoint(newWidth, newHeight,
                preferredWith, preferredHeight);
        double oldDistance = getDistanceToPoint(bestWidth, bestHeight,
                preferredWith, preferredHeight);

        // The comparison is strict, so on a tie the earlier option is kept. For example, with
        // 1280x720 preferred, 640x480 (distance about 683.5) beats 1920x1080 (about 734.3).
        return newDistance < oldDistance;
    }

    private static double getDistanceToPoint(int x1, int y1, int x2, int y2) {
        // Euclidean distance in pixels between the two resolutions.
        return Math.sqrt(Math.pow((double) x2 - x1, 2) + Math.pow((double) y2 - y1, 2));
    }

    /**
     * Gets the preferred transcoder depending on system and drivers.
     *
     * @return the preferred transcoder
     */
    public static TranscodingLibrary getPreferredTranscoder(FFmpegProvider ffmpegProvider) {
        if(preferredLibrary != null) {
            return preferredLibrary;
        }

        // PREFERRED_TRANSCODER is used when available. Otherwise the first non-COPY encoder is
        // chosen, and COPY is the result only when no encoder exists.
        if(ffmpegProvider.getAvailableTranscoders().contains(PREFERRED_TRANSCODER)) {
            preferredLibrary = PREFERRED_TRANSCODER;
        } else {
            Optional<TranscodingLibrary> library =  ffmpegProvider.getAvailableTranscoders()
                    .stream()
                    .filter(transcodingLibrary -> !transcodingLibrary.equals(TranscodingLibrary.COPY))
                    .findFirst();
            preferredLibrary = library.orElse(TranscodingLibrary.COPY);
        }

        return preferredLibrary;
    }

    /**
     * Sets the preferred transcoder.
     *
     * @param library the preferred library
     */
    static void setPreferredTranscoder(TranscodingLibrary library) {
        // Package-private, so it can replace the cached choice. Passing null makes the next
        // getPreferredTranscoder call recompute it.
        preferredLibrary = library;
    }
}
