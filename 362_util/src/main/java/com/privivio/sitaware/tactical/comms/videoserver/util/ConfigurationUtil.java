package com.privivio.sitaware.tactical.comms.videoserver.util;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;

import java.util.Collection;

public class ConfigurationUtil {

    private ConfigurationUtil() { }

    /**
     * Helper method to extract the value of an option from the list of options.
     *
     * On failure, this method will throw an exception instead of returning null.
     *
     * @param options The collection of options.
     * @param optionTemplate The template of the option to be extracted.
     * @param <T> The type of the option.
     * @return The value of the option, if found.
     * @throws InvalidFeedConfigurationException If the option is not found or has the wrong type.
     */
    public static <T> T getValueOrThrow(Collection<FeedConfigurationValue<?>> options,
                                        FeedConfigurationOption<T> optionTemplate)
            throws InvalidFeedConfigurationException {

        final String key = optionTemplate.getKey();
        final Class<T> type = optionTemplate.getType();

        // Only the first value whose key matches is used; later entries with the same key are
        // ignored.
        final FeedConfigurationValue<?> feedConfigurationValue = options.stream()
                .filter(o -> o.getKey().equals(key))
                .findFirst()
                .orElse(null);

        if (feedConfigurationValue == null) {
            throw new InvalidFeedConfigurationException(
                    String.format("Expected %s to exist in options list", key));
        }

        final Object value = feedConfigurationValue.getValue();

        // A present key with a null value is rejected only for required options; optional ones
        // fall through and return null below.
        if (optionTemplate.isRequired() && value == null) {
            throw new InvalidFeedConfigurationException(
                    String.format("Required option %s is null", key));
        }

        // Optional options may be unset
        if (value == null) {
            return null;
        }

        // isAssignableFrom also accepts subclasses of the template type, so the cast on return
        // cannot fail.
        if (!type.isAssignableFrom(value.getClass())) {
            throw new InvalidFeedConfigurationException(
                    String.format("Invalid type of %s, got %s, expected %s", key, value.getClass(), type));
        }

        return type.cast(value);
    }

}
