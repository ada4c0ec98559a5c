/*
 * Declares system-level integer settings that tune the file store used by routing and file
 * transfer: how many received bytes, or how many milliseconds of received data, are buffered
 * before a disk write, and how the look-ahead read cache expires, grows and is trimmed. Each
 * setting is built once in a static initializer from a key, a description and a default.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class NetworkServiceFileStoreSettings {

    /**
     * Shared opening sentence prepended to every description below; as a compile-time constant
     * string it is ready before any of the settings are built.
     */
    private static final String prefix = "Configurations for the file store used in Routing and File Transfer. ";

    /**
     * Private so the class is used only through its static settings.
     */
    private NetworkServiceFileStoreSettings() {

    }

    /**
     * Default 1048576 bytes, which is 1024 × 1024, one MiB.
     */
    public static final Setting<Integer> NETWORK_SERVICE_FILESTORE_MAX_BYTES_BEFORE_WRITE =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "stc.file.store.max.bytes.before.write")
                    .description(prefix + "This field describes the maximum amount of bytes to buffer before writing " +
                            "it to the disc.")
                    .defaultValue(1048576)
                    .build();

    public static final Setting<Integer> NETWORK_SERVICE_FILESTORE_MAX_DELAY_BEFORE_WRITE =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "stc.file.store.max.delay.before.write")
                    .description(prefix + "This field describes the maximum time in milliseconds to buffer received " +
                            "bytes before writing it to the disc.")
                    .defaultValue(5000)
                    .build();

    public static final Setting<Integer> NETWORK_SERVICE_FILESTORE_LOOK_AHEAD_CACHE_EXPIRATION_TIME_MS =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "stc.file.store.look.ahead.expiration.time")
                    .description(prefix + "This field describes the time in milliseconds before a unused look-ahead " +
                            "cache can be removed.")
                    .defaultValue(5000)
                    .build();

    /**
     * Paired with the element threshold below: by the two descriptions, reaching 10 cached
     * elements triggers a cleanup that keeps 5. Nothing here checks that this value stays below
     * the threshold.
     */
    public static final Setting<Integer> NETWORK_SERVICE_FILESTORE_LOOK_AHEAD_CACHE_PREFERRED_MAX_SIZE =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "stc.file.store.look.ahead.preferred.max.size")
                    .description(prefix + "When cleaning the cache after max threshold has been reached, only keep " +
                            "this amount.")
                    .defaultValue(5)
                    .build();

    public static final Setting<Integer> NETWORK_SERVICE_FILESTORE_LOOK_AHEAD_CACHE_ELEMENT_THRESHOLD =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "stc.file.store.look.ahead.element.threshold")
                    .description(prefix + "When reaching this amount of cached elements, clean the most unused. Keep " +
                            "preferred max size.")
                    .defaultValue(10)
                    .build();

    /**
     * Default 65536 bytes, 64 KiB per cached read block.
     */
    public static final Setting<Integer> NETWORK_SERVICE_FILESTORE_LOOK_AHEAD_CACHE_BLOCK_SIZE =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "stc.file.store.look.ahead.block.size")
                    .description(prefix + "When reading from disc, cache blocks up to this size.")
                    .defaultValue(65536)
                    .build();
}
