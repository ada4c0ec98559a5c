package com.privivio.sitaware.tactical.comms.service.messaging.attachment;

import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.io.InputStream;

/**
 * Interface for optional additional services provided by the MessagingService
*
 */
public interface MessagingServiceStreaming extends MessagingService {
    
    /**
    *  Method returns the byte stream of the content of an attachment.
    *  The content can be saved by calling other API-method saveAttachmentContent(). 
    *  This method must be tried first, but it's NOT guaranteed that it works, 
    *  in case it is not implemented by the implementation. 
    *  <br><br>If the attachment is contained in the message object,
    *  the attachment will be read from memory. 
    *  <br><br>If the attachment is stored
    *  locally in a folder, it will be read from the file.
    *       
    * @param attachment an Attachment object to get the content of.
    * @return   the stream of the content of the attachment file.
    * @throws MessagingServiceException thrown if content is not available or transmission is 
    * still in progress. 
    * @throws IllegalArgumentException thrown if the given attachment is not contained in the service.
    *         
    */
    InputStream getAttachmentContentAsStream(Attachment attachment)
            throws MessagingServiceException, IllegalArgumentException;

}
