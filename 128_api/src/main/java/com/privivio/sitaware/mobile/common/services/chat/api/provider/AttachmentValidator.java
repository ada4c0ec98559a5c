/*
 * Declares two checks that each yield an AttachmentResult, one for a ValidateAttachmentsDto and
 * one for a collection of AttachmentMeta items; implementations decide what counts as valid.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.provider;

import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.ValidateAttachmentsDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;

import java.util.Collection;

public interface AttachmentValidator {

    AttachmentResult validDto(ValidateAttachmentsDto validateAttachmentsDto);
    AttachmentResult validMetaItems(Collection<AttachmentMeta> validateAttachmentsDto);
}
