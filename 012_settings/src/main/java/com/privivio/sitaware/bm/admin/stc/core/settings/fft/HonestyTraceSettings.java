package com.privivio.sitaware.bm.admin.stc.core.settings.fft;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings used for configuring Honesty Trace writing.
 */
public class HonestyTraceSettings {

    /**
     * Write interval in seconds for Honesty Traces.
     */
    public static final Setting<Integer> HONESTY_TRACE_WRITE_INTERVAL_IN_SECS = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "stc.honesty.trace.write.interval")
            .defaultValue(60)
            .description("Write interval in seconds for Honesty Traces")
            .build();

}
