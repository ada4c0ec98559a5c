/*
 * Builds the DirectShow feed configuration form and reads submitted values back as feed settings.
 * The constructor starts a repeating background task. Once detection has completed, that task
 * copies the detector's device list into a volatile field and cancels itself. Until then, the
 * device option offers only a placeholder that its own validation regex rejects. getTemplate
 * assembles four localized options, and getFeedConfigurationValues turns an existing feed back
 * into values under the same keys. The getters look up submitted values against options rebuilt
 * with the "en-gb" locale.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOptionBuilder;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.UriPart;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.DirectShowFeed;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.detect.DirectShowDeviceDetector;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.DEVICES_KEY;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.FEED_NAME_KEY;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.NO_DEVICES_DETECTED;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.PROTOCOL_DEFAULT_VALUE;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.PROTOCOL_KEY;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.RESOURCE_BUNDLE_NAME;
import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowFeedDriverConstants.TRANSCODING_KEY;
import static com.privivio.sitaware.tactical.comms.videoserver.util.ConfigurationUtil.getValueOrThrow;
import static com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil.getTranslationForKey;

/**
 * DirectShowConfigurationHandler is responsible for creating configuration
 * templates and placing existing configuration values inside a template
 */
public final class DirectShowConfigurationHandler {

    /**
     * Seconds between checks of whether device detection has finished.
     */
    private static final int FIXED_DELAY = 2;
    private final DirectShowDeviceDetector directShowDeviceDetector;
    /**
     * Handle of the polling task, which getDevicesWhenReady uses to stop further polling.
     */
    private final ScheduledFuture<?> scheduledFuture;
    /*
     * List of directShow-devices, as detected by the directShowDeviceDetector.
     */
    private volatile List<DirectShowDevice> devices;

    public DirectShowConfigurationHandler(final DirectShowDeviceDetector directShowDeviceDetector) {
        this.directShowDeviceDetector = directShowDeviceDetector;
        ScheduledExecutorService executorService = ExecutorServiceFactory.getMainScheduledExecutorService();
        // The first check runs immediately, and each later one starts FIXED_DELAY seconds after
        // the previous check ends.
        this.scheduledFuture = executorService.scheduleWithFixedDelay(this::getDevicesWhenReady, 0, FIXED_DELAY, TimeUnit.SECONDS);
    }

    /**
     * Used to get devices from the directShowDeviceDetector when the directShowDeviceDetector has completed its detection.
     */
    private void getDevicesWhenReady() {
        // The list is read only after the detector reports completion, so devices stays null until
        // detection is done.
        if(directShowDeviceDetector.hasCompleted()) {
            devices = directShowDeviceDetector.getDevices();
            // Passing false lets the current run finish, and no further runs are started.
            scheduledFuture.cancel(false);
        }
    }

    /**
     * Creates the configuration template
     *
     * @return Collection of {@link FeedConfigurationOption}
     */
    public Collection<FeedConfigurationOption<?>> getTemplate(final String locale) {
        // Options are added in a fixed order, but display order comes from each option's
        // sortOrder: 0 for the name, 5 for transcoding and 10 for devices. The protocol option
        // sets none.
        Collection<FeedConfigurationOption<?>> options = new ArrayList<>();

        options.add(buildFeedNameOption(locale));
        options.add(buildDeviceOption(locale));
        options.add(buildTranscodingOption(locale));
        options.add(buildProtocolOption(locale));

        return options;
    }

    private FeedConfigurationOption<String> buildFeedNameOption(final String locale) {
        return new FeedConfigurationOptionBuilder<>(String.class).displayName(getTranslation(locale, FEED_NAME_KEY))
                .key(FEED_NAME_KEY).defaultValue("").sortOrder(0).build();
    }

    private FeedConfigurationOption<String> buildDeviceOption(final String locale) {
        // The chosen device fills the host part of the feed URI, and the default value is the key
        // string itself.
        FeedConfigurationOptionBuilder<String> feedConfigurationOptionBuilder = new FeedConfigurationOptionBuilder<>(String.class)
                .displayName(getTranslation(locale, DEVICES_KEY)).key(DEVICES_KEY)
                .uriPart(UriPart.HOST).defaultValue(DEVICES_KEY).sortOrder(10);

        // Each detected device becomes a valid value, stored under its unique name and shown by
        // its display name.
        if(devices != null && !devices.isEmpty()) {
            devices.forEach(ffmpegDevice -> feedConfigurationOptionBuilder
                    .addValidValue(ffmpegDevice.getUniqueName(), ffmpegDevice.getName()));
        } else {
            // Placeholder value that the validation regex rejects
            feedConfigurationOptionBuilder.validationRegex(String.format("^((?!%s).)*$", NO_DEVICES_DETECTED));
            // The placeholder is the only selectable value, and its label is translated for the
            // caller's locale.
            feedConfigurationOptionBuilder.addValidValue(NO_DEVICES_DETECTED,
                    getTranslation(locale, NO_DEVICES_DETECTED));
        }

        return feedConfigurationOptionBuilder.build();
    }

    private FeedConfigurationOption<Transcoding> buildTranscodingOption(final String locale) {
        return new FeedConfigurationOptionBuilder<>(Transcoding.class)
                .key(TRANSCODING_KEY).displayName(getTranslation(locale, TRANSCODING_KEY))
                .sortOrder(5).defaultValue(Transcoding.AUTO).build();
    }

    private FeedConfigurationOption<?> buildProtocolOption(final String locale) {
        // The protocol option fills the URI scheme and allows only the single default value.
        return new FeedConfigurationOptionBuilder<>(String.class).key(PROTOCOL_KEY)
                .uriPart(UriPart.SCHEME).defaultValue(PROTOCOL_DEFAULT_VALUE).addValidValue(PROTOCOL_DEFAULT_VALUE)
                .displayName(getTranslation(locale, PROTOCOL_KEY)).build();
    }

    /**
     * Values use the same keys as the template, so a form can be prefilled from a stored feed. The
     * protocol is always the fixed default rather than read from the feed.
     */
    public Collection<FeedConfigurationValue<?>> getFeedConfigurationValues(final DirectShowFeed feed) {
        Collection<FeedConfigurationValue<?>> result = new ArrayList<>();
        result.add(new FeedConfigurationValue<>(String.class, FEED_NAME_KEY, feed.getName()));
        result.add(new FeedConfigurationValue<>(String.class, PROTOCOL_KEY, PROTOCOL_DEFAULT_VALUE));
        result.add(new FeedConfigurationValue<>(String.class, DEVICES_KEY, feed.getDirectShowDevice().getUniqueName()));
        result.add(new FeedConfigurationValue<>(Transcoding.class, TRANSCODING_KEY, feed.getDriverTranscoding()));

        return result;
    }

    public String getFeedName(final Collection<FeedConfigurationValue<?>> options)
            throws InvalidFeedConfigurationException {
        // The locale only affects display names, so a fixed locale is enough to find the value by
        // key.
        return getValueOrThrow(options, buildFeedNameOption("en-gb"));
    }

    public DirectShowDevice getDevice(Collection<FeedConfigurationValue<?>> options)
            throws InvalidFeedConfigurationException {
        final String deviceName = getValueOrThrow(options, buildDeviceOption("en-gb"));
        // The name is resolved by the detector itself, not by the cached devices list.
        return directShowDeviceDetector.getDevice(deviceName);
    }

    public Transcoding getTranscoding(final Collection<FeedConfigurationValue<?>> options)
            throws InvalidFeedConfigurationException {
        return getValueOrThrow(options, buildTranscodingOption("en-gb"));
    }

    private String getTranslation(final String locale, String translationKey) {
        // Messages come from the driver's resource bundle, loaded through this class's class
        // loader.
        return getTranslationForKey(DirectShowConfigurationHandler.class.getClassLoader(), RESOURCE_BUNDLE_NAME, translationKey, locale);
    }
}
