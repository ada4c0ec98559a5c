/*
 * Builds, once at class load, a parser for a single DeletedAttachmentConfiguration and an array
 * parser that reuses it. It then builds a user setting under the key "deleted.attachments.array"
 * that reads through the array parser.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment.internalsettings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * A parser and a setting to pass information about deleted attachment to the AttachmentSettingsService.
 */
public class DeletedAttachmentSettings {

	public static final transient SettingParser<DeletedAttachmentConfiguration> PARSER;
	public static final transient SettingParser<DeletedAttachmentConfiguration[]> ARRAY_PARSER;

	public static final Setting<DeletedAttachmentConfiguration[]> DELETED_ATTACHMENT_CONFIGURATION;

	static {
		PARSER = new SettingParsers.GenericParserMultiString<>(DeletedAttachmentConfiguration.class);
		// This depends on PARSER being assigned on the line above, since it becomes the element
		// parser.
		ARRAY_PARSER = new SettingParsers.ArrayParserMultiString<>(DeletedAttachmentConfiguration.class, PARSER);
		DELETED_ATTACHMENT_CONFIGURATION = new Setting.SettingBuilder<>(DeletedAttachmentConfiguration[].class, SettingType.USER, "deleted.attachments.array",
				ARRAY_PARSER).description("Contains information regarding all deleted attachments").build();
	}
}
