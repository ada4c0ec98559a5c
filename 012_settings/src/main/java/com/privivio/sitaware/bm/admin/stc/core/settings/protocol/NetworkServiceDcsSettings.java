package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

import java.util.HashSet;
import java.util.Set;

/**
 * SettingsClass for the DCS Configuration in the Bandwidth Manager.
 */
@SettingsClass
public class NetworkServiceDcsSettings {

    /**
     * The configuration for the DCS's used in the system.
     */
    public static final Setting<NetworkServiceDcsConfiguration[]> NETWORK_SERVICE_DCS_CONFIGURATION = new Setting.SettingBuilder(
            NetworkServiceDcsConfiguration[].class, SettingType.SYSTEM, "stc.dcs.network.service.configuration",
                    NetworkServiceDcsConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
                            .description("Configuration Settings for the dcs's").defaultValue(
                                    new NetworkServiceDcsConfiguration[]{})
                            .validator(new Setting.Validator<Object>() {
                                /**
                                 * Special validator to avoid mistakes with two configurations for a DCS.
                                 */
                                @Override
                                public void checkValid(Object o) {
                                    // The framework passes the value as a plain Object. The cast
                                    // relies on this setting being declared with the array class,
                                    // so a value of any other type fails here with
                                    // ClassCastException.
                                    NetworkServiceDcsConfiguration[] networkServiceDcsConfigurations = (NetworkServiceDcsConfiguration[]) o;

                                    // A null array passes without checks. An empty array also
                                    // passes, because the loop body never runs.
                                    if (networkServiceDcsConfigurations != null) {
                                        // Holds the ids seen so far. HashSet compares with
                                        // String.equals, so ids that differ only in case or
                                        // whitespace count as distinct.
                                        Set<String> networkServiceIds = new HashSet<>();

                                        // The entry reported is the second occurrence of an id.
                                        // With ids "5", "7", "5" the check fails on the third
                                        // entry, and entries after it are never examined.
                                        for (NetworkServiceDcsConfiguration n : networkServiceDcsConfigurations) {
                                            // HashSet accepts null, so one configuration without
                                            // an id passes. A second one is reported as duplicate
                                            // 'null'.
                                            String id = n.getNetworkServiceId();

                                            if (networkServiceIds.contains(id)) {
                                                // One duplicate rejects the whole array. No entry is
                                                // dropped or merged, so the configuration must be
                                                // corrected as a whole.
                                                throw new IllegalArgumentException(
                                                        "Duplicate networkServiceId '" + id + "' in "
                                                                + "NetworkServiceDcsConfiguration[].");
                                            } else {
                                                networkServiceIds.add(id);
                                            }
                                        }
                                    }
                                }
                            }).build();

    /**
     * Default update interval for DCS Persistence. After this time those objects changed since last persistence will be
     * updated.
     */
    public static final Setting<Integer> DEFAULT_DCS_PERSISTENCE_INTERVAL = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "stc.dcs.default.persistence.interval")
                    .description(
                            "If no NetworkServiceDcsConfiguration is specified for a DCS, this persistence interval in seconds will be used. "
                                    + "This includes dynamic created DCS.")
                    .defaultValue(300).build();

    /**
     * Default Expiration Check interval for DCS.
     */
    public static final Setting<Integer> DEFAULT_DCS_EXPIRATION_CHECK_INTERVAL = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "stc.dcs.default.expiration.check.interval")
                    .description(
                            "If no NetworkServiceDcsConfiguration is specified for a DCS, this expiration check interval in seconds will be used. "
                                    + "This includes dynamic created DCS.")
                    .defaultValue(300).build();

    /**
     * Default time to live for objects that expired and are waiting to be deleted physically from repository and local
     * memory
     */
    public static final Setting<Integer> DEFAULT_DCS_EXPIRED_OBJECT_TIME_TO_LIVE_INTERVAL = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "stc.dcs.default.expired.time.to.live.interval")
                    .description(
                            "If no NetworkServiceDcsConfiguration is specified for a DCS, this expired object time to live interval in seconds will be used. "
                                    + "This includes dynamic created DCS.")
                    .defaultValue(432000).build();

    /**
     * Default check time for deletion of expired objects
     */
    public static final Setting<Integer> DEFAULT_DCS_EXPIRED_OBJECT_DELETE_CHECK_INTERVAL = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "stc.dcs.default.expired.delete.check.interval")
                    .description(
                            "If no NetworkServiceDcsConfiguration is specified for a DCS, this expired object delete check interval in seconds will be used. "
                                    + "This includes dynamic created DCS.")
                    .defaultValue(3600).build();

    /**
     * Default storage type for DCS objects
     */
    public static final Setting<DcsStorageType> DEFAULT_DCS_STORAGE_TYPE = new Setting.EnumSettingBuilder(
            DcsStorageType.class, SettingType.SYSTEM, "stc.dcs.default.storage.type")
                    .description(
                            "How DCS Objects is stored on runtime (otherwise specified by specific network service. Memory has scalability issues while offering high "
                                    + "performance, database scales in terms of data volume, but suffers on performance due to increased request times, requiring IO etc.")
                    .defaultValue(DcsStorageType.MEMORY).build();

    /**
     * The maximum queue length for DCS Network Queues. Null is unbounded. 10,000 will allow handling a significant flow
     * of messages in terms of FIFO. Data attempted sent or synchronized when max queue size will be treated like a
     * package loss.
     */
    public static final Setting<Integer> DEFAULT_MAX_NETWORK_QUEUE_SIZE = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "stc.dcs.default.max.queue.size").description(
                    "The maximum queue length for DCS Network Queues. Null is unbounded. 10,000 will allow handling a significant flow of messages in "
                            + "terms of FIFO. Data attempted sent or synchronized when max queue size will be treated like a package loss.")
                    .defaultValue(10_000).build();

    /**
     * Maximum number of objects updated/inserted into DCS when it has been synced with SCS in bulks.
     */
    public static final Setting<Integer> DEFAULT_SCS_INIT_LIMIT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "stc.dcs.default.scs.init.limit").description(
                    "If no NetworkServiceDcsConfiguration or scsInitLimit is specified for a DCS, this maximum init bulk size for SCS initialization will be used. " +
                            "This includes dynamic created DCS")
                    .defaultValue(10_000).validator(new Setting.Validator<Integer>() {
                        // Only null is rejected. Zero and negative limits pass this validator, and
                        // the default of 10,000 passes.
                        @Override
                        public void checkValid(Integer integer) {

                            if (integer == null) {
                                throw new IllegalArgumentException("SCS init limit cannot be null");
                            }
                        }
                    }).build();

    /**
     * This class only holds static settings, so it is never instantiated.
     */
    private NetworkServiceDcsSettings() {
    }
}
