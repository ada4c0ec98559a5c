package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk;

import java.util.Objects;

/**
 * An attachment of a sent or received chat message: its meta data, its id and its transfer status.
 */
public class Attachment extends AttachmentMeta {

    private String id;
    private String type;
    private AttachmentStatus status;

    public Attachment() {
    }

    /**
     * Creates an attachment, not yet sent, of the given meta data.
     */
    public Attachment(AttachmentMeta meta) {
        super(meta.getDisplayName(), meta.getFileName(), meta.getKey(), meta.getPath(), meta.getMimeType(), meta.getSize(), meta.getLastModified());
    }

    public Attachment(String id, String displayName, String fileName, String key, String path, String mimeType, long size, long lastModified,
                      AttachmentStatus status) {
        super(displayName, fileName, key, path, mimeType, size, lastModified);
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the type of the message that carries the attachment
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AttachmentStatus getStatus() {
        return status;
    }

    public void setStatus(AttachmentStatus status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        Attachment that = (Attachment) o;
        return Objects.equals(id, that.id) && Objects.equals(type, that.type) && Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), id, type, status);
    }

    @Override
    public String toString() {
        return "Attachment{id='" + id + "', type='" + type + "', status=" + status + "} " + super.toString();
    }
}
