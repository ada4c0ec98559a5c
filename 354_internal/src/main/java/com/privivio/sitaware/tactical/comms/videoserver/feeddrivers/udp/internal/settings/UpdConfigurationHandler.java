package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.settings;

import static com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.settings.UdpFeedDriverConstants.*;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOptionBuilder;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.UriPart;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.UdpFeed;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.util.NetworkInterfaceUtil;
import com.privivio.sitaware.tactical.comms.videoserver.util.ConfigurationUtil;
import com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Handles feed configuration options for the UDP feed driver.
 */
public final class UpdConfigurationHandler {

    private UpdConfigurationHandler() {

    }

    /**
     * Get the configuration values for a UDP feed.
     *
     * @param feed
     *     the UDP feed
     * @return the configuration values for the UDP feed
     */
    public static Collection<FeedConfigurationValue<?>> getFeedConfigurationValues(UdpFeed feed) {
        // Keys match those in getTemplate, so each value pairs with one template option. Protocol
        // is always "udp", the only value its option accepts.
        Collection<FeedConfigurationValue<?>> result = new ArrayList<>();
        result.add(new FeedConfigurationValue(String.class, FEED_NAME_KEY, feed.getName()));
        result.add(new FeedConfigurationValue(String.class, PROTOCOL_KEY, "udp"));
        result.add(new FeedConfigurationValue(Boolean.class, MULTICAST_ENABLED_KEY, feed.isMulticastEnabled()));
        result.add(new FeedConfigurationValue(String.class, HOST_KEY, feed.getMulticastGroup()));
        result.add(new FeedConfigurationValue(Integer.class, PORT_KEY, feed.getPort()));
        result.add(new FeedConfigurationValue(String.class, NETWORK_INTERFACE_KEY, feed.getNetworkInterface()));
        result.add(new FeedConfigurationValue(Transcoding.class, TRANSCODING_KEY, feed.transcode()));
        return result;
    }

    /**
     * Get the template for a UDP feed.
     *
     * @param locale
     *     the locale to use for translation
     * @return the template for a UDP feed
     */
    public static List<FeedConfigurationOption<?>> getTemplate(String locale) {
        // List order is insertion order only. Display order comes from sortOrder: name and
        // multicast 0, host 1, port 3, interface 4, transcoding 5. Protocol sets none.
        List<FeedConfigurationOption<?>> options = new ArrayList<>();
        options.add(buildFeedNameOption(locale));
        options.add(buildProtocolOption(locale));
        options.add(buildMulticastEnabledOption(locale));
        options.add(buildHostOption(locale));
        options.add(buildPortOption(locale));
        options.add(buildNetworkInterfaceOption(locale));
        options.add(buildTranscodingOption(locale));

        return options;
    }

    private static FeedConfigurationOption<String> buildFeedNameOption(String locale) {
        return new FeedConfigurationOptionBuilder<>(String.class)
            .displayName(getTranslation(locale, "feedName"))
            .key(FEED_NAME_KEY)
            .defaultValue("")
            .sortOrder(0)
            .build();
    }

    private static FeedConfigurationOption<?> buildProtocolOption(String locale) {
        // Fixed to the "udp" scheme, which is both the only valid value and the default.
        return new FeedConfigurationOptionBuilder<>(String.class)
            .key(PROTOCOL_KEY)
            .uriPart(UriPart.SCHEME)
            .defaultValue("udp")
            .addValidValue("udp")
            .displayName(getTranslation(locale, "protocol"))
            .build();
    }

    private static FeedConfigurationOption<Boolean> buildMulticastEnabledOption(
        String locale) {
        return new FeedConfigurationOptionBuilder<>(Boolean.class)
            .key(MULTICAST_ENABLED_KEY)
            .displayName(getTranslation(locale, "multicastEnabled"))
            .sortOrder(0)
            .defaultValue(MULTICAST_DEFAULT_VALUE)
            .build();
    }

    private static FeedConfigurationOption<String> buildHostOption(
        String locale) {
        return new FeedConfigurationOptionBuilder<>(String.class)
            .key(HOST_KEY)
            .displayName(getTranslation(locale, "host"))
            .sortOrder(1)
            .uriPart(UriPart.HOST)
            .validationRegex(HOST_REGEX)
            .defaultValue(HOST_DEFAULT_VALUE)
            .build();
    }

    private static FeedConfigurationOption<Integer> buildPortOption(String locale) {
        // Required. PORT_REGEX limits it to 1-65535 with no leading zero, so "12345" passes while
        // "0", "080" and "65536" fail.
        return new FeedConfigurationOptionBuilder<>(Integer.class)
            .key(PORT_KEY)
            .displayName(getTranslation(locale, "port"))
            .sortOrder(3)
            .defaultValue(PORT_DEFAULT_VALUE)
            .required(true)
            .uriPart(UriPart.PORT)
            .validationRegex(PORT_REGEX)
            .build();
    }

    private static FeedConfigurationOption<String> buildNetworkInterfaceOption(String locale) {
        FeedConfigurationOptionBuilder<String> nicOptionBuilder = new FeedConfigurationOptionBuilder<>(
            String.class)
            .key(NETWORK_INTERFACE_KEY)
            .displayName(getTranslation(locale, "networkInterface"))
            .sortOrder(4)
            .defaultValue(NETWORK_INTERFACE_DEFAULT_VALUE)
            .addValidValue(ALL_NETWORK_INTERFACES, getTranslation(locale, "all-nics"));

        // Interfaces are enumerated on every call, so the valid values reflect interfaces that are
        // up at that moment. If listing fails, only all-nics and whatever was gathered before the
        // failure remain.
        new NetworkInterfaceUtil().getNetworkInterfaces()
            .forEach(nic -> nicOptionBuilder.addValidValue(nic.getName(), nic.getDisplayName()));
        return nicOptionBuilder.build();
    }

    private static FeedConfigurationOption<Transcoding> buildTranscodingOption(String locale) {
        return new FeedConfigurationOptionBuilder<>(Transcoding.class)
            .key(TRANSCODING_KEY)
            .displayName(getTranslation(locale, "transcoding"))
            .sortOrder(5)
            .defaultValue(Transcoding.AUTO)
            .build();
    }

    /**
     * Serves every option label, not only transcoding. The bundle is found through this class's
     * class loader.
     */
    private static String getTranslation(String locale, String transcodingKey) {
        return TranslationUtil.getTranslationForKey(
            UpdConfigurationHandler.class.getClassLoader(),
            RESOURCE_BUNDLE_NAME,
            transcodingKey,
            locale);
    }

    /**
     * Get the feed name from the configuration values.
     *
     * @param options
     *     the configuration values
     * @return the feed name
     * @throws InvalidFeedConfigurationException
     *     if the feed name is not valid
     * @see FeedConfigurationValue
     */
    public static String getFeedName(Collection<FeedConfigurationValue<?>> options) throws
        InvalidFeedConfigurationException {
        // The option is rebuilt with DEFAULT_LOCALE, so the lookup uses the same key, default and
        // rules as the template whatever locale the caller uses.
        return ConfigurationUtil.getValueOrThrow(options, buildFeedNameOption(DEFAULT_LOCALE));
    }

    /**
     * Get the multicast enabled state from the configuration values.
     *
     * @param options
     *     the configuration values
     * @return the multicast enabled state
     * @throws InvalidFeedConfigurationException
     *     if the multicast enabled state is not valid
     * @see FeedConfigurationValue
     */
    public static boolean getMulticastEnabled(Collection<FeedConfigurationValue<?>> options)
        throws InvalidFeedConfigurationException {
        // The result is unboxed to boolean, so a null value here would throw NullPointerException.
        return ConfigurationUtil.getValueOrThrow(options, buildMulticastEnabledOption(DEFAULT_LOCALE));
    }

    /**
     * Get the host from the configuration values.
     *
     * @param options
     *     the configuration values
     * @return the host
     * @throws InvalidFeedConfigurationException
     *     if the host is not valid
     * @see FeedConfigurationValue
     */
    public static String getHost(Collection<FeedConfigurationValue<?>> options) throws
        InvalidFeedConfigurationException {
        return ConfigurationUtil.getValueOrThrow(options, buildHostOption(DEFAULT_LOCALE));
    }

    /**
     * Get the port from the configuration values.
     *
     * @param options
     *     the configuration values
     * @return the port
     * @throws InvalidFeedConfigurationException
     *     if the port is not valid
     * @see FeedConfigurationValue
     */
    public static Integer getPort(Collection<FeedConfigurationValue<?>> options) throws
        InvalidFeedConfigurationException {
        return ConfigurationUtil.getValueOrThrow(options, buildPortOption(DEFAULT_LOCALE));
    }

    /**
     * Get the network interface from the configuration values.
     *
     * @param options
     *     the configuration values
     * @return the network interface
     * @throws InvalidFeedConfigurationException
     *     if the network interface is not valid
     * @see FeedConfigurationValue
     */
    public static String getNetworkInterface(Collection<FeedConfigurationValue<?>> options) throws
        InvalidFeedConfigurationException {
        // Rebuilding this option enumerates network interfaces again, so its valid values can
        // differ from those offered when the feed was configured.
        return ConfigurationUtil.getValueOrThrow(options, buildNetworkInterfaceOption(DEFAULT_LOCALE));
    }

    /**
     * Get the transcoding from the configuration values.
     *
     * @param options
     *     the configuration values
     * @return the transcoding
     * @throws InvalidFeedConfigurationException
     *     if the transcoding is not valid
     * @see FeedConfigurationValue
     */
    public static Transcoding getTranscoding(Collection<FeedConfigurationValue<?>> options) throws
        InvalidFeedConfigurationException {
        return ConfigurationUtil.getValueOrThrow(options, buildTranscodingOption(DEFAULT_LOCALE));
    }

}
