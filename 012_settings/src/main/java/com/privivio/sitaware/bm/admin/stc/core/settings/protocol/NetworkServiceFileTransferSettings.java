/*
 * Declares system-level settings for file transfer: a retry interval in seconds and a retry count
 * for segment requests after timeouts, both rejected when negative, and the whole
 * NetworkServiceFileTransferConfiguration under the key stc.fileTransfer. The configuration
 * setting uses that class's multi-string parser and its shared DEFAULT_CFG as default, and its
 * validator checks only the package size reduction factor.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class NetworkServiceFileTransferSettings {

    /**
     * Defaults: retry every 10 seconds, up to 10 times.
     */
    private static final int DEFAULT_FILE_TRANSFER_RETRY_INTERVAL = 10;
    private static final int DEFAULT_FILE_TRANSFER_RETRY_COUNT = 10;

    /**
     * Private so the class is used only through its static settings.
     */
    private NetworkServiceFileTransferSettings() {

    }

    /**
     * Set on a value in seconds. This is the interval in which you will send message again, according to the retry
     * count.
     */
    public static final Setting<Integer> FILE_TRANSFER_RETRY_INTERVAL = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "stc.fileTransfer.segmentRequestRetryIntervalInSeconds")
            .defaultValue(DEFAULT_FILE_TRANSFER_RETRY_INTERVAL)
            .validator(new Setting.Validator<Integer>() {

                @Override
                public void checkValid(Integer integer) {
                    // Zero passes; a null value throws NullPointerException when unboxed for this
                    // comparison, not the IllegalArgumentException below.
                    if (integer < 0) {
                        throw new IllegalArgumentException("File transfer retry interval must be non-negative");
                    }
                }
            })
            .description("The interval at which the STC network service retries file transfers after timeouts. "
                    + "The interval is specified as the number of seconds between each retry. "
                    + "The value must be non-negative.")
            .build();

    /**
     * The number of times the subnet retries file transfers after timeouts.
     */
    public static final Setting<Integer> FILE_TRANSFER_RETRY_COUNT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "stc.fileTransfer.segmentRequestRetryCount")
            .defaultValue(DEFAULT_FILE_TRANSFER_RETRY_COUNT)
            .validator(new Setting.Validator<Integer>() {

                @Override
                public void checkValid(Integer integer) {
                    // Zero passes, meaning no retries; null fails by unboxing here just as in the
                    // interval validator.
                    if (integer < 0) {
                        throw new IllegalArgumentException("File transfer retry count must be non-negative");
                    }
                }
            })
            .description("The number of times the STC network service retries file transfers after timeouts. "
                    + "The value must be non-negative.")
            .build();

    public static final Setting<NetworkServiceFileTransferConfiguration> NETWORK_SERVICE_FILE_TRANSFER_CONFIGURATION =
            new Setting.SettingBuilder<>(
                    NetworkServiceFileTransferConfiguration.class, SettingType.SYSTEM, "stc.fileTransfer",
                    NetworkServiceFileTransferConfiguration.GENERIC_MULTI_STRING_PARSER)
                    .description("Configurations for transfer part of file transfer.")
                    .defaultValue(NetworkServiceFileTransferConfiguration.DEFAULT_CFG)
                    .validator((input) -> {
                        final NetworkServiceFileTransferConfiguration networkServiceFileTransferConfiguration =
                                input;

                        // Both bounds are inclusive: 0.1 and 1.0 pass, 0.05 or 1.2 throw, and the
                        // default 0.3 passes. No other field of the configuration is checked.
                        if (networkServiceFileTransferConfiguration.getReduceOptimalPackageSizeFactor() < 0.1 ||
                                networkServiceFileTransferConfiguration.getReduceOptimalPackageSizeFactor() > 1.0) {
                            throw new IllegalArgumentException
                                    ("The Factor to reduce the file transfer package size with compared to the subnet " +
                                            "optimal size, must be in the range [0.1, 1]");
                        }
                    })
                    .build();
}
