/*
 * Extension on AttachmentIdentifier that carries the compressed variants of a file plus a further
 * ExtensionPoint. Both parts are plain fields set through the constructor or the setters with no
 * checks, and unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentExtensionPoint
{
    /**
     * Holds the compression-type and reference pairs; it stays null when the object is built by
     * the no-argument constructor and never set.
     */
    private ArrayOfAttachmentCompressionTypesAndReferences arrayOfAttachmentCompressionTypesAndReferences;
    private ExtensionPoint extension;

    public AttachmentExtensionPoint(ArrayOfAttachmentCompressionTypesAndReferences arrayOfAttachmentCompressionTypesAndReferences, ExtensionPoint extension)
    {
        this.arrayOfAttachmentCompressionTypesAndReferences = arrayOfAttachmentCompressionTypesAndReferences;
        this.extension = extension;
    }

    /**
     * Lets Jackson instantiate the object before it fills the fields through the setters.
     */
    public AttachmentExtensionPoint() {}

    public ArrayOfAttachmentCompressionTypesAndReferences getArrayOfAttachmentCompressionTypesAndReferences()
    {
        return arrayOfAttachmentCompressionTypesAndReferences;
    }

    public void setArrayOfAttachmentCompressionTypesAndReferences(ArrayOfAttachmentCompressionTypesAndReferences value)
    {
        this.arrayOfAttachmentCompressionTypesAndReferences = value;
    }

    public ExtensionPoint getExtension()
    {
        return extension;
    }

    public void setExtension(ExtensionPoint value)
    {
        this.extension = value;
    }
}
