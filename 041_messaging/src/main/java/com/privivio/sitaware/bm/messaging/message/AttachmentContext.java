package com.privivio.sitaware.bm.messaging.message;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.File;

/**
 * Context creating holder object for the attachment to be sent.
 *
 */
public class AttachmentContext {

    private String attachmentType;
    private File attachedFile;
    private String displayName;

    /**
     * Returns the attachment type.
     *
     * @return the attachment type
     */
    public String getAttachmentType() {
        return attachmentType;
    }

    /**
     * Returns the file to be attached.
     *
     * @return the file to be attached.
     */
    public File getAttachedFile() {
        return attachedFile;
    }

    /**
     * Returns display name for the attachment.
     *
     * @return display name for the attachment.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * The builder is the only way to fill the fields. The type and file are required up front, and
     * the display name is optional.
     */
    public static class AttachmentContextBuilder {

        private AttachmentContext attachmentContext;

        /**
         * @param attachmentType the type for attachment content, e.g.
         * "text/plain" "application/jpeg".
         * @param attachedFile target file
         */
        public AttachmentContextBuilder(String attachmentType, File attachedFile) {
            // The type must be non-empty and the file non-null before any context exists, so a
            // built context always has both.
            ArgumentValidation.assertNotNullOrEmpty("Attachment Type", attachmentType);
            ArgumentValidation.assertNotNull("Attachment File", attachedFile);
            this.attachmentContext = new AttachmentContext();
            this.attachmentContext.attachedFile = attachedFile;
            this.attachmentContext.attachmentType = attachmentType;
        }

        /**
         * Sets the display name for the attachment.
         *
         * @param displayName the display name of the attachment
         * @return this context builder
         */
        public AttachmentContextBuilder withName(String displayName) {
            // Not validated, so the display name may stay null and is copied as is onto the
            // outgoing attachment.
            this.attachmentContext.displayName = displayName;
            return this;
        }

        /**
         * Returns the created attachment context.
         *
         * @return the attachment context
         */
        public AttachmentContext build() {
            // Returns the same instance each time, so withName calls made after build still change
            // the returned context.
            return this.attachmentContext;
        }
    }
}
