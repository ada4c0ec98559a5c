/*
 * Jackson-bound wrapper around a list of compression-type and reference pairs, with unknown JSON
 * properties ignored. Two getters read the same field: one creates an empty list on first use so
 * callers can add to it, and the other returns the field as is, which may be null.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfAttachmentCompressionTypesAndReferences
{
    private List<AttachmentCompressionTypeAndReference> attachmentCompressionTypesAndReferences;

    /**
     * Replaces a null field with a new ArrayList and keeps it, so later calls to either getter
     * return that same list.
     */
    public List<AttachmentCompressionTypeAndReference> getListAttachmentCompressionTypesAndReferences()
    {
        if (this.attachmentCompressionTypesAndReferences == null) {
            this.attachmentCompressionTypesAndReferences = new ArrayList<AttachmentCompressionTypeAndReference>();
        }
        return this.attachmentCompressionTypesAndReferences;
    }

    public List<AttachmentCompressionTypeAndReference> getAttachmentCompressionTypesAndReferences() {
        return attachmentCompressionTypesAndReferences;
    }

    public void setAttachmentCompressionTypesAndReferences(List<AttachmentCompressionTypeAndReference> attachmentCompressionTypesAndReferences) {
        this.attachmentCompressionTypesAndReferences = attachmentCompressionTypesAndReferences;
    }
}
