/*
 * Describes one message attachment for XML binding: a display name, content type, optional inline
 * file bytes, custom attributes, opaque extra data, a reference string, the file name, size and
 * date, and an extension point. JAXB reads and writes the fields directly in propOrder sequence,
 * so the getters and setters are plain access with no checks. Compression details are reached
 * through the nested extension object.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder must name every bound field. Renaming or adding a field without updating it makes JAXB
 * context creation fail, and the order here fixes the element order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Attachment", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "displayName", "contentType", "file", "arrayOfCustomAttributes",
		"extraData", "attachmentReference", "fileName", "fileSizeInBytes", "fileDate", "extension" })
public class Attachment implements Serializable {

	private static final long serialVersionUID = 200L;
	@XmlElement(name = "DisplayName", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String displayName;
	@XmlElement(name = "ContentType", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String contentType;
	// Bound as base64 binary. When it is null, no File element is written.
	@XmlElement(name = "File", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected byte[] file;
	@XmlElement(name = "ArrayOfCustomAttributes", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected ArrayOfCustomAttributes arrayOfCustomAttributes;
	// A null field writes no ExtraData element. The JAXBElement wrapper also lets the element be
	// present but nil, which a bare byte array field could not express.
	@XmlElementRef(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", type = JAXBElement.class)
	protected JAXBElement<byte[]> extraData;
	@XmlElement(name = "AttachmentReference", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected String attachmentReference;
	@XmlElement(name = "FileName", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String fileName;
	// Primitive, so a missing FileSizeInBytes element unmarshals as 0, and a real size of 0 cannot
	// be told apart from a missing one.
	@XmlElement(name = "FileSizeInBytes", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected long fileSizeInBytes;
	// Because it is nillable, a null fileDate is written as an empty FileDate element marked
	// xsi:nil rather than being left out.
	@XmlElement(name = "FileDate", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true, nillable = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar fileDate;
	@XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected AttachmentExtensionPoint extension;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String value) {
		this.displayName = value;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String value) {
		this.contentType = value;
	}

	// Returns the stored array itself, not a copy, so changes the caller makes show up in this
	// attachment. setFile likewise keeps the caller's array.
	public byte[] getFile() {
		return file;
	}

	public void setFile(byte[] value) {
		this.file = value;
	}

	public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
		return arrayOfCustomAttributes;
	}

	public void setArrayOfCustomAttributes(ArrayOfCustomAttributes value) {
		this.arrayOfCustomAttributes = value;
	}

	public JAXBElement<byte[]> getExtraData() {
		return extraData;
	}

	public void setExtraData(JAXBElement<byte[]> value) {
		this.extraData = value;
	}

	public String getAttachmentReference() {
		return attachmentReference;
	}

	public void setAttachmentReference(String value) {
		this.attachmentReference = value;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String value) {
		this.fileName = value;
	}

	public long getFileSizeInBytes() {
		return fileSizeInBytes;
	}

	public void setFileSizeInBytes(long value) {
		this.fileSizeInBytes = value;
	}

	public XMLGregorianCalendar getFileDate() {
		return fileDate;
	}

	public void setFileDate(XMLGregorianCalendar value) {
		this.fileDate = value;
	}

	public AttachmentExtensionPoint getExtension() {
		return extension;
	}

	public void setExtension(AttachmentExtensionPoint value) {
		this.extension = value;
	}

}
