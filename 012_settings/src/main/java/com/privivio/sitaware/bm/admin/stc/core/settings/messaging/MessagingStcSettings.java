package com.privivio.sitaware.bm.admin.stc.core.settings.messaging;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.Setting.BooleanSettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.EnumSettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.IntegerSettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.SettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.Validator;
import com.privivio.sitaware.framework.configuration.SettingsClass;

import static com.privivio.sitaware.framework.configuration.SettingType.SYSTEM;

/**
 *  The definitions and default value of settings necessary to Messaging STC service.
 */
@SettingsClass
public class MessagingStcSettings {

    /**
     * Default number of seconds before the Messaging STC service receives the latest messages from STC.
     */
    private static final int DEFAULT_RECEIVE_MESSAGES_INTERVAL = 10;

    /**
     * Default number of hours messages will be valid when the are being sent.
     */
    public static final int DEFAULT_TIME_TO_LIVE = 24;

    /**
     * Default number of seconds between cleanups of expired messages in the Messaging STC service.
     */
    private static final int DEFAULT_EXPIRED_MESSAGES_CLEANUP_INTERVAL = 1800;

    /**
     * Private so the class is never instantiated; it only holds static setting definitions.
     */
    private MessagingStcSettings() {
    }

    /**
     * Query timeout on client requests. If they are queued in SynchronizedMessageService
     * longer than this, they will give up, returning an exception to the client.
     */
    public static final Setting<Integer> MESSAGING_SERVICE_QUERY_TIMEOUT_MS = new IntegerSettingBuilder(SYSTEM, "messaging.stc.query.timeout")
            .validator(new Validator<Integer>() {
                // Validators reject a value by throwing IllegalArgumentException. The timeout is
                // in milliseconds, so the default of 10000 is 10 seconds.
                @Override
                public void checkValid(Integer object) {
                    // Zero is accepted here; only negative timeouts are rejected. The check
                    // unboxes the Integer, so a null value throws NullPointerException instead.
                    if(object < 0) {
                        throw new IllegalArgumentException("Query timeout must be non-negative");
                    }
                }
            })
            .defaultValue(10000)
            .description("Timeout on client requests. If they are queued in SynchronizedMessageService longer than this, they will give up, returning an exception to the client.")
            .build();

    /**
     * The maximum queue length for messaging DCS Network Queues.
     * Null is unbounded. 10,000 will allow handling a significant flow of messages in terms of FIFO.
     * Messages attempted sent or synchronized when max queue size will be treated like a package loss.
     */
    public static final Setting<Integer> MESSAGE_QUEUE_LENGTH =
            new IntegerSettingBuilder(SYSTEM, "messaging.stc.dcs.queue.length")
                    .defaultValue(10000)
                    .description("The maximum queue length for messaging DCS Network Queues. Null is unbounded." +
                            " 10,000 will allow handling a significant flow of messages in terms of FIFO. Messages" +
                            " attempted sent or synchronized when max queue size will be treated like a package loss.")
                    .build();

    /**
     * How DCS Objects is stored on runtime. Memory has scalability issues while offering high performance,
     * database scales in terms of data volume, but suffers on performance due to increased request times,
     * requiring IO etc.
     */
    public static final Setting<DcsStorageType> MESSAGE_DCS_STORAGE_TYPE =
            new EnumSettingBuilder<>(DcsStorageType.class, SYSTEM, "messaging.stc.dcs.storage.type")
                    .defaultValue(DcsStorageType.DATABASE)
                    .description("How DCS Objects is stored on runtime. Memory has scalability issues while offering " +
                            "high performance, database scales in terms of data volume, but suffers on performance " +
                            "due to increased request times, requiring IO etc.").build();

    /**
     * Number of seconds an expired object can live. The default is 5 days.
     */
    public static final Setting<Integer> MESSAGE_EXPIRED_OBJECTS_TIME_TO_LIVE_INTERVAL_IN_SECONDS =
            new IntegerSettingBuilder(SYSTEM, "messaging.stc.dcs.expired.object.time.to.live")
                    .defaultValue(60 * 60 * 24 * 5)
                    .description("The time in seconds an expired object may live before it has to be removed from " +
                            "persistent storage").build();

    /**
     * Number of seconds between checks. The default is 1 hour.
     */
    public static final Setting<Integer> MESSAGE_EXPIRED_OBJECTS_DELETE_CHECK_INTERVAL_IN_SECONDS =
            new IntegerSettingBuilder(SYSTEM, "messaging.stc.dcs.expired.object.delete.check.interval")
                    .defaultValue(60 * 60)
                    .description("The time in seconds between each check for removal of obsolete expired objects " +
                            "from persistent storage").build();

    /**
     * Globally unique Messaging id. Used for transmitting messages via STC.
     */
    public static final Setting<Integer> STC_NETWORK_ID = new IntegerSettingBuilder(SYSTEM, "messaging.stc.network.id")
            .validator(new Validator<Integer>() {
                // Unlike the other validated settings, STC_NETWORK_ID is built without a
                // defaultValue.
                @Override
                public void checkValid(Integer object) {
                    // Zero is a valid network id; only negative ids are rejected.
                    if(object < 0) {
                        throw new IllegalArgumentException("STC network id must be non-negative");
                    }
                }
            })
            .description("Globally unique Messaging id. Used for transmitting messages via STC. The value must be non-negative.")
            .build();

    /**
     * The interval at which the Messaging STC service receives the latest messages from STC. The interval is specified
     * as the number of seconds between the receive messages requests. The value must be positive.
     */
    public static final Setting<Integer> RECEIVE_MESSAGES_INTERVAL = new IntegerSettingBuilder(SYSTEM,
            "messaging.stc.receive.messages.interval")
            .defaultValue(DEFAULT_RECEIVE_MESSAGES_INTERVAL)
            .validator(new Validator<Integer>() {
                @Override
                public void checkValid(Integer object) {
                    // Intervals must be strictly positive, so zero is rejected along with
                    // negatives. The timeout and network id validators above accept zero.
                    if(object <= 0) {
                        throw new IllegalArgumentException("Receive message interval must be greater than zero");
                    }
                }
            })
            .description("The interval at which the Messaging STC service receives the latest messages from STC. " +
                    "The interval is specified as the number of seconds between the receive messages requests. The " +
                    "value must be positive.")
            .build();

    /**
     * The duration messages are considered alive. Afterwards messages are considered to have expired and will be removed.
     * The expiration time id determined by adding the time to live to the current time at the time the messages are being
     * sent. The time to live is specified in number of hours. The value must be positive.
     */
    public static final Setting<Integer> TIME_TO_LIVE = new IntegerSettingBuilder(SYSTEM, "messaging.stc.message.time.to.live")
            .defaultValue(DEFAULT_TIME_TO_LIVE)
            .validator(new Validator<Integer>() {
                @Override
                public void checkValid(Integer object) {
                    // The value is in hours and is added to the send time. With the default of 24,
                    // a message sent at 10:00 expires at 10:00 the next day.
                    if(object <= 0) {
                        throw new IllegalArgumentException("Time to live must be greater than zero");
                    }
                }
            })
            .description("The duration messages are considered alive. Afterwards messages are considered to have " +
                    "expired and will be removed. The expiration time id determined by adding the time to live to " +
                    "the current time at the time the messages are being sent. The time to live is specified in number " +
                    "of hours. The value must be positive.")
            .build();

    /**
     * The interval at which the Messaginge STC service perform a cleanup of it internal structures to remove expired
     * messages. The interval is specified in number of seconds. The value must be positive.
     */
    public static final Setting<Integer> EXPIRED_MESSAGES_CLEANUP_INTERVAL = new IntegerSettingBuilder(SYSTEM,
            "messaging.stc.expired.messages.cleanup.interval")
            .defaultValue(DEFAULT_EXPIRED_MESSAGES_CLEANUP_INTERVAL)
            .validator(new Validator<Integer>() {
                @Override
                public void checkValid(Integer object) {
                    // The value is in seconds, so the default of 1800 runs a cleanup every 30
                    // minutes.
                    if(object <= 0) {
                        throw new IllegalArgumentException("Expired messages cleanup interval must be greater than zero");
                    }
                }
            })
            .description("The interval at which the Messaginge STC service perform a cleanup of it internal structures " +
                    "to remove expired messages. The interval is specified in number of seconds. The value must be " +
                    "positive.")
            .build();

    /**
     * This is a boxed Integer, not a primitive constant, so it is initialised in textual order. It
     * must stay above CHECK_PARTICIPANTS_INTERVAL; declared below it, the builder would receive
     * null as the default.
     */
    private static final Integer DEFAULT_CHECK_PARTICIPANTS_INTERVAL = 30;

    /**
     * The interval at which the Messaging STC service checks for changes in the participants to a chatroom.
     */
    public static final Setting<Integer> CHECK_PARTICIPANTS_INTERVAL = new IntegerSettingBuilder(SYSTEM, "messaging.stc.participants.check.interval")
            .defaultValue(DEFAULT_CHECK_PARTICIPANTS_INTERVAL)
            .validator(new Validator<Integer>() {
                @Override
                public void checkValid(Integer object) {
                    // Same strictly positive rule as the other interval settings.
                    if(object <= 0) {
                        throw new IllegalArgumentException("Expired messages cleanup interval must be greater than zero");
                    }
                }
            })
            .description("The interval at which the Messaging STC service checks for changes in the participants to a chatroom.")
            .build();

    /**
     * Information about configured static chat rooms and their relationship to networks.
     */
    public static final Setting<StaticChatRoomSettings[]> STATIC_CHAT_ROOMS = new SettingBuilder<>(StaticChatRoomSettings[].class,
            SYSTEM, "messaging.stc.static.chat.room",  StaticChatRoomSettings.ARRAY_PARSER)
            .description("Information about configured static chat rooms and their relationship to networks")
            .defaultValue(new StaticChatRoomSettings[0])
            .build();

    /**
     * QOS priority of messaging dcs objects.
     */
    public static final Setting<Integer> MESSAGING_DCS_QOS_PRIORITY = new IntegerSettingBuilder(SYSTEM, "messaging.stc.dcs.qos.priority")
            .defaultValue(10)
            .description("QOS priority of messaging dcs objects.")
            .build();

    /**
     * QOS priority of high priority messaging dcs objects.
     */
    public static final Setting<Integer> MESSAGING_OVERRIDE_DCS_QOS_PRIORITY = new IntegerSettingBuilder(SYSTEM, "messaging.stc.dcs.qos.override.priority")
            .defaultValue(0)
            .description("QOS priority of high priority messaging dcs objects.")
            .build();

    /**
     * Switch to enable if it is desired to fallback to the gossip synchronization algorithm.
     */
    public static final Setting<Boolean> MESSAGING_SYNC_ALGORITHM_FALLBACK = new BooleanSettingBuilder(SYSTEM, "messaging.stc.sync.fallback")
            .defaultValue(true)
            .description("Switch to enable if it is desired to fallback to the gossip synchronization algorithm.")
            .build();
}
