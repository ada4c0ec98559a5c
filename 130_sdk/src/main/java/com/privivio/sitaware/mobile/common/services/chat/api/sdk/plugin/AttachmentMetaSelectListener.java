package com.privivio.sitaware.mobile.common.services.chat.api.sdk.plugin;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;
import com.privivio.sitaware.framework.service.utility.sdk.SDKUsersImplement;
import com.privivio.sitaware.mobile.common.services.chat.client.model.AttachmentMeta;

import java.util.Collection;

/**
 * The listener for the attachment meta selection that is to be implemented by the user.
 *
 */
@Deprecated
@SDKDeprecated(since = "3.3")
@SDKUsersImplement
public interface AttachmentMetaSelectListener {

    /**
     * To be implemented by the user. The user needs to register output AttachmentMeta(s) on the listener instance
     * and call this function to return the result.
     * @param isOperationSuccessful The result of the execution of the called function.
     * @param attachmentMetas The collection of added attachments.
     */
    void onResult(boolean isOperationSuccessful, Collection<AttachmentMeta> attachmentMetas);
}
