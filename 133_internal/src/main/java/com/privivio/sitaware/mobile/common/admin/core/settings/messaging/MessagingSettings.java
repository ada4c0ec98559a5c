package com.privivio.sitaware.mobile.common.admin.core.settings.messaging;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings of the client's chat.
 */
@SettingsClass
public class MessagingSettings {

    private MessagingSettings() {
    }

    // 20 MB in bytes
    public static final long TWENTY_MB = 20971520;

    /**
     * Interval in seconds between two fetches of new messages from the STC.
     */
    public static final Setting<Integer> RECEIVE_MESSAGES_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "messaging.client.receive.messages.interval")
            .defaultValue(10)
            .description("Interval in seconds for retrieve new messages for the the user")
            .build();

    /**
     * Maximum size of an attachment in bytes; a negative value means no limit.
     */
    public static final Setting<Long> ATTACHMENT_MAX_SIZE_LIMIT = new Setting.LongSettingBuilder(SettingType.SYSTEM, "messaging.client.attachment.maxsize")
            .defaultValue(TWENTY_MB)
            .description("Maximum size an attachment can have (in bytes); a negative value means no limit")
            .build();

    /**
     * File extensions, without the dot, that may not be attached.
     */
    public static final Setting<String[]> ATTACHMENT_BLACKLISTED_FILE_TYPES = new Setting.StringArraySettingBuilder(SettingType.SYSTEM, "messaging.client.attachment.blacklist")
            .defaultValue(new String[0])
            .description("File extensions (without '.') that may not be attached")
            .build();

    /**
     * Whether no messages are made when users join or leave chat rooms.
     */
    public static final Setting<Boolean> CHATROOMS_DISABLE_JOIN_LEAVE_MESSAGES = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "messaging.client.chatrooms.disable.join.leave.messages")
            .defaultValue(false)
            .description("Disable the messages shown when users join or leave chat rooms")
            .build();
}
