/*
 * Holds one attachment's status: a state code, a progress value, a display text and an optional
 * attachment key. The state is kept as the int ordinal of AttachmentState rather than as the enum
 * itself, so callers compare getState() against AttachmentState ordinals. equals, hashCode and
 * toString all cover the same four fields.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;

import java.io.Serializable;
import java.util.Objects;

/**
 * Attachment status information.
 */
@Deprecated
@SDKDeprecated(since = "3.3")
public class AttachmentStatus implements Serializable {
    /**
     * Ordinal of an AttachmentState, for example COMPLETED is stored as 3 (UNKNOWN 0, DOWNLOADING
     * 1, PAUSED 2, COMPLETED 3), so reordering the enum constants changes what a stored number
     * means.
     */
    private int state;
    private int progress;
    private String localizedState;
    private String attachmentKey;

    /**
     * Leaves state at 0, which matches the ordinal of UNKNOWN, and leaves both strings null.
     */
    public AttachmentStatus() {

    }

    /**
     * Delegates with a null attachment key.
     */
    public AttachmentStatus(AttachmentState state, String localizedState, int progress) {
        this(state, localizedState, null, progress);
    }

    public AttachmentStatus(AttachmentState state, String localizedState, String attachmentKey, int progress) {
        // A null state throws NullPointerException here.
        this.state = state.ordinal();
        this.progress = progress;
        this.localizedState = localizedState;
        this.attachmentKey = attachmentKey;
    }

    /**
     * The current attachment state
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The attachment progress in percent
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Localized message of the state
     */
    public String getLocalizedState() {
        return localizedState;
    }

    public void setLocalizedState(String localizedState) {
        this.localizedState = localizedState;
    }

    /**
     * The attachments key
     */
    public String getAttachmentKey() {
        return attachmentKey;
    }

    public void setAttachmentKey(String attachmentKey) {
        this.attachmentKey = attachmentKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing with getClass rather than instanceof means a subclass instance is never equal
        // to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AttachmentStatus that = (AttachmentStatus) o;
        return state == that.state
               && progress == that.progress
               && Objects.equals(localizedState, that.localizedState)
               && Objects.equals(attachmentKey, that.attachmentKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, progress, localizedState, attachmentKey);
    }

    @Override
    public String toString() {
        return "AttachmentStatus{"
               + "state=" + state
               + ", progress=" + progress
               + ", localizedState='" + localizedState + '\''
               + ", attachmentKey='" + attachmentKey + '\''
               + '}';
    }
}
