/*
 * Orders message list items by one timestamp each, oldest first. getTimeToCompare uses the chat
 * message time if there is one, otherwise the first attachment message's time, otherwise the data
 * message's time.
 */
package com.privivio.sitaware.bm.ccm.internal;

import com.privivio.sitaware.bm.ccm.internal.model.MessageListItem;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;

import java.util.Comparator;

/**
 * Compares MessageListItems by recentness.
 */
public class RecentMessageComparator implements Comparator<MessageListItem> {

    @Override
    public int compare(MessageListItem o1, MessageListItem o2) {
        // Example: a chat item at 200 and a data-only item at 150 give Long.compare(200, 150) > 0,
        // so the data item sorts first.
        long transmissionTime1 = getTimeToCompare(o1);
        long transmissionTime2 = getTimeToCompare(o2);

        return Long.compare(transmissionTime1, transmissionTime2);
    }

    private static long getTimeToCompare(MessageListItem mli) {
        long transmissionTime = 0;

        if (mli != null) {
            if (mli.getChatMsg() != null) {
                return mli.getChatMsg().getTransmissionTime();
            } else if (mli.hasAttachments()) {
                return mli.getAttachmentMessageList().get(0).getTransmissionTime();
            } else if (mli.hasData()) {
                return mli.getDataMessage().getTransmissionTime();
            }
        }
        // A null item, or one with no chat, attachments or data, gets 0 and so sorts before every
        // item with a positive time.
        return transmissionTime;
    }
}
