package com.privivio.sitaware.bm.admin.sfa.core.settings.messaging;

import com.privivio.sitaware.bm.admin.sfa.core.settings.user.CallSign;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Defines messaging specific settings.
 *
 */
@SettingsClass
public class MessagingSettings {

    /**
     * Holds only static settings and constants; the private constructor keeps it from being
     * instantiated.
     */
    private MessagingSettings() { }

    /**
     * Shared by CALLSIGN_ARR and ADDITIONAL_USER_CALLSIGNS, so both settings parse their values
     * the same way. It must stay declared above them. Static fields initialize in textual order,
     * and a parser declared later would still be null when those settings are built.
     */
    private static final SettingParser<CallSign[]> CALLSIGN_ARRAY_PARSER =
            new SettingParsers.ArrayParserSingleString<>(CallSign.class, CallSign.PARSER);

    /**
     * Defines all callsigns.
     */
    public static final Setting<CallSign[]> CALLSIGN_ARR = new Setting.SettingBuilder(CallSign[].class,
            SettingType.SYSTEM, "messaging.client.callsigns",
            CALLSIGN_ARRAY_PARSER).
            description("All available callsigns").
            build();

    /**
     * Interval in seconds for retrieve new messages for the the user.
     */
    public static final Setting<Integer> RECEIVE_MESSAGES_INTERVAL= new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "messaging.client.receive.messages.interval").
            defaultValue(10).
            description("Interval in seconds for retrieve new messages for the the user").
            build();

    /**
     * Interval in seconds for retrieve status for a download of an attachment.
     */
    public static final Setting<Integer> QUERY_DOWNLOAD_STATUS_INTERVAL= new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM, "messaging.client.query.download.status.interval").
            defaultValue(5).
            description("Interval in seconds for retrieve status for a download of an attachment").
            build();


    /**
     * Additional callsigns the user should receive messages for.
     */
    public static final Setting<CallSign[]> ADDITIONAL_USER_CALLSIGNS = new Setting.SettingBuilder(CallSign[].class,
            SettingType.SYSTEM, "messaging.client.additional.user.callsigns",
            CALLSIGN_ARRAY_PARSER).
            description("Additional callsigns " +
                    "the user should receive messages for.").
            build();

    /**
     * List of chat rooms user is in.
     */
    public static final Setting<String[]> SELECTED_CHAT_ROOMS= new Setting.StringArraySettingBuilder(
            SettingType.SYSTEM, "messaging.client.chatrooms").
            description("List of chat rooms user is in").
            build();

    // 20 MB in bytes
    public static final long TWENTY_MB = 20971520;


    /**
     * Show warning if attached files exceed a number of bytes
     */
    public static final Setting<Long> ATTACHMENT_SIZE_WARNING_LIMIT = new Setting.LongSettingBuilder(
            SettingType.SYSTEM, "messaging.client.attachment.warningsize").

            description("Show warning if attached files exceed the number of bytes").
            defaultValue(TWENTY_MB).
            build();

    /**
     * Maximum size of attachment in bytes. If the value is 0 then the number will be set to a default value of 20MB.
     */
    public static final Setting<Long> ATTACHMENT_MAX_SIZE_LIMIT = new Setting.LongSettingBuilder(
            SettingType.SYSTEM, "messaging.client.attachment.maxsize").

            description("Maximum size an attachment can have (in bytes). If 0 then the limit is 20MB.").
            defaultValue(TWENTY_MB).
            build();

    /**
     * Additional path used for searching for attachments.
     * E.g. the path of a USB Stick.
     */
    public static final Setting<String> FILE_PLUGIN_FIRST_ADDITIONAL_PATH = new Setting.StringSettingBuilder(
            SettingType.SYSTEM, "messaging.client.file.plugin.additionalpath1").
            description("Additional path used for searching for attachments, e.g. path to a directory " +
                    "on a USB Stick.").
                    build();

    /**
     * Additional path used for searching for attachments.
     * E.g. the path of a directory on a hard drive.
     */
    public static final Setting<String> FILE_PLUGIN_SECOND_ADDITIONAL_PATH = new Setting.StringSettingBuilder(
            SettingType.SYSTEM, "messaging.client.file.plugin.additionalpath2").
            description("Additional path used for searching for attachments, e.g. path to a directory " +
                    "on a harddrive.").
            build();
}
