/*
 * Holds one pair of a compression type name and the attachment reference for the file compressed
 * that way. It is bound by Jackson with unknown properties ignored and described for Swagger.
 * Several such pairs for one file are grouped in ArrayOfAttachmentCompressionTypesAndReferences.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(description = "The attachment compression type and reference allows describing multiple variants of the same file compressed in different ways. This allows the receiving node to select the best compressed version that it is able to decompress. This information is not relevant to the client. It is an STC concern which compressed version of a file to download.")
public class AttachmentCompressionTypeAndReference {

    @ApiModelProperty("Method of compression.")
    private String compressionType;
    @ApiModelProperty("The attachment reference for the file compressed under the compressionType. This reference should be used for downloading the file using the specified compressionType.")
    private String reference;

    /**
     * Stores both values as given with no checks, so either may be null or empty.
     */
    public AttachmentCompressionTypeAndReference(String compressionType, String reference) {
        this.compressionType = compressionType;
        this.reference = reference;
    }

    /**
     * Jackson needs this no-argument constructor to create the object before it calls the setters.
     */
    public AttachmentCompressionTypeAndReference() {
    }

    public String getCompressionType() {
        return compressionType;
    }

    public void setCompressionType(String value) {
        this.compressionType = value;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String value) {
        this.reference = value;
    }
}
