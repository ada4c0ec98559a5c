package com.privivio.sitaware.bm.ccm.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Container for CCM Client settings.
 *
 */
@SettingsClass
public class Settings {
	
	/** Stores the data selected in data selection window between logins */
	public static final Setting<SelectedDataConfiguration[]> SELECTED_DATA_SETTINGS = 
			new Setting.SettingBuilder<>(SelectedDataConfiguration[].class, SettingType.USER, "ccm.data.selection.user",
					SelectedDataConfiguration.ARR_PARSER)
			.description("Configuration of last selected data types and filters in the CCM module for each recipient.")
			.build();
	
	/** The refresh interval used to refresh the statistics when the data selection window is open */
	public static final Setting<Integer> DATA_SELECTION_WINDOW_REFRESH_INTERVAL = 
			new Setting.IntegerSettingBuilder(SettingType.SYSTEM, 
			"ccm.data.selection.refresh")
            .description("The refresh interval used to refresh the calculated values " 
					     + "of size for each data type when the Data Selection Window is open.")
			.defaultValue(5)
			.build();
	
    /**
     * Per-user setting with no Javadoc. It holds the token of the last pulled change set and
     * defaults to 0 until a token is stored.
     */
    public static final Setting<Long> CHANGE_TOKEN = 
            new Setting.LongSettingBuilder(SettingType.USER,
                    "ccm-client.messaging.receive.message.changetoken")
            .defaultValue(0l)
            .description("Token that describes the last time a change set was pulled")
            .build();

    /** Maximum size an attachment can have */
    public static final Setting<Long> ATTACHMENT_MAX_SIZE_LIMIT = 
            new Setting.LongSettingBuilder(SettingType.SYSTEM,
                    "messaging.client.attachment.maxsize")
            .description("Maximum size an attachment can have (in bytes). If 0 there is no limit.")
            .defaultValue(0l)
            .build();
    
    /** The time in seconds between requests for new messages */
    public static final Setting<Integer> READ_TRANSMISSIONS_INTERVAL = 
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, 
                    "ccm-client.messaging.receive.messages.interval")
            .defaultValue(1)
            .description("Interval in seconds for retrieve new ccm messages for the user")
            .build();
    
    /** The time in seconds between requests for updating ccm conversation statuses */
    public static final Setting<Integer> READ_STATUS_INTERVAL = 
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, 
                    "ccm-client.messaging.update.conversations.interval")
            .defaultValue(1)
            .description("Interval in seconds for updating the status of ccm conversations")
            .build();
    
    /** The maximum number of messages to show in a conversation */
    public static final Setting<Integer> MAX_MESSAGES_TO_SHOW_IN_CONVERSATION = 
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, 
                    "ccm-client.messaging.list.maxsize")
            .defaultValue(200)
            .description("Maximum number of messages to show in a given ccm conversation")
            .build();
}
