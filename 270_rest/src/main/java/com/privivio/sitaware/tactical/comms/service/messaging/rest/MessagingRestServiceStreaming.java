/*
 * Adds to the messaging REST contract a way to read an attachment's content as an InputStream,
 * instead of the whole byte array that getAttachmentContent returns.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.rest;

import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.AttachmentIdentifier;

import java.io.InputStream;

/**
 * Implementers must also provide every inherited MessagingRestService endpoint.
 */
public interface MessagingRestServiceStreaming extends MessagingRestService {

	/**
	 * For documentation, see {@link MessagingRestService#getAttachmentContent(AttachmentIdentifier)}.
	 */
	InputStream getAttachmentContentAsStream(AttachmentIdentifier attachmentIdentifier)
			throws IllegalArgumentException, MessagingWebServiceException;
	
}
