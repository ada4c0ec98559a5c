/*
 * Holds a serializable snapshot of an attachment's progress: its state as the int ordinal of
 * AttachmentState, a progress value, a display text for the state, and the key of the attachment
 * it belongs to. The enum-taking constructors convert the state once through ordinal(), while
 * setState stores any int as given.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk;

import java.io.Serializable;
import java.util.Objects;

public class AttachmentStatus implements Serializable {

	/**
	 * The state as the ordinal of an AttachmentState
	 */
	private int state = AttachmentState.UNKNOWN.ordinal();

	/**
	 * The download progress state
	 */
	private int progress;

	/**
	 * The state (translated based on current language setting)
	 */
	private String localizedState;

	/**
	 * Meta data information that the state is associated with
	 */
	private String attachmentKey;

	public AttachmentStatus() {
	}

	public AttachmentStatus(AttachmentState state, String localizedState, int progress) {
		// Leaves attachmentKey null.
		this(state, localizedState, null, progress);
	}

	public AttachmentStatus(AttachmentState state, String localizedState, String attachmentKey, int progress) {
		// Stores the ordinal rather than the enum, so the value depends on declaration order:
		// COMPLETED becomes 3 (UNKNOWN 0, DOWNLOADING 1, PAUSED 2), and reordering or inserting
		// constants shifts the meaning of stored values. A null state throws NullPointerException
		// here.
		this.state = state.ordinal();
		this.progress = progress;
		this.localizedState = localizedState;
		this.attachmentKey = attachmentKey;
	}

	public int getState() {
		return state;
	}

	/**
	 * There is no range check, so a value outside 0 to the last AttachmentState ordinal is kept as
	 * it is.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getLocalizedState() {
		return localizedState;
	}

	public void setLocalizedState(String localizedState) {
		this.localizedState = localizedState;
	}

	public String getAttachmentKey() {
		return attachmentKey;
	}

	public void setAttachmentKey(String attachmentKey) {
		this.attachmentKey = attachmentKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		AttachmentStatus that = (AttachmentStatus) o;
		return state == that.state && progress == that.progress && Objects.equals(localizedState, that.localizedState) && Objects.equals(attachmentKey, that.attachmentKey);
	}

	@Override
	public int hashCode() {
		return Objects.hash(state, progress, localizedState, attachmentKey);
	}

	@Override
	public String toString() {
		return "AttachmentStatus{" +
				"state=" + state +
				", progress=" + progress +
				", localizedState='" + localizedState + '\'' +
				", attachmentKey='" + attachmentKey + '\'' +
				'}';
	}
}
