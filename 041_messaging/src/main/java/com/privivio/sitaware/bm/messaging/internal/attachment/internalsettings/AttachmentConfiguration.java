package com.privivio.sitaware.bm.messaging.internal.attachment.internalsettings;

/**
 * POJO used to parse multiple strings without failure.
 */
public class AttachmentConfiguration {

	/**
	 * This stays null after the no-argument constructor, and getAttachment then returns null.
	 */
	private AttachmentConfigurationInfo attachment;

	public AttachmentConfiguration() {
	}

	/**
	 * Creates an instance of AttachmentConfiguration that can be used by a parser in the AttachmentSettings-class
	 * 
	 * @param attachment
	 *            info about the attachment
	 */
	public AttachmentConfiguration(AttachmentConfigurationInfo attachment) {
		this.attachment = attachment;
	}

	public AttachmentConfigurationInfo getAttachment() {
		return attachment;
	}
}
