package com.privivio.sitaware.bm.messaging.internal.attachment.internalsettings;

/**
 * POJO for parsing multiple strings without failure.
 */
public class DeletedAttachmentConfiguration {

	/**
	 * This stays null after the no-argument constructor, and getAttachment then returns null.
	 */
	private DeletedAttachmentConfigurationInfo attachment;

	public DeletedAttachmentConfiguration() {
	}

	/**
	 * Creates an instance of DeletedAttachmentConfiguration.
	 * 
	 * @param attachment
	 *            info about the attachment that has been deleted.
	 */
	public DeletedAttachmentConfiguration(DeletedAttachmentConfigurationInfo attachment) {
		this.attachment = attachment;
	}

	public DeletedAttachmentConfigurationInfo getAttachment() {
		return attachment;
	}
}
