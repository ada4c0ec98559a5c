package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.model.StructuredMessageDto;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.service.StructuredMessageService;

import javax.inject.Inject;

/**
 * Implements StructuredMessagingClientService interface.
 */
public class StructuredMessagingClientServiceImpl implements StructuredMessagingClientService {

    /**
     * All three operations pass straight to this service. No validation or error mapping happens
     * in this class.
     */
    private final StructuredMessageService structuredMessageService;

    /**
     * Constructor.
     *
     * @param structuredMessageService structured message service
     */
    @Inject
    StructuredMessagingClientServiceImpl(StructuredMessageService structuredMessageService) {
        this.structuredMessageService = structuredMessageService;
    }

    /**
     * Saves or updates a structured message.
     *
     * @param structuredMessageDto Structured message to be saved.
     */
    @Override
    public AttachmentMeta createOrUpdate(StructuredMessageDto structuredMessageDto) {
        // Returns the attachment metadata the service produces for the saved or updated message.
        return structuredMessageService.createOrUpdateStructuredMessage(structuredMessageDto);
    }

    /**
     * Get structured message.
     *
     * @param messageId Message id.
     */
    @Override
    public StructuredMessageDto get(String messageId) {
        // Whatever the service returns for the id is passed back unchanged.
        return structuredMessageService.get(messageId);
    }

    /**
     * Delete structured message.
     *
     * @param messageId Message id.
     */
    @Override
    public void delete(String messageId) {
        structuredMessageService.delete(messageId);
    }
}
