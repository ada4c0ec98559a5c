/*
 * Handles chat attachments whose type string is "HF - attachment" and hands the id of each
 * received attachment to the injected HFAttachmentService, which starts the download. getInfo
 * always returns the same static metadata object, which marks the plugin as not selectable and as
 * offering no application attachments. Listing therefore returns an empty collection, and outgoing
 * attachment metadata passes through unchanged.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.plugin;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFAttachmentService;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HFAttachmentPlugin implements AttachmentPlugin {

	private static final String HF_ATTACHMENT_PLUGIN = "HF_ATTACHMENT_PLUGIN";
	private static final boolean PLUGIN_INFO_SELECTABLE = false;
	private static final boolean PLUGIN_INFO_APPLICATION_ATTACHMENTS = false;
	/**
	 * Built once when the class loads and shared by every call to getInfo, so the name and both
	 * flags can only be changed here.
	 */
	private static final AttachmentPluginInfo PLUGIN_INFO = new AttachmentPluginInfo(HF_ATTACHMENT_PLUGIN,
			PLUGIN_INFO_SELECTABLE, PLUGIN_INFO_APPLICATION_ATTACHMENTS);
	private final HFAttachmentService hfAttachmentService;

	@Inject
	public HFAttachmentPlugin(HFAttachmentService hfAttachmentService) {
		this.hfAttachmentService = hfAttachmentService;
	}

	@Override
	public AttachmentPluginInfo getInfo() {
		return PLUGIN_INFO;
	}

	@Override
	public boolean canOpenAttachment(Attachment attachment) {
		// The equality is called on the constant, so a null type gives false instead of throwing;
		// the match is exact, including case and spacing.
		return "HF - attachment".equals(attachment.getType());
	}

	@Override
	public void openAttachment(Attachment attachment) {

	}

	@Override
	public void selectAttachments(AttachmentMetaSelectListener selectListener) {

	}

	@Override
	public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
		// Returns an empty list for any offset and limit, in line with the plugin info declaring
		// no application attachments.
		return Collections.emptyList();
	}

	@Override
	public void onAttachmentReceived(Attachment attachment) {
		// The download starts as soon as the attachment arrives; if no AttachmentProvider is set
		// on the service, this throws IllegalStateException.
		hfAttachmentService.downloadAttachment(attachment.getId());
	}

	@Override
	public void onAttachmentDownloaded(Attachment attachment) {

	}

	@Override
	public AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta) {
		// Returns the same metadata object it was given, unmodified.
		return attachmentMeta;
	}
}
