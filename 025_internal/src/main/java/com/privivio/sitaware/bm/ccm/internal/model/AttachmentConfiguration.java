/*
 * Holds one AttachmentConfigurationInfo, set only through the constructor; the no-argument
 * constructor leaves it null.
 */
package com.privivio.sitaware.bm.ccm.internal.model;

public class AttachmentConfiguration {

    private AttachmentConfigurationInfo attachment;

    public AttachmentConfiguration() {
    }

    public AttachmentConfiguration(AttachmentConfigurationInfo attachment) {
        this.attachment = attachment;
    }

    public AttachmentConfigurationInfo getAttachment() {
        return attachment;
    }
}
