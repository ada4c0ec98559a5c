package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.utils;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.settings.RTMPFeedDriverConstants;
import com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil;

/**
 * FeedValidator - Verify legal feed values.
 */
public class FeedValidator {

    // Private constructor
    private FeedValidator() {
    }

    /**
     * Verify that feed Id of correct type.
     *
     * @param feedId feed ID to validate
     * @param locale the locale to use
     * @throws InvalidFeedConfigurationException if validation failed
     */
    public static void validateId(String feedId, String locale) throws InvalidFeedConfigurationException {
        // Every validator here swaps the IllegalArgumentException for a localized
        // InvalidFeedConfigurationException, dropping the original message and cause. An invalid
        // id reports the generic failToCreateFeed text.
        try {
            ArgumentValidation.assertUuid("Id", feedId);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(
                    FeedValidator.class.getClassLoader(),
                    RTMPFeedDriverConstants.RESOURCE_BUNDLE_NAME,
                    "failToCreateFeed", locale));
        }
    }

    /**
     * Verify feed name.
     *
     * @param name   name to validate
     * @param locale the locale to use
     * @throws InvalidFeedConfigurationException if validation failed
     */
    public static void validateName(String name, String locale) throws InvalidFeedConfigurationException {
        try {
            // The template defaults the name to an empty string, so an unusable name is rejected
            // here and reported as invalidFeedName.
            ArgumentValidation.assertNotNullEmptyOrBlank("Name", name);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(
                    FeedValidator.class.getClassLoader(),
                    RTMPFeedDriverConstants.RESOURCE_BUNDLE_NAME,
                    "invalidFeedName", locale));
        }
    }

    /**
     * Verify host.
     *
     * @param host   host to validate
     * @param locale the locale to use
     * @throws InvalidFeedConfigurationException if validation failed
     */
    public static void validateHost(String host, String locale) throws InvalidFeedConfigurationException {
        try {
            // This check is separate from the HOST_REGEX used by the template, so the two can
            // accept different values.
            ArgumentValidation.assertIpOrHostname("Host", host);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(
                    FeedValidator.class.getClassLoader(),
                    RTMPFeedDriverConstants.RESOURCE_BUNDLE_NAME,
                    "invalidHost", locale));
        }
    }

    /**
     * Verify port.
     *
     * @param port   port  to validate
     * @param locale the locale to use
     * @throws InvalidFeedConfigurationException if validation failed
     */
    public static void validatePort(int port, String locale) throws InvalidFeedConfigurationException {
        try {
            // Port is a primitive int, so a null Integer fails with NullPointerException when the
            // caller unboxes it, before this check runs.
            ArgumentValidation.assertValidPort("Port", port);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(
                    FeedValidator.class.getClassLoader(),
                    RTMPFeedDriverConstants.RESOURCE_BUNDLE_NAME,
                    "invalidPort", locale));
        }
    }

    /**
     * Verify path.
     *
     * @param path   path info to validate
     * @param locale the locale to use
     * @throws InvalidFeedConfigurationException if validation failed
     */
    public static void validatePath(String path, String locale) throws InvalidFeedConfigurationException {
        try {
            // Only null is rejected here. An empty path passes, and the path format is defined
            // only by PATH_REGEX.
            ArgumentValidation.assertNotNull("Path", path);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(
                    FeedValidator.class.getClassLoader(),
                    RTMPFeedDriverConstants.RESOURCE_BUNDLE_NAME,
                    "invalidPath", locale));
        }
    }

    /**
     * Verify transcoding option.
     *
     * @param transcoding transcoding to validate
     * @param locale      the locale to use
     * @throws InvalidFeedConfigurationException if validation failed
     */
    public static void validateTranscoding(Transcoding transcoding, String locale)
            throws InvalidFeedConfigurationException {
        try {
            // A null value would otherwise throw NullPointerException in the switch of
            // FFmpegArgumentsHelper.setTranscoding.
            ArgumentValidation.assertNotNull("Transcoding", transcoding);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(
                    FeedValidator.class.getClassLoader(),
                    RTMPFeedDriverConstants.RESOURCE_BUNDLE_NAME,
                    "invalidTranscoding", locale));
        }
    }
}
