/*
 * Identifies one attachment file by its MIME content type and a reference used for downloading it,
 * with an optional extension listing other compressed variants of the same file. Instances are
 * plain Jackson beans: the three-argument constructor or the setters set the fields, the getters
 * return them unchanged, and unknown JSON properties are dropped on read.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

/**
 * Class for serialization of attachment identifiers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentIdentifier
{
    @ApiModelProperty(
            value = "The content type of the file identified. The content type will indicate the content of the file using MIME types.",
            example = "text/plain"
    )
    private String contentType;

    @ApiModelProperty("The file identifier, uniquely identifying this specific file content. The reference can be used for downloading the file content.")
    private String attachmentReference;

    @ApiModelProperty("Model extension point, giving access to extending the AttachmentIdentifier model, currently specifying alternate compressions of the same raw file.")
    private AttachmentExtensionPoint extension;

    /**
     * Empty constructor for Jackson, which then calls the setters; all three fields start null.
     */
    public AttachmentIdentifier()
    {
    }

    /**
     * Takes the values as given without checks, so extension may be null.
     */
    public AttachmentIdentifier(String contentType, String attachmentReference, AttachmentExtensionPoint extension)
    {
        this.contentType = contentType;
        this.attachmentReference = attachmentReference;
        this.extension = extension;
    }

    public String getContentType()
    {
        return contentType;
    }

    public String getAttachmentReference()
    {
        return attachmentReference;
    }

    public AttachmentExtensionPoint getExtension()
    {
        return extension;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public void setAttachmentReference(String attachmentReference)
    {
        this.attachmentReference = attachmentReference;
    }

    public void setExtension(AttachmentExtensionPoint extension)
    {
        this.extension = extension;
    }
}
