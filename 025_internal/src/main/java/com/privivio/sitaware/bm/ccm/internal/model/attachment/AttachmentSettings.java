package com.privivio.sitaware.bm.ccm.internal.model.attachment;

import com.privivio.sitaware.bm.ccm.internal.model.AttachmentConfiguration;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Container for the settings.
 *
 */
public class AttachmentSettings {

	/** Simple parser */
	private static final transient SettingParser<AttachmentConfiguration> PARSER = 
			new SettingParsers.GenericParserMultiString<>(AttachmentConfiguration.class);

	/** Array parser */
	private static final transient SettingParser<AttachmentConfiguration[]> ARRAY_PARSER = 
			new SettingParsers.ArrayParserMultiString<>(
					AttachmentConfiguration.class, PARSER);

	/** Attachment configurations of all downloaded attachments */
	public static final Setting<AttachmentConfiguration[]> ATTACHMENT_CONFIGURATION = 
			new Setting.SettingBuilder<>(AttachmentConfiguration[].class, SettingType.USER, "attachments.array",
					ARRAY_PARSER)
			.description("Contains information regarding all downloaded attachments")
			.build();

}
