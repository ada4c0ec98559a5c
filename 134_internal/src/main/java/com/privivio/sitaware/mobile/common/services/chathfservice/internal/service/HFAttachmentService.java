/*
 * Coordinates HF attachment downloads. Download requests go to a swappable AttachmentProvider, and
 * started downloads are recorded in AttachmentStatusCache. One AttachmentStatusPoller runs while
 * tracked downloads remain. A flag lets the poller start only on the first download after the
 * service is created or after the poller was last stopped.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.AttachmentStatusPoller;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.model.AttachmentStatusCache;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HFAttachmentService {

	private final ChatServiceInternal chatServiceInternal;
	private final AttachmentStatusCache attachmentStatusCache;
	private final AttachmentStatusPoller attachmentStatusPoller;

	/**
	 * Null until setAttachmentProvider runs, and null again after removeAttachmentProvider;
	 * downloadAttachment needs it set.
	 */
	private AttachmentProvider attachmentProvider;

	/**
	 * True means the poller is not running and the next startAttachmentDownload should start it.
	 */
	private boolean allowAttachmentPollerStarting = true;

	@Inject
	public HFAttachmentService(ChatServiceInternal chatServiceInternal, AttachmentStatusCache attachmentStatusCache,
			AttachmentStatusPoller attachmentStatusPoller) {
		this.chatServiceInternal = chatServiceInternal;
		this.attachmentStatusCache = attachmentStatusCache;
		this.attachmentStatusPoller = attachmentStatusPoller;
	}

	public void setAttachmentProvider(AttachmentProvider attachmentProvider) {
		this.attachmentProvider = attachmentProvider;
	}

	public void removeAttachmentProvider() {
		this.attachmentProvider = null;
	}

	public void downloadAttachment(String attachmentId) {
		// Fails with a clear IllegalStateException instead of a NullPointerException when no
		// provider is attached.
		if (attachmentProvider == null) {
			throw new IllegalStateException("AttachmentProvider is null");
		}

		attachmentProvider.downloadAttachment(attachmentId);
	}

	public void startAttachmentDownload(String attachmentKey) {
		chatServiceInternal.startAttachmentDownload(attachmentKey);
		attachmentStatusCache.addAttachmentKey(attachmentKey);

		// Example: two downloads started one after the other start the poller once, because the
		// second call finds the flag false.
		if (allowAttachmentPollerStarting) {
			attachmentStatusPoller.startPoller();
			allowAttachmentPollerStarting = false;
		}
	}

	public void stopAttachmentDownload(String attachmentKey) {
		chatServiceInternal.stopAttachmentDownload(attachmentKey);

		// The poller stops and the flag is reset only when the cache reports no keys left;
		// otherwise polling continues for the other downloads.
		if (!attachmentStatusCache.hasAttachmentKeys()) {
			attachmentStatusPoller.stopPoller();
			allowAttachmentPollerStarting = true;
		}
	}

	public void stop() {
		// Stops the poller whatever keys are cached, and re-enables the flag so the next
		// startAttachmentDownload starts it again.
		attachmentStatusPoller.stopPoller();
		allowAttachmentPollerStarting = true;
	}

}
