/*
 * Manages per-feed multicast forwarding settings: string inputs are validated, turned into
 * ForwardingConfiguration objects on the feed's context, written to persistent storage, and the
 * feed handler is restarted so changes take effect. One key per feed is generated when the feed
 * first gets a configuration and is reused across edits and deletions until explicitly renewed.
 * configurationsMap mirrors the stored records and is filled from storage in the constructor;
 * every write replaces one entry and rewrites all entries to storage under the map's lock.
 * getConfiguration reads that map, while the other queries read the feed context.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.forwarding;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerModel;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.ForwardingConfiguration;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.ForwardingProfile;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.FeedHandler;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ForwardingConfigurationDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ForwardingProfileDTO;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.commons.lang3.math.Fraction;

/**
 * Service class responsible for storing, creating and deleting forwarding
 * configurations.
 */
public class ForwardingService {
    /**
     * Key material is master key plus salt: 16 + 14 = 30 random bytes.
     */
    static private final int SIZE_OF_SRTP_MASTER_KEY = 128 / 8; // AES-128
    static private final int SIZE_OF_SRTP_MASTER_SALT = 112 / 8;
    static private final int SIZE_OF_KEY = SIZE_OF_SRTP_MASTER_KEY + SIZE_OF_SRTP_MASTER_SALT;

    /**
     * Port 0, TTL 0 and no profiles; returned when a feed has no configuration, applied on
     * deletion, and substituted for a null DTO during conversion.
     */
    static private final ForwardingConfigurationDTO EMPTY_DTO_FORWARDING_CONFIGURATION =
        new ForwardingConfigurationDTO(0, 0, new ForwardingProfileDTO[0]);

    private final VideoServerModel model;
    private final VideoFeedConfigurationStorage<StorableForwardingConfiguration> configurationStorage;
    /**
     * Persisted records keyed by feed id; also the lock for every read and write of this map and
     * of storage.
     */
    private final HashMap<UUID, StorableForwardingConfiguration> configurationsMap = new HashMap<>();

    public ForwardingService(
            VideoServerModel model,
            VideoFeedConfigurationStorage<StorableForwardingConfiguration> configurationStorage) {
        this.model = model;
        this.configurationStorage = configurationStorage;

        // Filled before the constructor returns, so getConfiguration sees stored records right
        // after construction.
        loadConfigurations();
    }

    public void setForwardingConfiguration(String feedId, ForwardingConfigurationDTO dtoConfiguration)
            throws IllegalArgumentException, FeedNotFoundRestException {

            // All checks run before any model lookup or state change, so bad input throws
            // IllegalArgumentException and leaves the feed untouched; TTL accepts 0 to 255
            // inclusive.
            ArgumentValidation.assertUuid("Feed ID", feedId);
            ArgumentValidation.assertValidPort("Forwarding port", dtoConfiguration.getPort());
            ArgumentValidation.assertIntervalBothInclude("Time to live", 0, 255, dtoConfiguration.getTtl());
            ArgumentValidation.assertNotNull("Profiles", dtoConfiguration.getProfiles());
            ArgumentValidation.assertNonNegative("No of profiles", dtoConfiguration.getProfiles().length);

            for (ForwardingProfileDTO dtoProfile : dtoConfiguration.getProfiles()) {
                ArgumentValidation.assertMulticastGroup("Profile address", dtoProfile.getMulticastGroup());
                // Scaling must parse as a fraction in (0, 1]: "1/2" passes, "0" and "3/2" are
                // rejected.
                assertFractionInterval("Profile scaling", dtoProfile.getScaling(), Fraction.ZERO, Fraction.ONE);
            }

        setForwardingConfigurationInternal(UUID.fromString(feedId), dtoConfiguration);
    }

    /**
     * Shared by set and delete: builds the new configuration with the kept or fresh key and, only
     * when it differs by equals from the current one, updates the context, persists it and
     * restarts the feed, so context and storage hold the new settings before the restart.
     */
    private void setForwardingConfigurationInternal(UUID feedId, ForwardingConfigurationDTO dtoConfiguration)
            throws FeedNotFoundRestException {
        // get the feed context
        FeedContext context = model.getFeedContext(feedId)
            .orElseThrow(feedNotFoundRestException(feedId));

        // An existing key is kept so edits don't change the key receivers already hold; a key is
        // generated only for a feed with no configuration.
        ForwardingConfiguration currentConfiguration = context.getForwardingConfiguration();

        // set key
        // (only generate key if one doesn't exist)
        String key = currentConfiguration != null ? currentConfiguration.getKey() : generateNewEncryptionKey();

        // new config
        ForwardingConfiguration configuration = configurationFromDto(key, dtoConfiguration);

        // Only update if different
        if (!configuration.equals(currentConfiguration)) {
            // Update configuration in context and store it
            context.setForwardingConfiguration(configuration);

            // store configurations in stable storage
            storeConfiguration(feedId, configuration);

            // restart feed
            restartFeed(feedId);
        }
    }

    /**
     * Never returns null: a feed without configuration yields the shared empty DTO. The key is not
     * part of the returned DTO.
     */
    public ForwardingConfigurationDTO getForwardingConfiguration(String feedId)
            throws IllegalArgumentException, FeedNotFoundRestException {
        ArgumentValidation.assertUuid("Feed ID", feedId);

        UUID id = UUID.fromString(feedId);
        // get the feed context
        FeedContext context = model.getFeedContext(id)
            .orElseThrow(feedNotFoundRestException(id));

        ForwardingConfiguration configuration = context.getForwardingConfiguration();

        return configuration != null ? configurationToDto(configuration) : EMPTY_DTO_FORWARDING_CONFIGURATION;
    }

    /**
     * Replaces rather than removes: the feed keeps its key and a port 0, TTL 0, zero-profile
     * record is stored and the feed restarted if that differs; with no existing configuration a
     * fresh key is generated for the empty record.
     */
    public void deleteForwardingConfiguration(String feedId)
            throws FeedNotFoundRestException {
        ArgumentValidation.assertUuid("Feed ID", feedId);

        setForwardingConfigurationInternal(UUID.fromString(feedId), EMPTY_DTO_FORWARDING_CONFIGURATION);
    }

    /**
     * Produces properties-style UTF-8 text, one entry per line: port, key, then profile.N.name and
     * profile.N.group for N from 0.
     */
    public InputStream getForwardingToken(String feedId)
            throws IllegalArgumentException, FeedNotFoundRestException {
        ArgumentValidation.assertUuid("Feed ID", feedId);

        UUID id = UUID.fromString(feedId);
        // get the feed context
        FeedContext context = model.getFeedContext(id)
            .orElseThrow(feedNotFoundRestException(id));

        ForwardingConfiguration configuration = context.getForwardingConfiguration();

        StringBuilder token = new StringBuilder();

        // Empty stream when the feed has no configuration or zero profiles, so a deleted
        // configuration hands out no key.
        if (configuration != null && configuration.getProfiles().length > 0) {
            // The token is basically a java property file
            token.append("port=").append(configuration.getPort()).append("\n");
            token.append("key=").append(configuration.getKey()).append("\n");

            ForwardingProfile[] profiles = configuration.getProfiles();
            for (int profileNo = 0; profileNo < profiles.length; profileNo++) {
                token.append("profile."
                    + profileNo + ".name=").append(profiles[profileNo].getName()).append("\n");
                token.append("profile." + profileNo + ".group=").append(profiles[profileNo].getMulticastGroup())
                    .append("\n");
            }
        }

        return new ByteArrayInputStream(token.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Unlike set, always stores and restarts even if only the key changed; going through
     * getForwardingConfiguration first validates the id and throws for unknown feeds, and a feed
     * with no configuration gets an empty one under the new key.
     */
    public void renewForwardingEncryptionKey(String feedId)
            throws IllegalArgumentException, FeedNotFoundRestException {

        ForwardingConfigurationDTO currentConfiguration = getForwardingConfiguration(feedId);

        UUID id = UUID.fromString(feedId);
        // new config
        ForwardingConfiguration newConfiguration = configurationFromDto(generateNewEncryptionKey(), currentConfiguration);

        // get the feed context
        FeedContext context = model.getFeedContext(id)
            .orElseThrow(feedNotFoundRestException(id));

        // set new config
        context.setForwardingConfiguration(newConfiguration);

        // store configuration in stable storage
        storeConfiguration(id, newConfiguration);

        // restart feed
        restartFeed(id);
    }

    /**
     * A null handler means there is nothing running to restart; the new settings are already in
     * context and storage.
     */
    private void restartFeed(UUID feedId) {
        // restart feed handler
        FeedHandler feedHandler = model.getFeedHandler(feedId);
        if (feedHandler != null) {
            feedHandler.restart();
        }
    }

    /**
     * A Supplier so the exception is only built when orElseThrow finds no feed.
     */
    private Supplier<FeedNotFoundRestException> feedNotFoundRestException(UUID feedId) {
        return () -> new FeedNotFoundRestException(feedId.toString() + " doesn't match any existing feeds");
    }

    /**
     * The parse exception is rethrown with the argument name and raw value for a clearer message.
     */
    private void assertFractionInterval(String argName, String arg, Fraction min, Fraction max) {
        Fraction f;

        // Is it a fraction ?
        try {
            f = Fraction.getFraction(arg);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(argName + " is an invalid fraction: " + arg);
        }

        // compareTo(min) <= 0 rejects min itself and compareTo(max) > 0 still allows max: with
        // bounds 0 and 1, "1" passes and "0" fails.
        if (f.compareTo(min) <= 0 || f.compareTo(max) > 0) {
            throw new IllegalArgumentException(argName
                + " must be larger than " + min.toString()
                + " and less than or equal to " + max.toString()
                + " but was: "
                + arg);
        }
    }

    /**
     * Keyed by the stored uuid string parsed with UUID.fromString, which throws
     * IllegalArgumentException for a malformed id; a later record with the same id replaces an
     * earlier one.
     */
    private void loadConfigurations() {
        // load saved configs and put them in a map for later use
        synchronized (configurationsMap) {
            Collection<StorableForwardingConfiguration> configurations = configurationStorage.loadConfigurations();
            for (StorableForwardingConfiguration cfg : configurations) {
                configurationsMap.put(UUID.fromString(cfg.getUuid()), cfg);
            }
        }
    }

    /**
     * The whole map is rewritten each time, not only the changed feed, so storage holds every
     * record; both steps share the lock so concurrent writers can't persist a half-updated set.
     */
    private void storeConfiguration(UUID feedId, ForwardingConfiguration configuration) {
        // save configuration
        synchronized (configurationsMap) {
            configurationsMap.put(feedId, new StorableForwardingConfiguration(
                feedId.toString(), configuration.getKey(), configurationToDto(configuration)));
            // Store configurations in stable storage
            configurationStorage.storeConfigurations(configurationsMap.values());
        }
    }

    /**
     * Reads the persisted copy rather than the feed context; only the map read is locked,
     * conversion runs on the fetched record. Returns null for a feed with no stored record.
     */
    public ForwardingConfiguration getConfiguration(UUID feedId) {
        StorableForwardingConfiguration config;
        synchronized (configurationsMap) {
            config = configurationsMap.get(feedId);
        }
        return config != null ? configurationFromDto(config.getKey(), config.getConfiguration()) : null;
    }

    /**
     * Scaling strings are parsed with no range check here; stored records come from
     * configurationToDto, whose Fraction.toString output such as "1/2" parses back to the same
     * value.
     */
    private ForwardingConfiguration configurationFromDto(String key, ForwardingConfigurationDTO configurationDto) {
        ForwardingConfigurationDTO dto = configurationDto == null ? EMPTY_DTO_FORWARDING_CONFIGURATION : configurationDto;

        ForwardingProfile[] profiles = Stream.of(dto.getProfiles())
            .map(dtoProfile -> new ForwardingProfile(
                dtoProfile.getName(), 
                Fraction.getFraction(dtoProfile.getScaling()), 
                dtoProfile.getMulticastGroup()))
            .toArray(ForwardingProfile[]::new);

        return new ForwardingConfiguration(key, dto.getTtl(), dto.getPort(), profiles);
    }

    /**
     * Leaves out the key; storeConfiguration persists it beside the DTO.
     */
    private ForwardingConfigurationDTO configurationToDto(ForwardingConfiguration configuration) {
        ForwardingProfileDTO[] dtoProfiles =  Stream.of(configuration.getProfiles())
        .map(profile -> new ForwardingProfileDTO(
            profile.getName(),
            profile.getMulticastGroup(),
            profile.getScaling().toString()))
        .toArray(ForwardingProfileDTO[]::new);

        return new ForwardingConfigurationDTO(
            configuration.getPort(),
            configuration.getTtl(),
            dtoProfiles);
    }

    /**
     * A new SecureRandom per call; the 30 bytes encode to a 40-character Base64 string with no
     * padding.
     */
    private String generateNewEncryptionKey() {
        byte[] newKey = new byte[SIZE_OF_KEY];
        new SecureRandom().nextBytes(newKey);

        return Base64.getEncoder().encodeToString(newKey);
    }
}
