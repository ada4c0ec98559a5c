package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.settings;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOptionBuilder;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.UriPart;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.RTMPFeed;
import com.privivio.sitaware.tactical.comms.videoserver.util.ConfigurationUtil;
import com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Utility methods for retrieving RTMP configuration properties from a Feed and vice versa.
 * Note that this class acts as the single source of truth for default values and accepted values
 * for the settings configurations.
 */
public class RTMPConfigurationHandler {

    // Private constructor
    private RTMPConfigurationHandler() {
    }

    /**
     * Extract the RTMP configuration properties for a given RTMPFeed.
     *
     * @param feed the RTMPFeed to extract configurations from
     * @return the Collection of configurations
     */
    public static Collection<FeedConfigurationValue<?>> getFeedConfigurationValues(RTMPFeed feed) {
        // The protocol entry always carries the default scheme instead of a value read from the
        // feed, so every feed reports "rtmp". Keys match those used in getTemplate, so each value
        // lines up with its template field.
        Collection<FeedConfigurationValue<?>> result = new ArrayList<>();
        result.add(new FeedConfigurationValue<>(String.class, RTMPFeedDriverConstants.FEED_NAME_KEY,
                                                feed.getName()));
        result.add(new FeedConfigurationValue<>(String.class, RTMPFeedDriverConstants.PROTOCOL_KEY,
                                                RTMPFeedDriverConstants.PROTOCOL_DEFAULT_VALUE));
        result.add(new FeedConfigurationValue<>(String.class, RTMPFeedDriverConstants.HOST_KEY,
                                                feed.getHost()));
        result.add(new FeedConfigurationValue<>(Integer.class, RTMPFeedDriverConstants.PORT_KEY,
                                                feed.getPort()));
        result.add(new FeedConfigurationValue<>(String.class, RTMPFeedDriverConstants.PATH_KEY,
                                                feed.getPath()));
        result.add(new FeedConfigurationValue<>(Transcoding.class, RTMPFeedDriverConstants.TRANSCODING_KEY,
                                                feed.getTranscoding()));
        return result;
    }

    /**
     * Get the template used by the UI to render the configuration fields.
     * Default values wil be set.
     *
     * @return the FeedConfigurationOptions which describe the fields that needs
     * to be entered in order to successfully create an RTMP feed.
     */
    public static List<FeedConfigurationOption<?>> getTemplate(String locale) {
        // List order mirrors getFeedConfigurationValues. Protocol is given no sortOrder; the other
        // options use 0, 1, 2, 3 and 5.
        List<FeedConfigurationOption<?>> options = new ArrayList<>();
        options.add(buildFeedNameOption(locale));
        options.add(buildProtocolOption(locale));
        options.add(buildHostOption(locale));
        options.add(buildPortOption(locale));
        options.add(buildPathOption(locale));
        options.add(buildTranscodingOption(locale));
        return options;
    }

    /**
     * Build the feed name option.
     *
     * @return the feed name option
     */
    private static FeedConfigurationOption<String> buildFeedNameOption(String locale) {
        // The name defaults to empty and has no regex or required flag; checking the name is left
        // to FeedValidator.validateName.
        return new FeedConfigurationOptionBuilder<>(String.class)
                .key(RTMPFeedDriverConstants.FEED_NAME_KEY)
                .displayName(getTranslation(locale, RTMPFeedDriverConstants.FEED_NAME_KEY))
                .defaultValue("")
                .sortOrder(0)
                .build();
    }


    /**
     * Build the protocol option.
     *
     * @return the protocol option
     */
    private static FeedConfigurationOption<?> buildProtocolOption(String locale) {
        // The default is also the only valid value, which pins the URI scheme to "rtmp".
        return new FeedConfigurationOptionBuilder<>(String.class)
                .key(RTMPFeedDriverConstants.PROTOCOL_KEY)
                .displayName(getTranslation(locale, RTMPFeedDriverConstants.PROTOCOL_KEY))
                .uriPart(UriPart.SCHEME)
                .addValidValue(RTMPFeedDriverConstants.PROTOCOL_DEFAULT_VALUE)
                .defaultValue(RTMPFeedDriverConstants.PROTOCOL_DEFAULT_VALUE)
                .build();
    }


    /**
     * Build the host option.
     *
     * @return the the host option
     */
    private static FeedConfigurationOption<String> buildHostOption(String locale) {
        // HOST_REGEX matches either an empty string or a dotted IPv4 address such as the default
        // 127.0.0.1. Rejecting an empty host is left to the required flag.
        return new FeedConfigurationOptionBuilder<>(String.class)
                .key(RTMPFeedDriverConstants.HOST_KEY)
                .displayName(getTranslation(locale, RTMPFeedDriverConstants.HOST_KEY))
                .uriPart(UriPart.HOST)
                .required(true)
                .validationRegex(RTMPFeedDriverConstants.HOST_REGEX)
                .defaultValue(RTMPFeedDriverConstants.HOST_DEFAULT_VALUE)
                .sortOrder(1)
                .build();
    }


    /**
     * Build the port option.
     *
     * @return the port option
     */
    private static FeedConfigurationOption<Integer> buildPortOption(String locale) {
        // PORT_REGEX limits the value to 1-65535 with no leading zeros. The default is 1935.
        return new FeedConfigurationOptionBuilder<>(Integer.class)
                .key(RTMPFeedDriverConstants.PORT_KEY)
                .displayName(getTranslation(locale, RTMPFeedDriverConstants.PORT_KEY))
                .uriPart(UriPart.PORT)
                .required(true)
                .validationRegex(RTMPFeedDriverConstants.PORT_REGEX)
                .defaultValue(RTMPFeedDriverConstants.PORT_DEFAULT_VALUE)
                .sortOrder(2)
                .build();
    }


    /**
     * Build the path option.
     *
     * @return the path option
     */
    private static FeedConfigurationOption<String> buildPathOption(String locale) {
        // The path is optional: PATH_REGEX accepts an empty path or one starting with "/", e.g.
        // "/live/stream1".
        return new FeedConfigurationOptionBuilder<>(String.class)
                .key(RTMPFeedDriverConstants.PATH_KEY)
                .displayName(getTranslation(locale, RTMPFeedDriverConstants.PATH_KEY))
                .uriPart(UriPart.PATH)
                .validationRegex(RTMPFeedDriverConstants.PATH_REGEX)
                .defaultValue("")
                .sortOrder(3)
                .build();
    }



    /**
     * Build the transcoding option.
     *
     * @return the transcoding option
     */
    private static FeedConfigurationOption<Transcoding> buildTranscodingOption(String locale) {
        // AUTO is the default, and FFmpegArgumentsHelper.setTranscoding treats AUTO the same as
        // DISABLE, which copies the video stream.
        return new FeedConfigurationOptionBuilder<>(Transcoding.class)
                .key(RTMPFeedDriverConstants.TRANSCODING_KEY)
                .displayName(getTranslation(locale, RTMPFeedDriverConstants.TRANSCODING_KEY))
                .defaultValue(Transcoding.AUTO)
                .sortOrder(5)
                .build();
    }


    /**
     * Extract feed name from configuration.
     *
     * @param configurations the configurations
     * @return the feed name
     * @throws InvalidFeedConfigurationException if the value for key "feedName" could not be retrieved
     */
    public static String getFeedName(Collection<FeedConfigurationValue<?>> configurations)
            throws InvalidFeedConfigurationException {
        // The option is rebuilt only to hand the lookup its key, type and settings. The locale
        // changes nothing but the display name, so a fixed one is used here and in the other
        // getters.
        return ConfigurationUtil.getValueOrThrow(configurations, buildFeedNameOption("en-gb"));
    }


    /**
     * Extract host from configuration.
     *
     * @param configurations the configurations
     * @return the host
     * @throws InvalidFeedConfigurationException if the value for key "host" could not be retrieved
     */
    public static String getHost(Collection<FeedConfigurationValue<?>> configurations)
            throws InvalidFeedConfigurationException {
        return ConfigurationUtil.getValueOrThrow(configurations, buildHostOption("en-gb"));
    }


    /**
     * Extract port from configuration.
     *
     * @param configurations the configurations
     * @return the port
     * @throws InvalidFeedConfigurationException if the value for key "port" could not be retrieved
     */
    public static Integer getPort(Collection<FeedConfigurationValue<?>> configurations)
            throws InvalidFeedConfigurationException {
        return ConfigurationUtil.getValueOrThrow(configurations, buildPortOption("en-gb"));
    }


    /**
     * Extract path from configuration.
     *
     * @param configurations the configurations
     * @return the path suffix
     * @throws InvalidFeedConfigurationException if the value for key "path" could not be retrieved
     */
    public static String getPath(Collection<FeedConfigurationValue<?>> configurations)
            throws InvalidFeedConfigurationException {
        return ConfigurationUtil.getValueOrThrow(configurations, buildPathOption("en-gb"));
    }


    /**
     * Extract transcoding from configuration.
     *
     * @param configurations the configurations
     * @return the transcoding
     * @throws InvalidFeedConfigurationException if the value for key "transcoding" could not be retrieved
     */
    public static Transcoding getTranscoding(Collection<FeedConfigurationValue<?>> configurations)
            throws InvalidFeedConfigurationException {
        return ConfigurationUtil.getValueOrThrow(configurations, buildTranscodingOption("en-gb"));
    }


    /**
     * The bundle is looked up through this class's loader, so RTMPVideoMessages must be visible to
     * that loader.
     */
    private static String getTranslation(String locale, String translationKey) {
        return TranslationUtil.getTranslationForKey(
                RTMPConfigurationHandler.class.getClassLoader(),
                RTMPFeedDriverConstants.RESOURCE_BUNDLE_NAME,
                translationKey,
                locale);
    }
}
