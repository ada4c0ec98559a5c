/*
 * Builds and updates outgoing MessageItem objects from message-dialog input, and converts
 * receivers between a typed string and a list of names.
 */
package com.privivio.sitaware.bm.messaging.internal.view;

import com.privivio.sitaware.bm.messaging.internal.MessageControl;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.ArrayList;
import java.util.List;

public class MessageDialogUtils {

    /**
     * Creates a MessageItem and sets the sender and basic message parameters.
     */
    public static MessageItem createMessageItem(MessageControl controller, List<String> receivers,
            PriorityType priority, String text, boolean receipt){
        // A new item gets a fresh key, the controller's call sign as sender and an empty, mutable
        // attachment list. Send and expiration times stay null, so toMessage leaves them out of
        // the DOM message.
        MessageItem messageItem = new MessageItem();
        messageItem.setMessageKey(MessagingUtil.generateMessageKey());
        messageItem.setMessageType(MessagingUtil.getMessageType());

        messageItem.setSender(controller.getCallSign());
        messageItem.setSendTime(null);
        messageItem.setExpirationTime(null);

        messageItem.setAttachments(new ArrayList<AttachmentItem>());

        messageItem.setMessageText(text);
        messageItem.setPriority(priority);
        messageItem.setReceivers(receivers);
        messageItem.setSubject(""); // Sets an empty subject
        messageItem.setConfirmRead(receipt);

        return messageItem;
    }

    /**
     * Updates the information in the MessageItem object.
     */
    public static MessageItem updateMessageItem(MessageItem messageItem, List<String> receivers,
            PriorityType priority, String messageText, boolean receipt) {
        // Changes only text, priority, receivers and the receipt flag on the same instance and
        // returns it; key, sender, subject and attachments are left as they were.
        messageItem.setMessageText(messageText);
        messageItem.setPriority(priority);
        messageItem.setReceivers(receivers);
        messageItem.setConfirmRead(receipt);

        return messageItem;
    }

    /**
     * Converts a comma or semicolon separated string into a list of receivers
     */
    public static List<String> convertStringToReceivers(String receiversString) {
        // Example: " a; b,,c " gives [a, b, c], because empty pieces are dropped; null or blank
        // input gives an empty list.
        List<String> receivers = new ArrayList<>();
        if (receiversString != null) {
            receiversString = receiversString.trim();
            if (!receiversString.isEmpty()) {
                for (String to : receiversString.split("[,;]")) {
                    String receiver = to.trim();
                    if (!receiver.isEmpty()) {
                        receivers.add(receiver);
                    }
                }
            }
        }
        return receivers;
    }

    /**
     * Joins the non-empty, trimmed receivers into a comma separated string.
     */
    public static String convertReceiversToString(List<String> receivers) {
        // Example: [" a", "", "b "] gives "a, b", because blank entries are skipped and the
        // separator goes only between kept names.
        if (receivers == null) {
            throw new NullPointerException("Cannot convert null Receivers to string");
        }
        
        StringBuilder receiversConcatenated = new StringBuilder();
        for (String r : receivers) {
            String receiver = r.trim();
            if (receiver.isEmpty()) {
                continue;
            }
            if (receiversConcatenated.length() > 0) {
                // Separate receivers with comma and white space for better readability
                receiversConcatenated.append(", ");
            }
            receiversConcatenated.append(receiver);
        }
        return receiversConcatenated.toString();
    }

}
