/*
 * Builds, once at class load, a parser for a single AttachmentConfiguration and an array parser
 * that reuses it. It then builds a user setting under the key "attachments.array" that reads its
 * value through the array parser.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment.internalsettings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * A parser and a setting to pass information about an attachment to the AttachmentSettingsService.
 */
public class AttachmentSettings {

	public static final transient SettingParser<AttachmentConfiguration> PARSER;
	public static final transient SettingParser<AttachmentConfiguration[]> ARRAY_PARSER;

	public static final Setting<AttachmentConfiguration[]> ATTACHMENT_CONFIGURATION;

	static {
		PARSER = new SettingParsers.GenericParserMultiString<>(AttachmentConfiguration.class);
		// This must run after PARSER is assigned, because the array parser takes it as its element
		// parser.
		ARRAY_PARSER = new SettingParsers.ArrayParserMultiString<>(AttachmentConfiguration.class, PARSER);
		ATTACHMENT_CONFIGURATION = new Setting.SettingBuilder<>(AttachmentConfiguration[].class, SettingType.USER, "attachments.array", ARRAY_PARSER)
				.description("Contains information regarding all downloaded attachments").build();
	}
}
