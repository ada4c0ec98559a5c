package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * Configuration of a {@code NetworkMembership}.
 */
public class NetworkMembershipConfiguration {

    /**
     * The Network-id of the membership.
     */
    private String networkId;

    /**
     * The network-identifier
     */
    private String networkIdentifier;

    /**
     * The mission membership.
     */
    private String missionMembership;

    /**
     * If the membership is active or inactive.
     */
    private boolean active;

    /**
     * Network membership default configuration.
     */
    public static final transient NetworkMembershipConfiguration DEFAULT = new NetworkMembershipConfiguration("", "", "", false);

    /**
     * Internal parser for {@code NetworkMembershipConfiguration}.
     */
    private static final transient SettingParser<NetworkMembershipConfiguration> PARSER =
            (SettingParser) new SettingParsers.GenericParserMultiString(NetworkMembershipConfiguration.class);

    /**
     * Internal array parser for {@code NetworkMembershipConfiguration}.
     */
    public static final transient SettingParser<NetworkMembershipConfiguration[]> ARR_PARSER =
            (SettingParser) new SettingParsers.ArrayParserMultiString(NetworkMembershipConfiguration.class, PARSER);

    /**
     * Zero Argument constructor for {@code NetworkMembershipConfiguration}.
     */
    public NetworkMembershipConfiguration() {
        // Copies the values of DEFAULT: three empty strings and inactive. DEFAULT is built with
        // the four-argument constructor, so it exists before this constructor can read it.
        // Building DEFAULT with this constructor would dereference a null DEFAULT during class
        // initialisation.
        this(DEFAULT.getNetworkId(), DEFAULT.getNetworkIdentifier(), DEFAULT.getMissionMembership(), DEFAULT.isActive());
    }

    /**
     * Constructor for {@code NetworkMembershipConfiguration}
     *
     * @param networkId the network identification
     * @param networkIdentifier the network identifier
     * @param missionMembership the mission membership
     * @param active if active or not
     */
    public NetworkMembershipConfiguration(String networkId, String networkIdentifier, String missionMembership, boolean active) {
        // Arguments are stored as given without checks, so a null string stays null and its getter
        // returns null.
        this.active = active;
        this.missionMembership = missionMembership;
        this.networkId = networkId;
        this.networkIdentifier = networkIdentifier;
    }

    /**
     * Get the {@code NetworkMembershipConfiguration} active flag.
     *
     * @return the network active flags.
     */
    public boolean isActive() {
        // True only when built or parsed as active; DEFAULT and the zero-argument constructor give
        // false.
        return active;
    }

    /**
     * Get the {@code NetworkMembershipConfiguration} mission membership.
     *
     * @return the network membership.
     */
    public String getMissionMembership() { return missionMembership; }

    /**
     * Get the {@code NetworkMembershipConfiguration} network ID.
     *
     * @return the network Id.
     */
    public String getNetworkId() { return networkId; }

    /**
     * Get the {@code NetworkMembershipConfiguration} network identifier.
     *
     * @return the network identifier.
     */
    public String getNetworkIdentifier() { return networkIdentifier; }
}
