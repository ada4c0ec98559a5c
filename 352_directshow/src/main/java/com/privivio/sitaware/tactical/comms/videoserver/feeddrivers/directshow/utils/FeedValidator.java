package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.utils;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;

import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNull;
import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNullEmptyOrBlank;
import static com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil.getTranslationForKey;

/**
 * Static checks that turn IllegalArgumentException from the argument assertions into
 * InvalidFeedConfigurationException with a message translated for the caller's locale.
 */
public class FeedValidator {

    private FeedValidator() {
    }

    /**
     * Validates the id of a {@link com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed}
     *
     * @param id the id to validate
     * @param locale the locale used for translations
     * @throws com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException if the id is invalid
     */
    public static void validateId(final String id, final String locale)
            throws InvalidFeedConfigurationException {
        try {
            // Null, empty and blank ids are all rejected with the same translated message. The
            // assertion's own message is not passed on.
            assertNotNullEmptyOrBlank("Id", id);
        } catch (IllegalArgumentException e) {
            // The bundle name must stay in step with RESOURCE_BUNDLE_NAME, which holds the same
            // text.
            throw new InvalidFeedConfigurationException(getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "DirectShowVideoMessages",
                    "failToCreateFeed",
                    locale));
        }
    }

    /**
     * Validates the name of a {@link com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed}
     *
     * @param name the name to validate
     * @param locale the locale used for translations
     * @throws com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException if the name is invalid
     */
    public static void validateName(final String name, final String locale)
            throws InvalidFeedConfigurationException {
        try {
            // Null, empty and blank names are all rejected.
            assertNotNullEmptyOrBlank("Name", name);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(
                    getTranslationForKey(FeedValidator.class.getClassLoader(),
                            "DirectShowVideoMessages",
                            "invalidFeedName",
                            locale));
        }
    }

    /**
     * Validates the DirectShowDeviceName of a {@link com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.DirectShowFeed}
     *
     * @param directShowDeviceName the DirectShowDeviceName to validate
     * @param locale the locale used for translations
     * @throws com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException if the DirectShowDeviceName is invalid
     */
    public static void validateDirectShowDeviceName(final String directShowDeviceName, final String locale)
            throws InvalidFeedConfigurationException {
        try {
            // Only presence is checked here. Whether a device with this name exists is not
            // verified.
            assertNotNullEmptyOrBlank("DirectShowDeviceName", directShowDeviceName);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(
                    getTranslationForKey(FeedValidator.class.getClassLoader(),
                            "DirectShowVideoMessages",
                            "invalidDeviceName",
                            locale));
        }
    }

    /**
     * Validates the Transcoding of a {@link com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.DirectShowFeed}
     *
     * @param transcoding the Transcoding to validate
     * @param locale the locale used for translations
     * @throws com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException if the transcoding is invalid
     */
    public static void validateTranscoding(final Transcoding transcoding, final String locale)
            throws InvalidFeedConfigurationException {
        try {
            // Only null is rejected. Every Transcoding value, including AUTO, passes.
            assertNotNull("Transcoding", transcoding);
        } catch (IllegalArgumentException e) {
            throw new InvalidFeedConfigurationException(
                    getTranslationForKey(FeedValidator.class.getClassLoader(),
                            "DirectShowVideoMessages",
                            "invalidTranscoding",
                            locale));
        }
    }
}
