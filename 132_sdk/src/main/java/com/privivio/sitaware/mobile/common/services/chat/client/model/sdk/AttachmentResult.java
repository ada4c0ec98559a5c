/*
 * Carries the outcome of handling an attachment: a success flag fixed at construction, plus an
 * optional reason code and free-text message. Each constructor delegates to the shorter one, so
 * unset strings stay null. The four constants are the reason codes for the reason field.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk;

import java.io.Serializable;
import java.util.Objects;

/**
 * Result of processing an attachment.
 */
public class AttachmentResult implements Serializable {

    public static final String REASON_NO_HANDLERS = "REASON_NO_HANDLERS";

    public static final String REASON_NO_DATA = "REASON_NO_DATA";

    public static final String EXCEEDED_MAX_SIZE = "EXCEEDED_MAX_SIZE";

    public static final String INVALID_FILE_TYPE = "INVALID_FILE_TYPE";

    private final boolean success;
    private String reason;
    private String extraMessage;

    public AttachmentResult(boolean success) {
        this.success = success;
    }

    public AttachmentResult(boolean success, String reason) {
        this(success);
        this.reason = reason;
    }

    public AttachmentResult(boolean success, String reason, String extraMessage) {
        this(success, reason);
        this.extraMessage = extraMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AttachmentResult that = (AttachmentResult) o;
        // Only success and reason decide equality, so two results that differ only in extraMessage
        // are equal. hashCode uses the same two fields to keep the equals/hashCode contract.
        return success == that.success && Objects.equals(reason, that.reason);
    }

    @Override
    public int hashCode() {
        return Objects.hash(success, reason);
    }
}
