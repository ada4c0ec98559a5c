/*
 * Reports the local progress of one attachment download: the reference it belongs to, its status,
 * the bytes received so far against the total file size, custom data, opaque extra bytes and an
 * extension with localized status texts. It is a Jackson bean with a full constructor, a
 * no-argument constructor and a getter and setter per field. No fields are checked against one
 * another; for example, downloadedBytes is never compared with fileSize.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Class for serialization of sitaware tactical comm domain model of download information.
 */
@ApiModel(description = "Defines the download status information. The DownloadInformation DTO must have a defined SchemaVersion and a unique DownloadInformationKey.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadInformation {

    @ApiModelProperty("The attachment reference the download information relates to.")
    private String attachmentReference;

    @ApiModelProperty("Current status of the download on the local STC node.")
    private DownloadStatus downloadStatus;

    /**
     * Worked example of the formula above: 512000 of 2048000 bytes gives 25 percent. With long
     * operands, 512000/2048000 truncates to 0 before the multiply, so multiply first
     * (512000*100/2048000 = 25). A fileSize of 0 makes long division throw ArithmeticException.
     */
    @ApiModelProperty("Current amount of download bytes out of the fileSize. To get a percentage of the file downloaded you can use the formula: (downloadedBytes/fileSize)*100.")
    private long downloadedBytes;

    @ApiModelProperty("Custom attributes, allowing extending the model with key - value pairs.")
    private ArrayOfCustomAttributesDownloadInformation arrayOfCustomData;

    /**
     * Holds the compressed size when the file is compressed, so compare downloadedBytes with this
     * value and not with the raw file length.
     */
    @ApiModelProperty("The size in bytes of the file being transferred. This implies that if the file is compressed, it is the compressed size.")
    private long fileSize;

    /**
     * The constructor, getter and setter store and return the array reference without copying it,
     * so changes made by either side show through. Jackson writes it as a Base64 string.
     */
    @ApiModelProperty("This information should be disregarded.")
    private byte[] extraData;

    @ApiModelProperty("Extension point, allowing further extensions of this model in the future. Currently holds localized versions of download status.")
    private ExtendedDownloadInformation extension;

    public DownloadInformation(String attachmentReference, DownloadStatus downloadStatus, long downloadedBytes, ArrayOfCustomAttributesDownloadInformation arrayOfCustomData, long fileSize, byte[] extraData, ExtendedDownloadInformation extension) {
        this.attachmentReference = attachmentReference;
        this.downloadStatus = downloadStatus;
        this.downloadedBytes = downloadedBytes;
        this.arrayOfCustomData = arrayOfCustomData;
        this.fileSize = fileSize;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Jackson creates instances through this constructor; the long fields start at 0 and the rest
     * at null until the setters run, so a missing fileSize reads as 0.
     */
    public DownloadInformation() {
    }

    public String getAttachmentReference() {
        return attachmentReference;
    }

    public void setAttachmentReference(String value) {
        this.attachmentReference = value;
    }

    /**
     * May be null when the status was absent from the JSON; Jackson maps a status string to the
     * DownloadStatus constant with exactly that name.
     */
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

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ExtendedDownloadInformation getExtension() {
        return extension;
    }

    public void setExtension(ExtendedDownloadInformation value) {
        this.extension = value;
    }

}
