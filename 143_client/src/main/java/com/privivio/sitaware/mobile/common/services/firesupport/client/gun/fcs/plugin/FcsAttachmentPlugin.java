/*
 * Exposes FCS log and ammunition files to the chat attachment system as an attachment plugin. The
 * attachments it offers for sending come from the injected file controller. Its descriptor comes
 * from the constants class. Outgoing attachment metadata passes through without change.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.plugin;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.FcsFileController;

import java.util.Collection;

import javax.inject.Inject;

/**
 * FCS attachment plugin to allow log and ammunition attachments to be sent as chat messages.
 */
public class FcsAttachmentPlugin implements AttachmentPlugin {
    private final FcsFileController fileController;

    @Inject
    public FcsAttachmentPlugin(FcsFileController fileController) {
        this.fileController = fileController;
    }

    @Override
    public void selectAttachments(AttachmentMetaSelectListener selectListener) {
        // Picking attachments through this plugin is not supported, so any call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public AttachmentPluginInfo getInfo() {
        return FcsAttachmentPluginConstants.PLUGIN_INFO;
    }

    @Override
    public void openAttachment(Attachment attachment) {

    }

    @Override
    public boolean canOpenAttachment(Attachment attachment) {
        return false;
    }

    @Override
    public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
        // The offset and limit arguments are not consulted. The result is the collection the file
        // controller holds at the moment of the call.
        return fileController.getAttachments();
    }

    @Override
    public void onAttachmentReceived(Attachment attachment) {

    }

    @Override
    public void onAttachmentDownloaded(Attachment attachment) {

    }

    @Override
    public AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta) {
        // The metadata is returned as given, so sending adds nothing to it.
        return attachmentMeta;
    }
}
