package com.privivio.sitaware.bm.ccm.internal.controller.attachment;

import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class that handles conversion of items of the attachment UI (i.e. the type AddAttachmentItem) to domain
 * object of type Attachment. Controls that attachments use a local file or the required 'pstorage' reference.
 */
public class AttachmentController {    
    private static final Logger logger = LoggerFactory.getLogger(AttachmentController.class);
    public static String USER_REFERENCE_PREFIX = "pstorage:USER_DATA";
    
    private final AttachmentStorage attachmentStorage;
    
    public AttachmentController(AttachmentStorage attachmentStorage) {
        this.attachmentStorage = attachmentStorage;
    }
    
    /**
     * Reassigns the display name and file name of attachments that reference a local file.
     * @param attachmentItems list of attachments that are checked.
     */
    public void checkAttachmentNames(List<AddAttachmentItem> attachmentItems) {
        if (attachmentItems == null) {
            return;
        }
        for (AddAttachmentItem attachment: attachmentItems) {
            String aRef = attachment.getAttachmentReference();
            // Only non-empty references outside USER_DATA storage are considered, and of those
            // only local file references.
            if (!aRef.isEmpty() && !aRef.startsWith(USER_REFERENCE_PREFIX) ) {
                if (aRef.startsWith("file:///")){
                    attachment.setDisplayName(attachment.getDisplayName());
                    attachment.setFileName(attachment.getFileName());
                }
            }
        }
    }
    /**
     * Constructs a new CcmAttachmentMessage and returns this. The CcmAttachmentMessage is constructed according to the settings of the
     * provided AddAttachmentItem. 
     * @param recipient of the attachment
     * @param parent the transmissionID of the parent message
     * @return CcmAttachmentMessage encapsulating the embedded attachment and the target recipient(peer) of the attachment.
     */
    public CcmAttachmentMessage createAttachmentMessage(Recipient recipient, long transmissionTime,
            long parent, AddAttachmentItem item) {          
        try {  
            Attachment attachment = AddAttachmentItem.convert(item);
            if (attachment.getAttachmentReference().startsWith("file:///")) {
                String reference = attachment.getAttachmentReference();
                attachment.setFile(attachmentStorage.readAttachment(reference));
            } else if (!attachment.getAttachmentReference().startsWith("pstorage")) {
                // apart from local files, only pstorage references are accepted
                logger.warn("Attachment '" + attachment.getDisplayName() + "' does not use the required prefix in the reference: " + attachment.getAttachmentReference());
                return null;
            } else {
                // A pstorage reference is passed to storage whole, prefix included. This check
                // accepts any "pstorage" reference, not only USER_DATA.
                attachment.setFile(attachmentStorage.readAttachment(attachment.getAttachmentReference()));
            }
            return new CcmAttachmentMessage(recipient.getId(), Transmission.Direction.OUTGOING, transmissionTime, parent, attachment);
        } catch (IOException e) {
            // A read failure is logged with the reference and also yields null, the same result as
            // a rejected prefix.
            logger.error("Error accessing " + item.getAttachmentReference(), e);
        }        
        return null;
    }
}
