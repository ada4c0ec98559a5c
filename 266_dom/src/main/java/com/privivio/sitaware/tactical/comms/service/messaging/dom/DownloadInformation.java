/*
 * Reports the download state of one attachment, holding an attachment reference string like
 * Attachment's, along with a status, the bytes downloaded so far, the total file size, custom
 * data, opaque extra data and an extended block. Fields are bound directly in propOrder sequence.
 * The getters and setters do no checking, so nothing keeps downloadedBytes within fileSize.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DownloadInformation", namespace = "http://schemas.privivio.com/2011/products/downloadinformation-definition-v2", propOrder = { "attachmentReference", "downloadStatus",
		"downloadedBytes", "fileSize", "arrayOfCustomData", "extraData", "extension" })
public class DownloadInformation implements Serializable {

	private static final long serialVersionUID = 200L;
	// Elements here set no namespace, so they take the package's schema defaults rather than the
	// namespace named in @XmlType.
	@XmlElement(name = "AttachmentReference", required = true)
	protected String attachmentReference;
	@XmlElement(name = "DownloadStatus", required = true)
	protected DownloadStatus downloadStatus;
	// downloadedBytes and fileSize are primitives that read as 0 when absent. 512 of 2048 bytes is
	// a quarter done, yet with longs 512 / 2048 is 0, and a missing fileSize makes the divisor 0.
	@XmlElement(name = "DownloadedBytes")
	protected long downloadedBytes;
	@XmlElement(name = "FileSize")
	protected long fileSize;
	@XmlElement(name = "ArrayOfCustomData")
	protected ArrayOfCustomAttributesDownloadInformation arrayOfCustomData;
	// A null value omits ExtraData. The JAXBElement wrapper also lets the element appear as nil.
	@XmlElementRef(name = "ExtraData", type = JAXBElement.class)
	protected JAXBElement<byte[]> extraData;
	// Bound as an element named Extension, capitalised like its siblings.
	@XmlElement(name = "Extension")
	protected ExtendedDownloadInformation extension;

	public String getAttachmentReference() {
		return attachmentReference;
	}

	public void setAttachmentReference(String value) {
		this.attachmentReference = value;
	}

	public DownloadStatus getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(DownloadStatus value) {
		this.downloadStatus = value;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public void setDownloadedBytes(long value) {
		this.downloadedBytes = value;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long value) {
		this.fileSize = value;
	}

	public ArrayOfCustomAttributesDownloadInformation getArrayOfCustomData() {
		return arrayOfCustomData;
	}

	public void setArrayOfCustomData(ArrayOfCustomAttributesDownloadInformation value) {
		this.arrayOfCustomData = value;
	}

	public JAXBElement<byte[]> getExtraData() {
		return extraData;
	}

	public void setExtraData(JAXBElement<byte[]> value) {
		this.extraData = value;
	}

	public ExtendedDownloadInformation getExtension() {
		return extension;
	}

	public void setExtension(ExtendedDownloadInformation value) {
		this.extension = value;
	}

}
