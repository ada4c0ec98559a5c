package com.privivio.sitaware.bm.admin.stc.core.settings.framework;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings for the actor framework.
 */
public class ActorSettings {

    // Disable task statistics sampling
    public static final long TASK_STATISTICS_SAMPLE_RATE_DISABLED = 0;
    // Log all task statistics
    public static final long TASK_STATISTICS_SAMPLE_RATE_ALL = -1;

    /**
     * Default maximum number of threads to be used by the actor framework.
     */
    private static final int DEFAULT_MAX_THREADS = 50;

    /**
     * Default maximum number of threads to be used by notifiers
     */
    private static final int DEFAULT_MAX_NOTIFIER_THREADS = 3;

    /**
     * The maximum number of threads to be used by the actor framework. The value should be positive.
     */
    public static final Setting<Integer> MAX_THREADS = new Setting.SettingBuilder<>(Integer.class, SettingType.SYSTEM, "stc.actor.threads.max", SettingParsers.INTEGER_PARSER)
            .description("The maximum number of threads to be used by actors")
            .defaultValue(DEFAULT_MAX_THREADS)
            .build();

    /**
     * The rate at which statistics of actor tasks is logged. The value is:
     * {@link #TASK_STATISTICS_SAMPLE_RATE_DISABLED} when disabled. {@link #TASK_STATISTICS_SAMPLE_RATE_ALL} when
     * every task is logged or a positive value for the millisecond rate
     */
    public static final Setting<Long> TASK_STATISTICS_SAMPLE_RATE = new Setting.SettingBuilder<>(Long.class, SettingType.SYSTEM,
            "stc.actor.task.statistics.sample.rate", SettingParsers.LONG_PARSER)
            .description("The rate in milliseconds at which statistics about actor tasks are logged. When " +
                    TASK_STATISTICS_SAMPLE_RATE_DISABLED + ", logging is disabled. When " +
                    TASK_STATISTICS_SAMPLE_RATE_ALL + ", every task is logged.")
            .defaultValue(TASK_STATISTICS_SAMPLE_RATE_DISABLED)
            .build();

    /**
     * The maximum number of threads to be used to dispatch events to registered listeners.
     * The value should be positive.
     */
    public static final Setting<Integer> MAX_NOTIFIER_THREADS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "actor.notifier.threads.max")
            .description("The maximum number of threads to be used by notifiers")
            .defaultValue(DEFAULT_MAX_NOTIFIER_THREADS)
            .build();
}
