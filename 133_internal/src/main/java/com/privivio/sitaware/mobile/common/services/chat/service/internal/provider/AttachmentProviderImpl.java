/*
 * Exposes the chat API's attachment operations by passing each call straight to the injected
 * AttachmentService, with arguments and results unchanged. It keeps no state of its own beyond
 * that service, so all behaviour, including how ids are parsed, what happens on unknown ids and
 * which plugins exist, is decided by AttachmentService. Downloads are started and stopped by the
 * same string id that openAttachment later uses to fetch the result.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.provider;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AttachmentService;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Implementation of the AttachmentProvider.
 */
public class AttachmentProviderImpl implements AttachmentProvider {

    private final AttachmentService attachmentService;

    @Inject
    AttachmentProviderImpl(AttachmentService attachmentService) {
        this.attachmentService = attachmentService;
    }

    public void downloadAttachment(String attachmentId) {
        attachmentService.downloadAttachment(attachmentId);
    }

    public void stopDownloadAttachment(String attachmentId) {
        attachmentService.stopDownloadAttachment(attachmentId);
    }

    public AttachmentResult openAttachment(String attachmentId) {
        return attachmentService.openAttachment(attachmentId);
    }

    public Collection<AttachmentPluginInfo> getAttachmentPlugins() {
        return attachmentService.getAttachmentPlugins();
    }

    /**
     * Plugins are chosen here by their info name as a plain string, not by an AttachmentPluginInfo
     * object.
     */
    public Collection<AttachmentMeta> getAvailableAttachments(String pluginInfoName) {
        return attachmentService.getAvailableAttachments(pluginInfoName);
    }

    /**
     * Returns nothing; any selection made reaches the caller only through selectListener.
     */
    public void selectAttachments(String pluginName, AttachmentMetaSelectListener selectListener) {
        attachmentService.selectAttachments(pluginName, selectListener);
    }
}
