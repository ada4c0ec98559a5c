package com.privivio.sitaware.bm.messaging.internal.attachment.internalsettings;

/**
 * Wrapping class for deleted attachments information.
 */
public class DeletedAttachmentConfigurationInfo {

	private String attachmentReference;

	/**
	 * The reference stays null here, and there is no setter to change it later.
	 */
	public DeletedAttachmentConfigurationInfo() {
	}

	/**
	 * Creates an instance of DeletedAttachmentConfigurationInfo class.
	 */
	public DeletedAttachmentConfigurationInfo(String attachmentReference) {
		this.attachmentReference = attachmentReference;
	}

	public String getAttachmentReference() {
		return attachmentReference;
	}
}
