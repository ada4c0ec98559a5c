package com.privivio.sitaware.bm.ccm.internal.view;

import com.google.common.collect.MapMaker;
import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.controller.MessageListController;
import com.privivio.sitaware.bm.ccm.internal.controller.ModelConverter;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentStorage;
import com.privivio.sitaware.bm.ccm.internal.model.AttachmentItem;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.framework.utility.util.SizeUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentCompressionTypeAndReference;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.io.FileNotFoundException;
import java.util.Map;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collection of utils for attachments.
 *
 */
public class AttachmentUtils {

    private static final Logger logger = LoggerFactory.getLogger(AttachmentUtils.class);

    /**
     * Resource manager.
     */
    private static final ResourceManager RM = new ResourceManager(AttachmentUtils.class);

    /**
     * Joined with a DownloadStatus name to form the resource key, e.g. "download.status." +
     * "INITIATING" gives "download.status.INITIATING".
     */
    private static final String DOWNLOAD_STATUS_PREFIX = "download.status.";

    /**
     * Keeps weak references of AttachmentItems, so cached items can be reclaimed once they are no longer used
     * elsewhere in the client.
     */
    private static final Map<String, AttachmentItem> attachmentItemsCache = new MapMaker().weakValues().makeMap();

    /**
     * Builds a messaging Attachment from a client AttachmentItem. Optional parts stay unset when
     * absent.
     */
    public static Attachment convert(AttachmentItem attachmentItem) {
        Attachment attachment = new Attachment();
        attachment.setDisplayName(attachmentItem.getDisplayName());
        attachment.setContentType(attachmentItem.getContentType());
        attachment.setFileName(attachmentItem.getFileName());
        // The date is converted only when non-null; otherwise the file date is left unset.
        if (attachmentItem.getFileDate() != null) {
            attachment.setFileDate(MessageUtil.convertDate(attachmentItem.getFileDate()));
        }
        attachment.setFileSizeInBytes(attachmentItem.getFileSizeInBytes());

        attachment.setAttachmentReference(attachmentItem.getAttachmentReference());

        Map<String, String> referencesAndCompressions = attachmentItem.getAttachmentReferenceAndCompression();

        // A null or empty map leaves the extension unset rather than adding an empty list.
        if (referencesAndCompressions != null && !referencesAndCompressions.isEmpty()) {
            attachment.setExtension(convert(referencesAndCompressions));
        }

        return attachment;
    }

    /**
     * Each map entry becomes one pair: the key is the reference and the value is the compression
     * type. Pairs follow the map's iteration order.
     */
    private static AttachmentExtensionPoint convert(Map<String, String> referencesAndCompressions) {
        AttachmentExtensionPoint extension = new AttachmentExtensionPoint();
        ArrayOfAttachmentCompressionTypesAndReferences references = new ArrayOfAttachmentCompressionTypesAndReferences();

        // The array is attached before it is filled; the entries added below go into this same
        // object.
        extension.setArrayOfAttachmentCompressionTypesAndReferences(references);

        for (Map.Entry<String, String> entry : referencesAndCompressions.entrySet()) {
            AttachmentCompressionTypeAndReference referenceAndCompression = new AttachmentCompressionTypeAndReference();
            referenceAndCompression.setReference(entry.getKey());
            referenceAndCompression.setCompressionType(entry.getValue());
            references.getAttachmentCompressionTypesAndReferences().add(referenceAndCompression);
        }
        return extension;
    }

    /**
     * Fetches the extended reference from the attachment instance.
     *
     * @param attachmentItem instance to get reference from.
     * @return the extended reference.
     */
    public static String getExtendedReference(AttachmentItem attachmentItem) {
        // Returns the first key in the map's iteration order. With several keys, which one that is
        // depends on the map implementation; an empty map gives null.
        if(attachmentItem.getAttachmentReferenceAndCompression().size() > 0) {
            return (String)attachmentItem.getAttachmentReferenceAndCompression().keySet().toArray()[0];
        }

        return null;
    }

    /**
     * Adds the attachment item to the cache if it is not already there.
     *
     * @param attachment item to cache.
     */
    public static AttachmentItem addAttachmentItemToCache(AttachmentItem attachment) {
        // The key is the reference and file name joined by an underscore, e.g. reference "r1" and
        // file "a.pdf" give "r1_a.pdf". Values are weak, so an entry is gone once nothing else
        // refers to its item; that case is handled like a miss.
        AttachmentItem attachmentItem = attachmentItemsCache.get(
                attachment.getAttachmentReference() + "_" + attachment.getFileName());

        // No cached attachment
        if (attachmentItem == null) {
            // The first item stored for a key becomes the shared instance; later calls copy their
            // fields into it.
            attachmentItemsCache.put(attachment.getAttachmentReference() + "_" + attachment.getFileName(), attachment);
            return attachment;
        }

        // Cached attachment exists, then update cached instance and return it
        attachmentItem.setContentType(attachment.getContentType());
        attachmentItem.setDisplayName(attachment.getDisplayName());
        attachmentItem.setFileName(attachment.getFileName());
        attachmentItem.setFileDate(attachment.getFileDate());
        attachmentItem.setFileSizeInBytes(attachment.getFileSizeInBytes());
        attachmentItem.setAttachmentReference(attachment.getAttachmentReference());
        attachmentItem.setAttachmentReferenceAndCompression(attachment.getAttachmentReferenceAndCompression());
        attachmentItem.setDownloadStatus(attachment.getDownloadStatus());

        // Callers must keep the returned instance rather than the argument, because the argument
        // is only copied from when a cached item exists.
        return attachmentItem;
    }

    /**
     * Looks in the cache to see if theres already a cached version of this attachment, Gets the item if it exists,
     * returns null if there is no cached version.
     *
     * @param attachmentReference reference of the attachment.
     * @return the cached attachmentItem instance.
     */
    public static AttachmentItem getAttachmentItemFromCache(String attachmentReference) {
        // MapMaker maps reject null keys, so a null reference returns null here instead of being
        // looked up.
        if (attachmentReference == null) {
            return null;
        }
        for (AttachmentItem item : attachmentItemsCache.values()) {
            if (attachmentReference.equals(item.getAttachmentReference())) {
                return item;
            }
        }
        return null;
    }

    public static void removeAttachmentFromCache(String attachmentReference) {
        attachmentItemsCache.values().removeIf(item -> attachmentReference.equals(item.getAttachmentReference()));
    }

    /**
     * Warning without an item name. The size is scaled by 1.024 and truncated, e.g. 1000 becomes
     * 1024. The dialog is shown later on the FX thread, so this method returns before it appears.
     */
    public static void showAttachmentSizeWarning(long maxAttachmentSize) {
        // Convert to SI bytes:
        String message = String.format(RM.getString("CCM.Attachment.Dialog.ToBigAttachmentSize.message"),
                SizeUtil.getFileSizeString((long) (maxAttachmentSize * 1.024)));

        // Make sure we are on application thread before showing the dialog.
        Platform.runLater(() -> ConfirmDialogFactory.getInstance()
                .createConfirmDialog(RM.getString("CCM.Attachment.Dialog.ToBigAttachmentSize.title"), message, true,
                        false, ConfirmDialogFactory.ConfirmDialogType.warning).show());
    }

    /**
     * Shows an alert dialog with an appropriate warning message.
     */
    public static void showAttachmentSizeWarning(AddAttachmentItem attachmentItem, long maxAttachmentSize, boolean download) {
        // The two resource strings take their arguments in opposite order: name then size for
        // download, size then name for add.
        String message;

        if (download) {
            message = String.format(CcmResourceManager.getRM().getString("CCM.MaxAttachmentSizeDownload.message"),
                    attachmentItem.getDisplayName(), SizeUtil.getFileSizeString(maxAttachmentSize));
        } else {
            message = String.format(CcmResourceManager.getRM().getString("CCM.MaxAttachmentSizeAdd.message"),
                    SizeUtil.getFileSizeString(maxAttachmentSize), attachmentItem.getDisplayName());
        }

        // Make sure we are on application thread before showing the dialog.
        Platform.runLater(() -> ConfirmDialogFactory.getInstance()
                .createConfirmDialog(CcmResourceManager.getRM()
                        .getString("CCM.Attachment.Dialog.ToBigAttachmentSize.title"), message, true, false,
                        ConfirmDialogFactory.ConfirmDialogType.warning).show());
    }

    /**
     * Gets status DownloadStatus from resource manager.
     *
     * @return the download status.
     */
    public static String getStatusFromResource(DownloadStatus downloadStatus) {
        // The key is the prefix plus the status's toString value.
        return getDownloadStatus(downloadStatus.toString());
    }

    /**
     * Gets INITIATING status DownloadStatus from resource manager.
     *
     * @return the download status.
     */
    public static String getInitiatingDownloadStatus() {
        return getDownloadStatus("INITIATING");
    }

    private static String getDownloadStatus(String suffix) {
        return RM.getString(DOWNLOAD_STATUS_PREFIX + suffix);
    }

    /**
     * firstVisit allows exactly one re-download after a missing file. The retry passes false, so
     * the recursion stops after one attempt.
     */
    static void openAttachmentItem(MessageListController messageListController, AddAttachmentItem addAttachmentItem, final boolean firstVisit) {
        AttachmentItem attachmentItem = convert(addAttachmentItem);

        try {
            // A false result shows an error alert with the display name appended to the message.
            boolean opened = messageListController.getPluginHandler().openAttachment(attachmentItem, true);
            if (!opened) {
            	String errorMessage = CcmResourceManager.getRM().getString("Error.CouldNotOpenLocalFile") + attachmentItem.getDisplayName();
                UIAlerts.showAlert(errorMessage, UIAlerts.ALERT_TYPE.ERROR);
            }
        } catch (FileNotFoundException noFile) {
            // If it is the first time we are trying to open the file, try to re-download and open it again.
            if (firstVisit) {
                ReDownloadAndOpen(messageListController, addAttachmentItem, attachmentItem);
            } else {
                logger.error("could not open attachment", noFile);
                String errorMessage = CcmResourceManager.getRM().getString("Error.CouldNotOpenLocalFile") + attachmentItem.getDisplayName();
                UIAlerts.showAlert(errorMessage, UIAlerts.ALERT_TYPE.ERROR);
            }
        }
    }
    
    private static  void ReDownloadAndOpen(MessageListController messageListController, AddAttachmentItem addAttachmentItem, AttachmentItem attachmentItem) {
    	/* This attachment has probably been deleted from the attachment storage for some reason.
    	 * Try to fetch it again and if it cannot be fetched show error message.
    	 */
		try {
			// The content is fetched and stored before the retry. If fetching fails, no retry
			// happens and an error alert is shown instead.
			saveAttachment(messageListController.getCcmService(), messageListController.getAttachmentStorage(), AddAttachmentItem.convert(addAttachmentItem));
			
			//try and open the attachment again.
			openAttachmentItem(messageListController, addAttachmentItem, false);
		} catch (MessagingServiceException e) {
            logger.error("could not save attachment", e);
            String errorMessage = CcmResourceManager.getRM().getString("Error.CouldNotOpenLocalFile") + attachmentItem.getDisplayName();
            UIAlerts.showAlert(errorMessage, UIAlerts.ALERT_TYPE.ERROR);
		}    
    }
    
    /**
     * Two-step conversion: AddAttachmentItem to messaging Attachment, then to AttachmentItem.
     */
    private static AttachmentItem convert(AddAttachmentItem addAttachmentItem) {
        Attachment attachment = AddAttachmentItem.convert(addAttachmentItem);
        return ModelConverter.convert(attachment);
    }

    /**
     * The content is fetched before anything is stored, so a MessagingServiceException from the
     * service leaves storage untouched.
     */
    public static void saveAttachment(CommunicationControlService ccmService, AttachmentStorage attachmentStorage, Attachment attachment) throws MessagingServiceException {
        byte[] content = ccmService.getAttachmentContent(attachment);
        attachmentStorage.saveAttachment(attachment.getAttachmentReference(), attachment.getFileName(), content, attachment.getContentType());
    }

}
