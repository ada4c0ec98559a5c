/*
 * Records one acknowledgement: the acknowledging address and a send time, both held in final
 * fields. Two instances are equal when both the address and the send time match. They hash on the
 * same pair, so they can be kept in sets or used as map keys.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.io.Serializable;
import java.util.Objects;

public class MessageAck implements Serializable {
    private final Address address;
    private final long sendTime;

    public MessageAck(Address address, long sendTime) {
        this.address = address;
        this.sendTime = sendTime;
    }

    public Address getAddress() {
        return address;
    }

    public long getSendTime() {
        return sendTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass keeps subclass instances unequal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageAck that = (MessageAck) o;
        return sendTime == that.sendTime && Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, sendTime);
    }

    @Override
    public String toString() {
        return "MessageAck{"
               + "address=" + address
               + ", sendTime=" + sendTime
               + '}';
    }
}
