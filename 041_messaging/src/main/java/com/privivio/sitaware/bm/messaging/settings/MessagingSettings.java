package com.privivio.sitaware.bm.messaging.settings;

import static com.privivio.sitaware.framework.configuration.SettingType.SYSTEM;
import static com.privivio.sitaware.framework.configuration.SettingType.USER;

import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.Setting.IntegerSettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.LongSettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.SettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.StringArraySettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.StringSettingBuilder;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * The Messaging settings class.
 */
@SettingsClass
public class MessagingSettings {

    /**
     * Not instantiable; the class only holds Setting constants. Static fields are initialized in
     * textual order, so CALLSIGN_ARRAY_PARSER must stay above CALLSIGN_ARR and
     * ADDITIONAL_USER_CALLSIGNS. If it were moved below them, they would be built with a null
     * parser. The chat-room settings are of type USER, while the other settings here are SYSTEM.
     */
    private MessagingSettings() {}

    // Used when parsing a string to an array of CallSigns
    private static final SettingParser<CallSign[]> CALLSIGN_ARRAY_PARSER = (SettingParser) new SettingParsers.ArrayParserSingleString(CallSign.class, CallSign.PARSER);

    /**
     * Setting for keeping an array of available callsigns.
     */
    public static final Setting<CallSign[]> CALLSIGN_ARR = new SettingBuilder(CallSign[].class, SYSTEM, "messaging.client.callsigns", CALLSIGN_ARRAY_PARSER)
            .description("All available callsigns").build();

    /**
     * Setting for keeping the interval for checking new messages for a user.
     */
    public static final Setting<Integer> RECEIVE_MESSAGES_INTERVAL = new IntegerSettingBuilder(SYSTEM, "messaging.client.receive.messages.interval")
            .defaultValue(5)
            .description("Interval in seconds for retrieve new messages for the the user")
            .build();

    /**
     * Setting for keeping an array of additional callsigns for which the current user is interested in receiving messages.
     */
    public static final Setting<CallSign[]> ADDITIONAL_USER_CALLSIGNS = new SettingBuilder(CallSign[].class, SYSTEM, "messaging.client.additional.user.callsigns", CALLSIGN_ARRAY_PARSER)
            .description("Additional callsigns the user should receive messages for.")
            .build();

    /**
     * Setting for keeping first configurable additional path that is used for searching attachments for in Messaging.
     * This setting is meant to be used to configure path to e.g. a directory on a USB Stick.
     */
    public static final Setting<String> FILE_PLUGIN_FIRST_ADDITIONAL_PATH = new StringSettingBuilder(SYSTEM, "messaging.client.file.plugin.additionalpath1")
            .description("Additional path used for searching for attachments, e.g. path to a directory on a USB Stick.")
            .build();

    /**
     * Setting for keeping second configurable additional path that is used for searching attachments for in Messaging.
     * This setting is meant to be used to configure path to e.g. a directory on a hard drive.
     */
    public static final Setting<String> FILE_PLUGIN_SECOND_ADDITIONAL_PATH = new StringSettingBuilder(SYSTEM, "messaging.client.file.plugin.additionalpath2")
            .description("Additional path used for searching for attachments, e.g. path to a directory on a harddrive.")
            .build();

    /**
     * Setting for keeping the selected chat rooms for a particular user between sessions.
     */
    public static final Setting<String[]> SELECTED_CHAT_ROOMS = new StringArraySettingBuilder(USER, "messaging.client.chatrooms")
            .description("List of chat rooms user is in")
            .defaultValue(new String[0])
            .build();

    /**
     * Setting for keeping the passwords of the selected chat rooms for a particular user.
     */
    public static final Setting<String[]> SELECTED_CHAT_ROOMS_PASSWORDS = new StringArraySettingBuilder(USER, "messaging.client.chatrooms.passes")
            .description("List of passwords for the chat rooms user is in")
            .defaultValue(new String[0])
            .build();

    /**
     * Setting for keeping the classifications of the selected chat rooms for a particular user between sessions.
     */
    public static final Setting<String[]> SELECTED_CHAT_ROOMS_CLASSIFICATIONS = new StringArraySettingBuilder(USER, "messaging.client.chatrooms.classification")
            .description("List of classifications for the chat rooms user is in")
            .defaultValue(new String[0])
            .build();

    /** 20 megabytes in bytes. */
    public final static long TWENTY_MB = 20 * 1024 * 1024;

    /** Size limit on attachments in bytes above which a warning is shown. */
    public static final Setting<Long> ATTACHMENT_SIZE_WARNING_LIMIT = new LongSettingBuilder(SYSTEM, "messaging.client.attachment.warningsize")
            .description("Show warning if attached files exceed the number of bytes")
            .defaultValue(TWENTY_MB)
            .build();

    /**
     * The default is TWENTY_MB = 20 * 1024 * 1024 = 20,971,520 bytes, the same as the warning
     * limit. With defaults, the warning threshold and the maximum are therefore equal. TWENTY_MB
     * is computed in int arithmetic and then widened to long. This only works while the product
     * fits in an int, so a larger constant such as 3 GB would need a long operand (1024L) to avoid
     * overflow. The rule for 0 is stated in the description text only.
     */
    public static final Setting<Long> ATTACHMENT_MAX_SIZE_LIMIT = new LongSettingBuilder(SYSTEM, "messaging.client.attachment.maxsize")
            .description("Maximum size an attachment can have (in bytes). If 0 then the limit is 20MB.")
            .defaultValue(TWENTY_MB)
            .build();

}
