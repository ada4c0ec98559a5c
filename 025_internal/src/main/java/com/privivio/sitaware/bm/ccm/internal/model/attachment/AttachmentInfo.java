package com.privivio.sitaware.bm.ccm.internal.model.attachment;

/**
 * Contains information regarding an attachment.
 *
 */

public class AttachmentInfo {

	/**
	 * Set only by the constructor; there are no setters, so an instance never changes after
	 * creation.
	 */
	private String attachmentType;
	private String fileName;

	/**
	 * Instantiates a new attachment info.
	 */
	public AttachmentInfo(String attachmentType, String fileName) {
		this.attachmentType = attachmentType;
		this.fileName = fileName;
	}

	/**
	 * @return The type of the attachment.
	 */
	public String getAttachmentType() {
		return attachmentType;
	}

	/**
	 * @return The file name of the attachment.
	 */
	public String getFileName() {
		return fileName;
	}
}
