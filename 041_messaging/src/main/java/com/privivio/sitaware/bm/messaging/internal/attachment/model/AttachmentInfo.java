/*
 * Pairs an attachment's content type with its stored file name. The constructor sets both, and
 * nothing in the class changes them afterwards.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment.model;

/**
 * Stores info about attachment.
 */
public class AttachmentInfo {
	private String attachmentType;
	private String fileName;

	public AttachmentInfo(String attachmentType, String filename) {
		this.attachmentType = attachmentType;
		this.fileName = filename;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public String getFileName() {
		return fileName;
	}

}
