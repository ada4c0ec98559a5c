package com.privivio.sitaware.bm.messaging.internal.attachment.internalsettings;

/**
 * Wrapping class for an attachments information.
 */
public class AttachmentConfigurationInfo {
	
	private String displayName;
    /**
     * This is a boxed Long, so it may be null, for example after the no-argument constructor.
     * Unboxing it without a check throws NullPointerException.
     */
    private Long fileSizeInBytes;
    private String attachmentReference;
    private String contentType;
    private String fileName;
    /**
     * This is held separately from attachmentReference, and nothing here keeps the two in step.
     */
    private String attachmentReferenceForCompression;
    private String compression;
	
	/**
	 * Every field starts null, and the setters fill them one at a time.
	 */
	public AttachmentConfigurationInfo(){
	}
	
	/**
	 * Creates an instance of AttachmentConfigurationInfo.
	 * 
	 * @param displayName
	 * 			The name to show for the attachment
	 * @param fileSizeInBytes
	 * 			attachment file size in bytes
	 * @param attachmentReference
	 * 			reference of the attachment
	 * @param contentType
	 *			attachment's file type
	 * @param fileName
	 *			attachment's file name
	 * @param attachmentReferenceForCompression
	 * 			attachment reference used for compression
	 * @param compression
	 *			compression of the attachment
	 */
	public AttachmentConfigurationInfo(String displayName, Long fileSizeInBytes,
			String attachmentReference, String contentType, String fileName, String attachmentReferenceForCompression,
			String compression) {
		// Values are stored as given, with no checks, so any of them may be null.
		this.displayName = displayName;
		this.fileSizeInBytes = fileSizeInBytes;
		this.attachmentReference = attachmentReference;
		this.contentType = contentType;
		this.fileName = fileName;
		this.attachmentReferenceForCompression = attachmentReferenceForCompression;
		this.compression = compression;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setFileSizeInBytes(Long fileSizeInBytes) {
		this.fileSizeInBytes = fileSizeInBytes;
	}
	
	public void setAttachmentReference(String attachmentReference) {
		this.attachmentReference = attachmentReference;
	}
	
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public Long getFileSizeInBytes() {
		return fileSizeInBytes;
	}

	public String getAttachmentReference() {
		return attachmentReference;
	}

	public String getContentType() {
		return contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public String getAttachmentReferenceForCompression() {
		return attachmentReferenceForCompression;
	}

	public void setAttachmentReferenceForCompression(String attachmentReferenceForCompression) {
		this.attachmentReferenceForCompression = attachmentReferenceForCompression;
	}

	public String getCompression() {
		return compression;
	}

	public void setCompression(String compression) {
		this.compression = compression;
	}
}
