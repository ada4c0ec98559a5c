/*
 * Catch-all attachment plugin for desktop chat that reports it can open any attachment, opens
 * attachments through SystemHelper, and lists available attachments by delegating paging to the
 * various-files adapter. Its plugin info carries an attachment count that is refreshed from the
 * adapter on each getInfo call. Received, downloaded and outgoing attachments pass through
 * untouched.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.utils.SystemHelper;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters.VariousFilesAdapter;

import java.util.Collection;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin for attaching any type of file
 */
public class DefaultAttachmentDesktopPlugin implements AttachmentPlugin {

    @SuppressWarnings("all")
    private static final Logger logger = LoggerFactory.getLogger(DefaultAttachmentDesktopPlugin.class);

    private static final String PLUGIN_INFO_NAME = "VARIOUS_FILES";
    private static final boolean PLUGIN_INFO_SELECTABLE = true;
    private static final boolean PLUGIN_INFO_APPLICATION_ATTACHMENTS = true;
    /**
     * Static, so one info object is shared by every instance of this class, and each getInfo call
     * overwrites its available attachments size.
     */
    private static final AttachmentPluginInfo PLUGIN_INFO = new AttachmentPluginInfo(PLUGIN_INFO_NAME,
            PLUGIN_INFO_SELECTABLE, PLUGIN_INFO_APPLICATION_ATTACHMENTS);

    private final VariousFilesAdapter variousFilesAdapter;

    /**
     * Constructor for DefaultAttachmentDesktopPlugin
     *
     * @param variousFilesAdapter used by the plugin
     */
    @Inject
    public DefaultAttachmentDesktopPlugin(VariousFilesAdapter variousFilesAdapter) {
        this.variousFilesAdapter = variousFilesAdapter;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public AttachmentPluginInfo getInfo() {
        // Updates the size before returning, so callers get the adapter's current count rather
        // than a value fixed at construction.
        PLUGIN_INFO.setAvailableAttachmentsSize(variousFilesAdapter.getAvailableAttachmentsSize());
        return PLUGIN_INFO;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canOpenAttachment(Attachment attachment) {
        // Accepts every attachment, even null, since the argument is never read; this fits its
        // registration as the default plugin.
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void openAttachment(Attachment attachment) {
        // Passes this class's logger, so whatever SystemHelper logs through it is recorded under
        // this plugin.
        SystemHelper.openAttachment(attachment, logger);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void selectAttachments(AttachmentMetaSelectListener selectListener) {
        throw new UnsupportedOperationException("Not implemented");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
        // Offset and limit go to the adapter unchanged, and no range checking happens here.
        return variousFilesAdapter.getAvailableAttachments(offset, limit);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttachmentReceived(Attachment attachment) { // NOSONAR
        // nothing to do
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttachmentDownloaded(Attachment attachment) { // NOSONAR
        // nothing to do
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta) {
        // Returns the same metadata object, so sending goes ahead with it unmodified.
        return attachmentMeta;
    }
    
}
