/*
 * Declares the system integer settings that govern SIT symbol lifetime, mission-copy behaviour and
 * API call limits in stc, each with a key, default and description. Per the descriptions, expiry
 * times are in hours, where a negative value means infinite, and refresh and delay values are in
 * seconds. The administrative minimum expiry is described as at most the deleted-symbol expiry,
 * and the defaults of 24 and 72 hours satisfy that. SitServerConfiguration caches every setting
 * here except SIT_DCS_QOS_PRIORITY.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.sit;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class SitServerSettings {
    /**
     * Private so the class is only a holder of static setting constants.
     */
    private SitServerSettings() {
    }

    /**
     * How long a deleted symbol should live in stc in hours.
     */
    public static final Setting<Integer> SIT_DELETED_SYMBOL_EXPIRY_TIME = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.deleted.symbol.time.to.live"
    ).defaultValue(72).description("How long a deleted symbol should live in stc in hours. A negative value means infinite.").build();

    /**
     * How long a active symbol should live in stc in hours.
     */
    public static final Setting<Integer> SIT_ACTIVE_SYMBOL_EXPIRY_TIME = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.active.symbol.time.to.live").defaultValue(-1).description("How long a active symbol should live in stc in hours. A negative value means infinite.").build();

    /**
     * Setting to set qos priority of dcs part of sit
     */
    public static final Setting<Integer> SIT_DCS_QOS_PRIORITY = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.dcs.qos.priority").defaultValue(10).description("QOS priority of sit dcs objects.").build();

    /**
     * Minimum time an administrative deleted symbol should live in stc in hours.
     */
    public static final Setting<Integer> SIT_MIN_ADMINISTRATIVE_DELETED_SYMBOL_EXPIRY_TIME = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.min.administrative.deleted.symbol.time.to.live").defaultValue(24).description("How long a administrative deleted symbol minimum should live in stc in hours. A negative value means infinite. " +
            "This value has to less than or equal to sit.stc.deleted.symbol.time.to.live").build();

    /**
     * Refresh rate in secs for re-calculation of mapping of SIT symbols between missions
     */
    public static final Setting<Integer> SIT_COPY_BETWEEN_MISSION_MAPPING_REFRESH_RATE = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.copy.between.missions.mapping.refresh.rate").defaultValue(60).description("Refresh rate in secs for re-calculation of mapping of SIT symbols between missions.").build();

    /**
     * A setting for time before an obsolete shared SIT symbol is deleted in seconds
     */
    public static final Setting<Integer> SIT_DELAY_DELETE_OBSOLETE_SHARED_SYMBOLS = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.delay.delete.obsolete.shared.symbols").defaultValue(600).description("How long in seconds before an obsolete shared SIT symbol is deleted").build();

    /**
     * Per its description, with the default 50 an object copied for being within some distance of
     * another mission stays relevant while within that distance plus half of it.
     */
    public static final Setting<Integer> SIT_PROXIMITY_EXTRA_DISTANCE_FOR_ALREADY_COPIED_OBJECTS_PCT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.proximity.extra.distance.for.already.copied.objects.percent"
    ).defaultValue(50).description("A SIT object may be copied from one mission to another mission because it is within a given distance to the other mission. " +
            "If for example the SIT symbol change position it will be checked if it is still relevant for the other mission. " +
            "Extra distance in percent for this check may be given by this setting").build();

    /**
     * Default 1000 caps the symbols returned by one get call; read through the cached getter
     * getSymbolsGetLimit.
     */
    public static final Setting<Integer> SIT_GET_SYMBOLS_LIMIT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.symbols.get.limit"
    ).defaultValue(1000).description("Getting symbols from the SIT API, will at most deliver this amount of symbols in a single call.").build();

    /**
     * Default 2000 caps the symbols accepted in one set call, twice the get limit; read through
     * getSymbolsSetLimit.
     */
    public static final Setting<Integer> SIT_SET_SYMBOLS_LIMIT = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "sit.stc.symbols.set.limit"
    ).defaultValue(2000).description("Setting symbols in the SIT API, will not allow more Symbols than this amount in a single call.").build();
}
