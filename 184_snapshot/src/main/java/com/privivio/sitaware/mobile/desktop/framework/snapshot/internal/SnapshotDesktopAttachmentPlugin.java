/*
 * Handles chat attachments that are video snapshots. It reports fixed plugin info and decides from
 * the mime type and path extension whether an attachment can be opened. It lists snapshot files
 * from the snapshot folder, and it passes downloaded attachments to SnapshotFileUtils together
 * with a one-thread executor, the folder and the attachment DAO. The folder is fetched through
 * getOrCreateFile on every listing and download. An IOException there is logged and becomes an
 * empty list or a skipped download.
 */
package com.privivio.sitaware.mobile.desktop.framework.snapshot.internal;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoConstants;
import com.privivio.sitaware.mobile.common.services.videoclient.util.SnapshotFileUtils;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.utils.SystemHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Attachment plugin for video snapshots.
 * <p>
 * Opens attachments of the video snapshot mime type whose path ends with one of
 * the supported file extensions, and lists the snapshots stored in the snapshot folder.
 */
@Singleton
public class SnapshotDesktopAttachmentPlugin implements AttachmentPlugin {

    private static final Logger logger = LoggerFactory.getLogger(SnapshotDesktopAttachmentPlugin.class);

    /**
     * The same value is checked in canOpenAttachment and passed for listing and for downloads, so
     * changing it affects all three.
     */
    private static final String IMAGE_MIME_TYPE = "application/video-snapshot";
    private static final String PLUGIN_INFO_NAME = "VIDEO_SNAPSHOTS";
    private static final boolean PLUGIN_INFO_SELECTABLE = true;
    private static final boolean PLUGIN_INFO_APPLICATION_ATTACHMENTS = true;
    private static final AttachmentPluginInfo PLUGIN_INFO =
            new AttachmentPluginInfo(PLUGIN_INFO_NAME, PLUGIN_INFO_SELECTABLE, PLUGIN_INFO_APPLICATION_ATTACHMENTS);

    /**
     * Entries are compared against the lower-cased path, so they must be lower case; with only
     * "jpg", a path ending "SNAP.JPG" matches, while one ending "snap.png" does not.
     */
    private final List<String> supportedExtensions = new ArrayList<>(Collections.singletonList("jpg"));
    private final ExecutorService copyFileExecutor;
    private final Dao<AttachmentEntity, Long> attachmentDao;
    private final PersistenceStorageInternal persistenceStorageInternal;

    @Inject
    public SnapshotDesktopAttachmentPlugin(Dao<AttachmentEntity, Long> attachmentDao, PersistenceStorageInternal persistenceStorageInternal) {
        this.attachmentDao = attachmentDao;
        this.persistenceStorageInternal = persistenceStorageInternal;
        // Created once in the constructor and reused for every download handed to
        // SnapshotFileUtils.
        copyFileExecutor = ExecutorServiceFactory.getExecutorService("SnapAtt", 1);
    }

    @Override
    public AttachmentPluginInfo getInfo() {
        return PLUGIN_INFO;
    }

    @Override
    public boolean canOpenAttachment(Attachment attachment) {
        // The null check comes before the extension test, so a null path yields false instead of
        // failing in toLowerCase; for example, the snapshot mime type with path "/a/Shot.JPG"
        // yields true.
        return attachment.getMimeType().equals(IMAGE_MIME_TYPE)
                && attachment.getPath() != null
                && supportedExtensions.stream().anyMatch(extension -> attachment.getPath().toLowerCase(Locale.ENGLISH).endsWith(extension));
    }

    @Override
    public void openAttachment(Attachment attachment) {
        SystemHelper.openAttachment(attachment, logger);
    }

    @Override
    public void selectAttachments(AttachmentMetaSelectListener selectListener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
        try {
            // The folder is resolved on each call rather than cached, then listed using the same
            // mime type and extensions that canOpenAttachment accepts.
            return SnapshotFileUtils.getAvailableAttachments(persistenceStorageInternal.getOrCreateFile(VideoConstants.VIDEO_SNAPSHOTS_FOLDER).getPath(),
                    IMAGE_MIME_TYPE, supportedExtensions);
        } catch (IOException e) {
            logger.warn("Could not retrieve snapshot folder");
        }

        // Reached only when the folder lookup throws; callers get an empty collection, never null.
        return Collections.emptyList();
    }

    @Override
    public void onAttachmentReceived(Attachment attachment) {
    }

    @Override
    public void onAttachmentDownloaded(Attachment attachment) {
        try {
            // The folder lookup is evaluated before SnapshotFileUtils is called, so on IOException
            // nothing is handed off and the download is only logged.
            SnapshotFileUtils.onAttachmentDownloaded(attachment, IMAGE_MIME_TYPE,
                    copyFileExecutor, persistenceStorageInternal.getOrCreateFile(VideoConstants.VIDEO_SNAPSHOTS_FOLDER), attachmentDao);

        } catch (IOException e) {
            logger.warn("Could not get snapshot folder to place downloaded snapshot");
        }
    }

    @Override
    public AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta) {
        // Returns the given meta unchanged, so outgoing attachments pass through as they are.
        return attachmentMeta;
    }
}
