/*
 * Plugs MET files into the chat attachment system: it offers the files that MetFileService finds
 * as selectable attachments and, when a downloaded attachment looks like a MET file, copies it
 * into the MET folder on a background executor. Detection uses either the MIME type or a
 * case-sensitive extension match. Sending passes the metadata through unchanged, and this plugin
 * does not open attachments.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.service.MetFileService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import static com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin.MetAttachmentPluginConstants.CM_EXTENSION;
import static com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin.MetAttachmentPluginConstants.GM_EXTENSION;
import static com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin.MetAttachmentPluginConstants.MIME_TYPE;
import static com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin.MetAttachmentPluginConstants.PLUGIN_INFO;

/**
 * Implementation of {@link AttachmentPlugin}, needed to enable sending and receiving MET files.
 */
public class MetAttachmentPlugin implements AttachmentPlugin {

    /**
     * Extensions checked by hasMetExtension; the match is case-sensitive, so a path ending in
     * ".CM" does not count, unlike the lower-casing MET_FILE_FILTER used when scanning folders.
     */
    public final List<String> supportedExtensions = new ArrayList<>(Arrays.asList(CM_EXTENSION, GM_EXTENSION));
    private final MetFileService metFileService;
    /**
     * Copies submitted by onAttachmentDownloaded run here instead of on the thread that delivers
     * the download callback.
     */
    private final ExecutorService copyFileExecutor = ExecutorServiceFactory.getExecutorService("MetAtt", 1);

    @Inject
    public MetAttachmentPlugin(MetFileService metFileService) {
        this.metFileService = metFileService;
    }

    @Override
    public AttachmentPluginInfo getInfo() {
        return PLUGIN_INFO;
    }

    @Override
    public void selectAttachments(AttachmentMetaSelectListener selectListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
        // Offset and limit are not applied: the whole rescan of the configured folders is
        // returned, newest first, as a read-only list.
        return Collections.unmodifiableList(metFileService.getMetFilesAsAttachmentMetas());
    }

    @Override
    public AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta) {
        return attachmentMeta;
    }

    @Override
    public void onAttachmentReceived(Attachment attachment) {
        // No code needed for now...
    }

    @Override
    public void onAttachmentDownloaded(Attachment attachment) {
        if (isMetFile(attachment)) {
            String path = attachment.getPath();
            final File downloadedFile = new File(path);
            // The destination is resolved inside the task, so an IllegalArgumentException for a
            // name that escapes the MET folder ends that task rather than this callback. Copy
            // failures are only logged by copyFile.
            copyFileExecutor.submit(() -> metFileService.copyFile(downloadedFile, metFileService.getDestinationFile(attachment.getFileName())));
        }
    }

    @Override
    public void openAttachment(Attachment attachment) {
        // No code needed for now...
    }

    @Override
    public boolean canOpenAttachment(Attachment attachment) {
        return false;
    }

    private boolean isMetFile(Attachment attachment) {
        // Either check is enough: an attachment with the MET MIME type counts even without a .cm
        // or .gm suffix, and one with such a suffix counts under any MIME type.
        return MIME_TYPE.equals(attachment.getMimeType()) || hasMetExtension(attachment.getPath());
    }

    private boolean hasMetExtension(String path) {
        for (String extension : supportedExtensions) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
