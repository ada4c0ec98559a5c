/*
 * Image attachment plugin for desktop chat that opens attachments through SystemHelper and pages
 * through available images with its image files adapter. The same adapter supplies the image MIME
 * type and the extensions used to decide whether an attachment can be opened. Its shared static
 * plugin info receives the adapter's current image count on each getInfo call. Received,
 * downloaded and outgoing attachments pass through unchanged.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.utils.SystemHelper;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters.ImageFilesAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin for attaching images
 */
public class ImageAttachmentDesktopPlugin implements AttachmentPlugin {
    
    @SuppressWarnings("all")
    private static final Logger logger = LoggerFactory.getLogger(ImageAttachmentDesktopPlugin.class);
    
    private static final String PLUGIN_INFO_NAME =  "IMAGES";
    private static final boolean PLUGIN_INFO_SELECTABLE = true;
    private static final boolean PLUGIN_INFO_APPLICATION_ATTACHMENTS = true;
    /**
     * Static and shared by every instance, so the count set in getInfo is overwritten on each call
     * and shows through every reference returned earlier.
     */
    private static final AttachmentPluginInfo PLUGIN_INFO = new AttachmentPluginInfo(PLUGIN_INFO_NAME,
            PLUGIN_INFO_SELECTABLE, PLUGIN_INFO_APPLICATION_ATTACHMENTS);

    private final ImageFilesAdapter imageFilesAdapter;
    
    /**
     * Constructor for ImageAttachmentDesktopPlugin.
     * 
     * @param imageFilesAdapterParam which the plugin uses
     */
    @Inject
    public ImageAttachmentDesktopPlugin(ImageFilesAdapter imageFilesAdapterParam) {
        imageFilesAdapter = imageFilesAdapterParam;
    } 
    /**
     * {@inheritDoc}
     */
    @Override
    public AttachmentPluginInfo getInfo() {
        PLUGIN_INFO.setAvailableAttachmentsSize(imageFilesAdapter.getAvailableAttachmentsSize());
        return PLUGIN_INFO;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canOpenAttachment(Attachment attachment) {
        // Both values are fetched from the adapter on every call; nothing is cached in the plugin.
        String imageMimeType = imageFilesAdapter.getMimeType();
        List<String> supportedExtensions = Arrays.asList(imageFilesAdapter.getSupportedExtensions());
        // All three tests must pass: an exact MIME type match, a non-null path, and a path that,
        // lowercased with the English locale, ends with a listed extension. The fixed locale keeps
        // case mapping independent of the default locale. Because only the path is lowercased,
        // listed extensions must be lower case, so a path ending Photo.JPG matches .jpg but never
        // .JPG.
        return attachment.getMimeType().equals(imageMimeType) && attachment.getPath() != null
                && supportedExtensions.stream().anyMatch(extension -> attachment.getPath().toLowerCase(Locale.ENGLISH).endsWith(extension));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openAttachment(Attachment attachment) {
        // Uses the same opening path as the default plugin, with this class's logger.
        SystemHelper.openAttachment(attachment, logger);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void selectAttachments(AttachmentMetaSelectListener selectListener) {
        // Not supported on desktop; getAvailableAttachments lists the selectable attachments
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
        // Offset and limit are passed to the adapter unchanged.
        return imageFilesAdapter.getAvailableAttachments(offset, limit);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttachmentReceived(Attachment attachment) { // NOSONAR
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttachmentDownloaded(Attachment attachment) { // NOSONAR
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta) {
        // Returns the same metadata object unmodified.
        return attachmentMeta;
    }
   
}
