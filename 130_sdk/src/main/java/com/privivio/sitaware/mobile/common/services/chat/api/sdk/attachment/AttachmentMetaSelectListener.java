package com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment;

import com.privivio.sitaware.framework.service.utility.sdk.SDKUsersImplement;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;

import java.util.Collection;

/**
 * The listener for the attachment meta selection that is to be implemented by the user.
 *
 */
@SDKUsersImplement
public interface AttachmentMetaSelectListener {

    /**
     * To be implemented by the user. The user needs to register output AttachmentMeta(s) on the listener instance
     * and call this function to return the result.
     * @param result The result of the execution of the called function.
     * @param attachmentMetas The collection of added attachments.
     */
    void onResult(AttachmentResult result, Collection<AttachmentMeta> attachmentMetas);
}
