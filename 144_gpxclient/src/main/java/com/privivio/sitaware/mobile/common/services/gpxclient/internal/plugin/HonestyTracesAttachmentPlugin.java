/*
 * Exposes honesty-trace GPX files to the chat attachment system. It lists the trace files found by
 * the send controller as attachment metadata. It opens a received attachment by copying the file
 * into storage and handing the copy to the receive controller. getAvailableAttachments walks the
 * send controller's search folders, skipping missing ones, and tags every file with the
 * honesty-trace MIME type. The downloaded and received callbacks do nothing, and outgoing metadata
 * is passed through unchanged.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.chat.api.model.AttachmentMetaConverter;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxSendController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin for handling honesty traces attachments.
 */
public class HonestyTracesAttachmentPlugin implements AttachmentPlugin {

    private static final Logger logger = LoggerFactory.getLogger(HonestyTracesAttachmentPlugin.class);

    private static final String PLUGIN_INFO_NAME = "HONESTY_TRACES";
    private static final boolean PLUGIN_INFO_SELECTABLE = true;
    private static final boolean PLUGIN_INFO_APPLICATION_ATTACHMENTS = true;
    /**
     * Shared by every instance; its name matches the TacDrop plugin's name, and both flags are
     * true.
     */
    private static final AttachmentPluginInfo PLUGIN_INFO =
            new AttachmentPluginInfo(PLUGIN_INFO_NAME, PLUGIN_INFO_SELECTABLE, PLUGIN_INFO_APPLICATION_ATTACHMENTS);
    private final GpxSendController sendController;
    private final GpxReceiveController gpxReceiveController;
    private final GpxUtils gpxUtils;
    /**
     * Reused across calls: each getAvailableAttachments call clears and refills it rather than
     * allocating a new list.
     */
    private final List<AttachmentMeta> attachmentFiles = new ArrayList<>();

    @Inject
    public HonestyTracesAttachmentPlugin(GpxSendController sendController, GpxReceiveController gpxReceiveController,
                                         PersistenceStorageInternal persistenceStorageInternal) {
        // GpxUtils is built here from the storage service rather than injected, unlike in the
        // TacDrop plugin.
        this.gpxUtils = new GpxUtils(persistenceStorageInternal);
        this.sendController = sendController;
        this.gpxReceiveController = gpxReceiveController;
    }

    @Override
    public AttachmentPluginInfo getInfo() {
        return PLUGIN_INFO;
    }

    @Override
    public boolean canOpenAttachment(Attachment attachment) {
        // && binds tighter than ||, so this reads (octet-stream and name ends with .gpx) or
        // honesty-trace MIME type. For example, track.gpx sent as octet-stream is accepted, but
        // track.GPX is not, because endsWith is case-sensitive. Any file with the honesty-trace
        // type is accepted whatever its name.
        return "application/octet-stream".equalsIgnoreCase(attachment.getMimeType())
                && attachment.getFileName().endsWith(".gpx")
                || "application/honesty-trace-gpx".equalsIgnoreCase(attachment.getMimeType());
    }

    @Override
    public void openAttachment(Attachment attachment) {
        // The attachment path is copied first, so the controller works on an imported copy and not
        // on the chat's own file.
        File importedFile = gpxUtils.copyReceivedFile(attachment.getPath());
        gpxReceiveController.addReceivedGpxFile(importedFile);
    }

    @Override
    public void onAttachmentDownloaded(Attachment attachment) {
        // Not implemented.
    }

    @Override
    public void onAttachmentReceived(Attachment attachment) {
        // Not implemented.
    }

    @Override
    public void selectAttachments(AttachmentMetaSelectListener attachmentSelectListener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
        // Clearing first keeps results from an earlier call from piling up; the whole list is
        // rebuilt from disk every time.
        attachmentFiles.clear();

        List<File> folderList = sendController.getSearchFolders();
        for (File folder : folderList) {
            // Search folders that do not exist are skipped rather than passed to getSearchedFiles.
            if (folder.exists()) {
                List<File> listFiles = sendController.getSearchedFiles(folder);
                for (File file : listFiles) {
                    AttachmentMeta attachmentMeta = AttachmentMetaConverter.getAttachmentMetaFromFile(
                            file,
                            "application/honesty-trace-gpx");
                    attachmentFiles.add(attachmentMeta);
                }
            }
        }
        return Collections.unmodifiableList(attachmentFiles);
    }

    @Override
    public AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta) {
        return attachmentMeta;
    }
}
