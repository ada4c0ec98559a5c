package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import java.io.Serializable;

/**
 * Notification class for unread message count notifications related to the chat notifications
 * (sending number of unread messages out)
 */
@SDKProvidedService
public class UnreadMessageCountUpdate implements Serializable {

    /**
     * The count is fixed at construction. No range check is made, so zero or negative values pass
     * through.
     */
    private final long count;

    /**
     * Constructor
     *
     * @param count the unread message count
     */
    public UnreadMessageCountUpdate(long count) {
        this.count = count;
    }

    /**
     * Obtain the unread message count
     *
     * @return the unread message count
     */
    public long getCount() {
        return count;
    }

}
