package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry.ChatProvidersRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcAttachmentConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service containing all functionality related to attachments - sdk and customer plugins.
 */
public class AttachmentService {

    /**
     * Shared by every instance; all failures in this class are logged through it.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AttachmentService.class);

    /**
     * Message of the IllegalStateException thrown when no registered plugin can open a file and
     * the registry has no default plugin.
     */
    private static final String MSG_ERR_NO_DEFAULT_PLUGIN = "No default plugin defined";

    private final ConverterUtil converterUtil;

    private final AttachmentStore attachmentStore;
    private final MessagingService messagingService;
    private final StcAttachmentConverter stcAttachmentConverter;
    private final AttachmentPluginRegistry attachmentPluginRegistry;
    private final ChatProvidersRegistry chatProvidersRegistry;

    @Inject
    public AttachmentService(ConverterUtil converterUtil, AttachmentStore attachmentStore,
                             MessagingService messagingService, StcAttachmentConverter stcAttachmentConverter,
                             AttachmentPluginRegistry attachmentPluginRegistry,
                             ChatProvidersRegistry chatProvidersRegistry) {

        this.converterUtil = converterUtil;
        this.attachmentStore = attachmentStore;
        this.messagingService = messagingService;
        this.stcAttachmentConverter = stcAttachmentConverter;
        this.attachmentPluginRegistry = attachmentPluginRegistry;
        this.chatProvidersRegistry = chatProvidersRegistry;
    }

    /**
     * Create an attachment in DB from supplied AttachmentEntity value object.
     *
     * @param attachment AttachmentEntity to be converted to an attachment and stored in DB.
     */
    public void create(AttachmentEntity attachment) {
        attachmentStore.create(attachment);
    }

    /**
     * Download (re-download) an attachment
     *
     * @param attachmentId The id of the attachment to re-download
     */
    public void downloadAttachment(String attachmentId) {
        // Parsing and then calling String.valueOf turns the id into plain decimal, so "007" or
        // "+7" reaches the provider as "7". A null or non-numeric id throws NumberFormatException
        // here, before any provider is looked up.
        downloadAttachment(Long.parseLong(attachmentId));
    }

    /**
     * Download (re-download) an attachment
     *
     * @param attachmentId The id of the attachment to re-download
     */
    private void downloadAttachment(Long attachmentId) {
        chatProvidersRegistry.getDefaultChatProvider().downloadAttachment(String.valueOf(attachmentId));
    }

    /**
     * Stop download an attachment
     *
     * @param attachmentId The id of the attachment to stop download
     */
    public void stopDownloadAttachment(String attachmentId) {
        // Same parse rule as downloadAttachment: "+12" is passed on as "12", and text that is not
        // a number throws NumberFormatException.
        stopDownloadAttachment(Long.parseLong(attachmentId));
    }

    /**
     * Stop download an attachment
     *
     * @param attachmentId The id of the attachment to stop download
     */
    private void stopDownloadAttachment(Long attachmentId) {
        chatProvidersRegistry.getDefaultChatProvider().stopDownloadAttachment(String.valueOf(attachmentId));
    }

    /**
     * Open an attachment.
     *
     * @param attachmentId Attachment id for retrieving attachment.
     * @return AttachmentResult containing a boolean determining if open was successful and the reason of failure if
     *         not successful.
     */
    public AttachmentResult openAttachment(String attachmentId) {
        // A NumberFormatException from parsing is thrown to the caller. It is not turned into an
        // AttachmentResult, because the catch is in the Long overload.
        return openAttachment(Long.parseLong(attachmentId));
    }

    /**
     * Open an attachment.
     *
     * @param attachmentId Attachment id for retrieving attachment.
     * @return AttachmentResult containing a boolean determining if open was successful and the reason of failure if
     *         not successful.
     */
    public AttachmentResult openAttachment(Long attachmentId) {
        // The store lookup and the debug log run before the try. Anything they throw reaches the
        // caller instead of becoming REASON_NO_DATA.
        AttachmentEntity attachment = attachmentStore.getWithId(attachmentId);
        LOGGER.debug("Open Attachment {}", attachment.getName());
        // Every exception from opening ends up as a REASON_NO_DATA result. This includes the
        // IllegalStateException for a missing default plugin, so callers never see that exception
        // from here.
        try {
            return openAttachment(attachment);
        } catch (Exception e) {
            LOGGER.error("Failed to open attachment: " + e.getMessage(), e);
            return new AttachmentResult(false, "REASON_NO_DATA");
        }
    }

    /**
     * Updated the attachment meta using relevant attachment plugin.
     *
     * @param attachmentMeta The meta to update
     * @return Updated {@link AttachmentMeta}
     */
    public AttachmentMeta updateAttachmentFromPlugin(AttachmentMeta attachmentMeta) {
        // Plugins run as a chain in registry order, and each one receives the meta returned by the
        // previous one. With no registered plugins the input comes back unchanged. The default
        // plugin is never consulted here.
        AttachmentMeta updated = attachmentMeta;
        for (AttachmentPlugin plugin : attachmentPluginRegistry.getPlugins()) {
            updated = plugin.beforeAttachmentSend(updated);
        }
        return updated;
    }

    /**
     * Get a list of the available attachments for a named plugin.
     *
     * @param pluginInfoName The registered name of the attachment plugin.
     * @return List of {@link AttachmentMeta} attachments available.
     */
    public Collection<AttachmentMeta> getAvailableAttachments(String pluginInfoName) {
        return getAvailableAttachments(pluginInfoName, 0, 0);
    }

    /**
     * Get a list of the available attachments for a named plugin.
     *
     * @param pluginInfoName The registered name of the attachment plugin.
     * @param offset         The offset at which to start getting the available attachments
     * @param limit          How many attachments to get
     * @return List of {@link AttachmentMeta} attachments available.
     */
    public Collection<AttachmentMeta> getAvailableAttachments(String pluginInfoName, int offset, int limit) {
        // Registered plugins are matched first, by exact, case-sensitive name. The default plugin
        // is checked only after them, so a registered plugin with the same name as the default
        // wins.
        for (AttachmentPlugin plugin : attachmentPluginRegistry.getPlugins()) {
            String name = plugin.getInfo().getName();
            if (name.equals(pluginInfoName)) {
                return plugin.getAvailableAttachments(offset, limit);
            }
        }

        AttachmentPlugin attachmentPlugin = attachmentPluginRegistry.getDefaultPlugin();
        if (attachmentPlugin != null && attachmentPlugin.getInfo().getName().equals(pluginInfoName)) {
            return attachmentPlugin.getAvailableAttachments(offset, limit);
        }

        // Reached for any name nothing matches, including a null name.
        throw new IllegalArgumentException(String.format("No plugin found for selecting attachments: %s", pluginInfoName));
    }

    /**
     * Gets a list of available attachment plugins.
     *
     * @return A list of {@link AttachmentPluginInfo} objects.
     */
    public Collection<AttachmentPluginInfo> getAttachmentPlugins() {
        // Registered plugins come first and the default plugin is appended last. Collections.sort
        // is stable, so entries with equal names keep that order after sorting.
        List<AttachmentPluginInfo> infoList = new ArrayList<>();

        for (AttachmentPlugin plugin : attachmentPluginRegistry.getPlugins()) {
            infoList.add(plugin.getInfo());
        }

        if (attachmentPluginRegistry.getDefaultPlugin() != null) {
            infoList.add(attachmentPluginRegistry.getDefaultPlugin().getInfo());
        }

        Collections.sort(infoList, createAlphabeticalComparator());

        return infoList;
    }

    /**
     * Invoke the plugin to select attachments.
     *
     * @param pluginName     The name of the plugin to select from.
     * @param selectListener The listener for the selection result.
     */
    public void selectAttachments(String pluginName, AttachmentMetaSelectListener selectListener) {
        // Same lookup order as getAvailableAttachments: registered plugins by exact name first,
        // then the default plugin.
        for (AttachmentPlugin plugin : attachmentPluginRegistry.getPlugins()) {
            String name = plugin.getInfo().getName();
            if (name.equals(pluginName)) {
                plugin.selectAttachments(selectListener);
                return;
            }
        }

        AttachmentPlugin defaultPlugin = attachmentPluginRegistry.getDefaultPlugin();
        if (defaultPlugin != null && defaultPlugin.getInfo().getName().equals(pluginName)) {
            defaultPlugin.selectAttachments(selectListener);
            return;
        }

        throw new IllegalArgumentException(String.format("No plugin found for selecting attachments: %s", pluginName));
    }

    /**
     * Get the number of attachments that need to be downloaded
     * @param messageKeys The message keys linked to the messages containing the unavailable attachments
     * @return The number of attachments that need to be downloaded
     */
    public int getUnavailableAttachmentsCount(Collection<String> messageKeys) {
        // The checked MessagingServiceException is rethrown as an unchecked
        // IllegalArgumentException with the original as its cause. Callers therefore need not
        // declare it.
        try {
            return messagingService.getNumberOfUnavailableAttachmentsFromMessageKeys(messageKeys);
        } catch (MessagingServiceException e) {
            throw new IllegalArgumentException("Unable to fetch unavailable attachments from message keys", e);
        }
    }

    /**
     * Start downloading an attachment
     * @param attachmentKey The attachment key to download
     */
    public void startAttachmentDownload(String attachmentKey) {
        // The key is converted outside the try, so exceptions from the converter are not wrapped.
        Attachment stcAttachment = stcAttachmentConverter.fromAttachmentReference(attachmentKey);

        try {
            messagingService.startDownloadingAttachment(stcAttachment);
        } catch (MessagingServiceException e) {
            throw new IllegalArgumentException("Unable to start attachment download", e);
        }
    }

    /**
     * Stop downloading an attachment
     * @param attachmentKey The attachment key to stop downloading
     */
    public void stopAttachmentDownload(String attachmentKey) {
        Attachment stcAttachment = stcAttachmentConverter.fromAttachmentReference(attachmentKey);

        try {
            messagingService.stopDownloadingAttachment(stcAttachment);
        } catch (MessagingServiceException e) {
            throw new IllegalArgumentException("Unable to stop attachment download", e);
        }
    }

    /**
     * Get the attachment statuses from a list of attachment keys
     * @param attachmentKeys The keys to get the statuses from
     * @return The statuses
     */
    public List<AttachmentStatus> getAttachmentStatuses(Collection<String> attachmentKeys) {
        // All keys are converted before the messaging service is called. The converted list keeps
        // the input order.
        List<Attachment> stcAttachments = attachmentKeys.stream()
                .map(stcAttachmentConverter::fromAttachmentReference)
                .collect(Collectors.toList());

        try {
            // A null answer from the messaging service is treated as an empty list. This method
            // therefore never returns null.
            return Optional.ofNullable(messagingService.getAttachmentStatuses(stcAttachments))
                    .orElse(Collections.emptyList())
                    .stream()
                    .map(stcAttachmentConverter::toAttachmentStatus)
                    .collect(Collectors.toList());
        } catch (MessagingServiceException e) {
            throw new IllegalArgumentException("Unable to get attachment statuses", e);
        }
    }

    private AttachmentResult openAttachment(AttachmentEntity attachment) {
        // Entities without a file path are rejected before conversion. The result is the same
        // REASON_NO_DATA as for a missing file.
        if (attachment.getFilePath() == null) {
            return new AttachmentResult(false, "REASON_NO_DATA");
        }

        com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment attachmentDTO =
                converterUtil.toAttachmentDTO(attachment);

        // The existence check uses the path of the converted DTO, which is the object handed to
        // the plugins.
        File file = new File(attachmentDTO.getPath());
        if (!file.exists()) {
            return new AttachmentResult(false, "REASON_NO_DATA");
        }

        // The first registered plugin whose canOpenAttachment accepts the DTO opens it, so
        // registry order decides between plugins that both accept it.
        for (AttachmentPlugin plugin : attachmentPluginRegistry.getPlugins()) {
            if (plugin.canOpenAttachment(attachmentDTO)) {
                plugin.openAttachment(attachmentDTO);
                return new AttachmentResult(true);
            }
        }

        AttachmentPlugin defaultPlugin = attachmentPluginRegistry.getDefaultPlugin();
        // Thrown only when no registered plugin accepted the file. The public openAttachment(Long)
        // converts it to REASON_NO_DATA.
        if (defaultPlugin == null) {
            throw new IllegalStateException(MSG_ERR_NO_DEFAULT_PLUGIN);
        } else if (defaultPlugin.canOpenAttachment(attachmentDTO)) {
            defaultPlugin.openAttachment(attachmentDTO);
            return new AttachmentResult(true);
        } else {
            // REASON_NO_HANDLERS is returned only when a default plugin exists but declines the
            // file.
            return new AttachmentResult(false, "REASON_NO_HANDLERS");
        }
    }

    private Comparator<AttachmentPluginInfo> createAlphabeticalComparator() {
        // Natural String order is case-sensitive: "Zip" sorts before "audio", because uppercase
        // letters come first.
        return Comparator.comparing(AttachmentPluginInfo::getName);
    }
}
