package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.utils;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.common.ArgsList;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.settings.RTMPFeedDriverConstants;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.TranscodingLibrary;

import java.util.Optional;

/**
 * Helper class that constructs RTMP specific FFmpeg arguments.
 */
public final class FFmpegArgumentsHelper {

    /**
     * Cached for the life of the class once resolved, so later changes in the available
     * transcoders are not seen.
     */
    private static TranscodingLibrary preferredLibrary;

    // Private constructor
    private FFmpegArgumentsHelper() {
    }


    /**
     * Set the transcoding FFmpeg arguments to use.
     *
     * @param args           the args list
     * @param transcoding    transcoding to use
     * @param ffmpegProvider the ffmpegProvider for extracting transcoder info
     */
    public static void setTranscoding(ArgsList args, Transcoding transcoding, FFmpegProvider ffmpegProvider) {
        // Only ENABLE re-encodes; AUTO and DISABLE both copy the video stream. A null transcoding
        // throws NullPointerException at the switch.
        switch (transcoding) {
            case ENABLE:
                addAvailableTranscoder(args, ffmpegProvider);
                break;
            case AUTO:
            case DISABLE:
                addNoTranscoder(args);
                break;
            default:
                // Do nothing
                break;
        }
    }


    private static void addAvailableTranscoder(ArgsList args, FFmpegProvider ffmpegProvider) {
        // This can still be the COPY library when no encoder is available.
        args.add(new String[]{RTMPFeedDriverConstants.VCODEC, getPreferredTranscoder(ffmpegProvider).getLibraryName()});
    }

    private static void addNoTranscoder(ArgsList args) {
        args.add(new String[]{RTMPFeedDriverConstants.VCODEC, TranscodingLibrary.COPY.getLibraryName()});
    }

    /**
     * Performs lazy extraction of transcoder info.
     *
     * @param ffmpegProvider the provider to use during extraction of transcoder info
     * @return the preferred transcoder if available, else the first available non-copy transcoder, else COPY
     */
    public static TranscodingLibrary getPreferredTranscoder(FFmpegProvider ffmpegProvider) {
        // The provider passed on the first call decides the result for all later callers.
        if (preferredLibrary != null) {
            return preferredLibrary;
        }

        if (ffmpegProvider.getAvailableTranscoders()
                          .contains(RTMPFeedDriverConstants.PREFERRED_TRANSCODER)) {
            preferredLibrary = RTMPFeedDriverConstants.PREFERRED_TRANSCODER;
        } else {
            // Falls back to the first non-copy library in the provider's order, and otherwise to
            // COPY, so ENABLE degrades to stream copy.
            Optional<TranscodingLibrary> library = ffmpegProvider.getAvailableTranscoders()
                                                                 .stream()
                                                                 .filter(transcodingLibrary -> !transcodingLibrary
                                                                         .equals(TranscodingLibrary.COPY))
                                                                 .findFirst();
            preferredLibrary = library.orElse(TranscodingLibrary.COPY);
        }
        return preferredLibrary;
    }

    /**
     * Allows testing the behaviour of the class - not to be public.
     *
     * @param library TranscodingLibrary to use as preferred library
     */
    static void setPreferredTranscoder(TranscodingLibrary library) {
        // Passing null clears the cache, so the next lookup resolves again.
        preferredLibrary = library;
    }

}
