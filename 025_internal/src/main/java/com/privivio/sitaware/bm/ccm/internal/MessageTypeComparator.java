package com.privivio.sitaware.bm.ccm.internal;

import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;

import java.util.Comparator;

/**
 * A comparator for sorting a list of CCM messages so that Chat messages go first, followed by other messages.
 * This comparator assumes that the list on which it operates is sorted on recentness, and keeps the relative order of e.g data messages intact.
 */
public class MessageTypeComparator implements Comparator<Transmission> {

    @Override
    public int compare(Transmission o1, Transmission o2) {
        boolean o1IsChat = o1 instanceof CcmChatMessage;
        boolean o2IsChat = o2 instanceof CcmChatMessage;

        // Messages of the same kind compare as equal. A stable sort such as List.sort then keeps
        // their existing recency order, and only chats are moved ahead of the rest.
        if (o1IsChat == o2IsChat) {
            return 0;
        } else if (o1IsChat && !o2IsChat) {
            return -1;
        } else {
            return 1;
        }
    }
}
