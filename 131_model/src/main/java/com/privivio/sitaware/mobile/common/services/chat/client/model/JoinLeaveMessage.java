/*
 * A plain Message for join or leave events. It adds no fields and always passes a null
 * classification to Message.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.util.Collection;

public class JoinLeaveMessage extends Message {

    public JoinLeaveMessage(Address sender, Collection<Address> receivers, String id, String text, String type, long sendTime, int priority) {
        super(id, sender, receivers, text, type, sendTime, priority, null);
    }

    @Override
    public String getClassType() {
        // Returns "JoinLeaveMessage", which Message's constructor records as classType.
        return this.getClass().getSimpleName();
    }
}
