/*
 * Takes a batch of received messages and files each into its stored conversations, then tells the
 * rest of the application about the ones that are really new. saveMessagesAndNotifyPlugins drives
 * the whole flow. It builds a map from conversation to a list of MessageDateCompareObject entries,
 * uses it to pick out the messages not yet stored, merges in the stored messages, trims each
 * conversation to 200, saves, and then plays a sound, notifies plugins and refreshes the selected
 * conversation. Routing depends on receiver names: "All", active chat room names, existing private
 * chats with exactly the same participants, and the own call sign. When a message matches none of
 * these, a new private conversation is created.
 */
package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.internal.MessageControl;
import com.privivio.sitaware.bm.messaging.internal.MessagePluginHandler;
import com.privivio.sitaware.bm.messaging.internal.MessagingCallSign;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation;
import com.privivio.sitaware.bm.messaging.internal.model.ChatConversationKeyGenerator;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationStorage;
import com.privivio.sitaware.bm.messaging.internal.model.ModelUtil;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Helper for putting messages in storage
 */
public class ConversationControllerHelper {
    /**
     * Handles received messages
     * @param messages The messages to be handled
     */
    public static void saveMessagesAndNotifyPlugins(ConversationControllerImpl controller, ChatRoomController chatRoomController, ConversationStorage storage, MessagesController messagesController, MessageControl messageControl, Collection<Message> messages) {
        // Filled by the next call and then shared by every later step, so it must be complete
        // before the existing-message filter below runs.
        Map<ConversationImpl, List<MessageDateCompareObject>> conversationMessageMap = new HashMap<>();
        // Skips messages already in storage or in locally deleted conversations, and may create
        // new private conversations in storage and in the controller as a side effect.
        getOrCreateConversationsToUpdate(controller, chatRoomController, storage, messages, conversationMessageMap);

        // This flat list is what plugins and the sound check receive. The steps below only shrink
        // it: they drop trimmed messages and messages sent before a conversation was cleared.
        List<Message> toNotifyMessageList = filterExistingMessages(storage, conversationMessageMap);

        // We will pick out conversations where the total number of messages are more that 200 (max)
        // for these conversations we will remove the oldest messages
        for(Map.Entry<ConversationImpl, List<MessageDateCompareObject>> conversationListEntry : conversationMessageMap.entrySet()) {
            ConversationImpl conversationImpl = conversationListEntry.getKey();
            List<MessageDateCompareObject> conversationMessageList = conversationListEntry.getValue();

            // After this call the list holds both the incoming messages and every message already
            // stored for the conversation, so the count checked next is the combined total.
            combineWithExistingMessages(controller, conversationImpl, conversationMessageList);

            // Must run before saving, so that messages that lose the cut are never written and
            // never announced. For example, 195 stored plus 10 incoming gives 205 entries, so the
            // 5 oldest are dropped.
            removeMessagesAboveMaxCount(storage, conversationImpl, conversationMessageList, toNotifyMessageList);

            // The list also holds the stored messages merged above. For each entry, the boolean
            // returned by saveNewMessageInConversation decides whether the controller is told
            // about it.
            for (MessageDateCompareObject message : conversationMessageList) {
                // A message whose send time is at or before the conversation's cleared time is not
                // saved here and is not announced.
                if (isMessageSendBeforeClearingConversation(conversationImpl, message)) {
                    // Removal relies on Message equality. If the same message also lands in
                    // another conversation it is still taken out of the notify list.
                    toNotifyMessageList.remove(message.getMessage());

                } else if (storage.saveNewMessageInConversation(message.getMessage(), conversationImpl)) {
                    // Runs only when storage reports that the message was saved, so the
                    // controller's view of the conversation follows what was really stored.
                    controller.updateConversation(message.getMessage(), conversationImpl);
                }
            }

            // A second cap over what is now in storage. Unlike the pre-save trim, each removal
            // here also fires a message-removed event to the messages controller.
            ensureMaximumOfMessagesInConversation(controller, storage, messagesController, conversationImpl, 200);
       }

        // Runs before plugin notification and sees only the messages that survived trimming and
        // clearing.
        playMessagePrioritySound(toNotifyMessageList);

        // Receives the same list as the sound check, holding only messages judged new by
        // filterExistingMessages and not removed afterwards.
        messageControl.notifyPluginsForReceivedMessages(toNotifyMessageList);

        // Done last, so the selected conversation is refreshed after every save and removal above
        // has finished.
        updateSelectedConversation(storage, messagesController, conversationMessageMap);
    }

    /**
     * Plays a sound once if sound is enabled for the priority of any received message
     */
     private static void playMessagePrioritySound(Collection<Message> messages){
        // The loop stops at the first message whose priority has sound enabled, so a batch of many
        // messages still plays at most one clip.
        for(Message message : messages){
            if(isMessageSoundEnabled(message)){
                // The priority alert reuses the player's error sound rather than a separate clip.
                SoundClipPlayer.getInstance().playErrorSound();
                return;
            }
        }
    }

     private static boolean isMessageSoundEnabled(Message message) {
        // Hot-button messages never trigger the sound. For other messages, the player's setting
        // for the message priority value decides.
        return  !MessageType.HOT_BUTTON.toString().equals(message.getMessageType()) && SoundClipPlayer.getInstance().isMessageSoundEnabled(message.getPriority().value());
     }

    /**
     * Removes messages from received messages that has already been stored locally
     * @param conversationMessages messages received
     * @return messages that does not exist in storage
     */
    static List<Message> filterExistingMessages(ConversationStorage storage, Map<ConversationImpl, List<MessageDateCompareObject>> conversationMessages) {
        // Only messages not found in any of their conversations go here. A message with an empty
        // conversation list counts as new, because the inner check then finds nothing.
        List<Message> newMessages = new ArrayList<>();
        // The map is inverted so each message is checked once against all of its conversations,
        // rather than once per conversation entry.
        Map<Message, List<ConversationImpl>> messageToConversationsMap = getMessageToConversationsMap(conversationMessages);

        for(Map.Entry<Message, List<ConversationImpl>> messageListEntry : messageToConversationsMap.entrySet()) {
            // A message is treated as existing when any of its conversations already stores it, or
            // when one of them is locally deleted with a cleared time at or after the message's
            // send time.
            if(!hasMessageInAnyConversation(storage, messageListEntry.getValue(), messageListEntry.getKey())) {
                newMessages.add(messageListEntry.getKey());
            }
        }

        return newMessages;
    }

    /**
     * Extract unique messages and conversations
     * @param conversationMessages message received
     * @return map of all message unique message to relevant conversations they were added to
     */
    private static Map<Message, List<ConversationImpl>> getMessageToConversationsMap(Map<ConversationImpl, List<MessageDateCompareObject>> conversationMessages) {
        // Keys depend on Message equality, so the same message arriving for several conversations
        // collapses into one entry.
        Map<Message, List<ConversationImpl>> messageToConversationMap = new HashMap<>();
        for(Map.Entry<ConversationImpl, List<MessageDateCompareObject>> conversationListEntry : conversationMessages.entrySet()) {
            List<MessageDateCompareObject> messageList = conversationListEntry.getValue();
            for(MessageDateCompareObject messageDateCompareObject : messageList) {
                Message message = messageDateCompareObject.getMessage();
                // An entry is created for every message even when no conversation passes the
                // classification check below, which leaves that message with an empty list.
                List<ConversationImpl> conversations = messageToConversationMap.get(message);
                if(conversations == null) {
                    conversations = new ArrayList<>();
                    messageToConversationMap.put(message, conversations);
                }
                ConversationImpl conversationImpl = conversationListEntry.getKey();
                // Only conversations whose classification the message matches are linked to it.
                // The same test guards which messages get listed per conversation in
                // getOrCreateConversationsToUpdate.
                if(MessagingUtil.messageClassificationMatchesExpected(message, conversationImpl.getClassification())) {
                    conversations.add(conversationImpl);
                }
            }
        }
        return messageToConversationMap;
    }

    /**
     * Checks if a message were sent by a users before the user cleared the conversation
     * @param conversationImpl The conversation to which the messages belongs to
     * @param message The message to check
     * @return true if the message was sent before the conversation was cleared, false otherwise
     */
    static boolean isMessageSendBeforeClearingConversation(ConversationImpl conversationImpl, MessageDateCompareObject message) {
        // A null cleared time means the conversation was never cleared, so nothing is skipped. The
        // comparison is inclusive, so a message sent at exactly the cleared time is also skipped.
        return conversationImpl.getDeletedSince() != null && message.getSendTime().getTime() <= conversationImpl.getDeletedSince();
    }

    /**
     * Fire update for the currently selected conversations if the conversation has been modified
     * @param conversationMessages conversation and their corresponding messages received
     */
    private static void updateSelectedConversation(ConversationStorage storage, MessagesController messagesController, Map<ConversationImpl, List<MessageDateCompareObject>> conversationMessages) {
        ConversationImpl currentConversationImpl = storage.getCurrentConversation();
        // The map also holds conversations whose entry lists ended up empty, so the selected
        // conversation can be re-fired even when no message was actually added to it.
        if(conversationMessages.containsKey(currentConversationImpl)) {
            messagesController.fireNewConversationSelected(currentConversationImpl);
        }
    }

    /**
     * Called to tell then relevant plugin about the messages we have received. The list has to contain messages
     * that is not already in storage.
     */
    public static void notifyPlugins(MessagePluginHandler messagePluginHandler, List<Message> messages) {
        // Every plugin registered for a message's type string gets that message. A message type
        // with no registered plugins is passed over silently.
        for(Message message : messages) {
            Collection<MessagePlugin2> messagePlugins = messagePluginHandler.getPluginForType(message.getMessageType());
            for(MessagePlugin2 messagePlugin : messagePlugins) {
                messagePlugin.messageReceived(message);
            }
        }
    }

    /**
     * Fetches and put all messages in storage into a list of sort-able object
     * @param conversationImpl The conversation
     * @param messageList list of messages to fill
     */
    public static void combineWithExistingMessages(ConversationControllerImpl controller, ConversationImpl conversationImpl, List<MessageDateCompareObject> messageList) {
        // Stored messages are appended to the caller's list, which the caller then uses for both
        // trimming and saving.
        Collection<Message> existingMessages = controller.getMessagesForConversation(conversationImpl);
        for(Message existingMessage : existingMessages) {
            // The send time is converted from its XML calendar form to a Date so that
            // OldestFirstComparator can order stored and incoming entries together.
            messageList.add(new MessageDateCompareObject(existingMessage.getSendTime().toGregorianCalendar().getTime(), existingMessage, false));
        }
    }

    /**
     * If a conversation has above the maximum number of messages we will remove the oldest ones to make room for the new ones
     * @param storage storage to update
     * @param conversationImpl The conversation
     * @param conversationMessageList The messages up to date with new messages added to conversation
     * @param allMessagesList A single flat list containing all messages
     */
    public static void removeMessagesAboveMaxCount(ConversationStorage storage,
                                                    ConversationImpl conversationImpl,
                                                    List<MessageDateCompareObject> conversationMessageList,
                                                    List<Message> allMessagesList) {

        // 200 is the same cap that saveMessagesAndNotifyPlugins passes to
        // ensureMaximumOfMessagesInConversation afterwards.
        if(conversationMessageList.size() > 200) {
            int numberOfItemsToRemove = conversationMessageList.size() - 200;
            // Sorting oldest first means the entries to drop are always at index 0. The caller's
            // list is reordered in place, so the later save loop sees the messages in time order.
            Collections.sort(conversationMessageList, new OldestFirstComparator());
            for(int i = 0; i < numberOfItemsToRemove; i++) {
                MessageDateCompareObject messageDateCompareObject = conversationMessageList.get(0);
                // Only entries flagged as in storage cause a storage delete. Every dropped entry
                // is still removed from the flat notify list and from this conversation's list.
                if(messageDateCompareObject.isInStorage()) {
                    storage.deleteMessageInConversation(conversationImpl, messageDateCompareObject.getMessage());
                }
                // Keeps trimmed messages from reaching the sound check and plugin notification in
                // saveMessagesAndNotifyPlugins.
                allMessagesList.remove(messageDateCompareObject.getMessage());
                conversationMessageList.remove(0);
            }
        }
    }

    /**
     * Fills the given map with conversations and the messages that should be added to the given conversation in storage
     * @param messages messages received
     * @param conversationMessages map of conversations and messages to fill
     */
    public static void getOrCreateConversationsToUpdate(ConversationControllerImpl controller,
                                                         ChatRoomController chatRoomController,
                                                         ConversationStorage storage,
                                                         Collection<Message> messages,
                                                         Map<ConversationImpl, List<MessageDateCompareObject>> conversationMessages) {
        for(Message message : messages) {
            // Messages already stored, or belonging to a locally deleted conversation, get no
            // entries in the map at all.
            if(!hasMessage(controller, chatRoomController, storage, message)) {
                // This lookup can create and store a new private conversation for the message.
                List<ConversationImpl> conversations = getAndCreateConversationsForMessage(controller, chatRoomController, storage, message);
                // The conversations are walked from last to first. That order fixes which
                // conversation each message's entry is inserted for first.
                for (int i = conversations.size() - 1; i >= 0; i--) {
                    ConversationImpl conversationImpl = conversations.get(i);

                    // A conversation cleared at or after this message's send time gets neither an
                    // entry list nor this message.
                    if(isConversationLocallyDeleted(message, conversationImpl)) {
                        continue;
                    }

                    List<MessageDateCompareObject> list;
                    // The list is created before the classification check, so a conversation can
                    // end up in the map with an empty list.
                    if (!conversationMessages.containsKey(conversationImpl)) {
                        list = new LinkedList<>();
                        conversationMessages.put(conversationImpl, list);
                    } else {
                        list = conversationMessages.get(conversationImpl);
                    }

                    // A message whose classification does not match the conversation's
                    // classification is left out of that conversation's list.
                    if (MessagingUtil.messageClassificationMatchesExpected(message, conversationImpl.getClassification())) {
                        list.add(new MessageDateCompareObject(message.getSendTime().toGregorianCalendar().getTime(), message, false));
                    }
                }
            }
        }
    }


    /**
     * Works out which conversations a message belongs to, creating one if needed. Acknowledgements
     * first get receivers rebuilt from the conversation they acknowledge. Then "All" wins
     * outright. Otherwise the sender is added to the receivers, active chat rooms are matched and
     * removed, a private chat with exactly the remaining names is reused, and if none is found and
     * the own call sign is among the rest, a new private conversation is created. For example,
     * receivers [ROOM1] from sender B with ROOM1 active gives [ROOM1, B], then [B], and returns
     * only ROOM1's conversation.
     */
    public static List<ConversationImpl> getAndCreateConversationsForMessage(ConversationControllerImpl controller, ChatRoomController chatRoomController, ConversationStorage storage, Message message) {
        if(MessageType.getType(message.getMessageType()) == MessageType.ACKNOWLEDGEMENT) {
            // For an acknowledgement the message text is used as the key of the conversation being
            // acknowledged.
            MessageKey messageKey = new MessageKey();
            messageKey.setValue(message.getMessageText());

            // The rebuilt receivers replace the message's own receivers only when that
            // conversation is found. Otherwise the original receivers are kept.
            Receivers ackReceivers = new Receivers();

            ConversationImpl conversation = storage.getConversation(messageKey);

            if(conversation != null){

                ClassifiedConversation.ConversationType conversationType = conversation.getConversationType();
                // A private chat acknowledgement is addressed to every participant by name. Other
                // conversation types are addressed to the conversation name.
                if(ClassifiedConversation.ConversationType.PRIVATE_CHAT.equals(conversationType)) {
                    for(ProviderAddress participant : conversation.getConversationParticipants()){
                        Receiver receiver = new Receiver();
                        receiver.setName(participant.getName());
                        ackReceivers.getReceiver().add(receiver);
                    }
                } else if(conversationType.isNotPrivateChat()){
                    Receiver receiver = new Receiver();
                    receiver.setName(conversation.getName());
                    ackReceivers.getReceiver().add(receiver);
                }

                message.setReceivers(ackReceivers);
            }
        }


        List<ConversationImpl> conversations = new LinkedList<>();
        // A copy is taken, so that adding the sender and removing chat rooms below do not change
        // the message's own receiver list.
        List<Receiver> allCallSigns =  new ArrayList<Receiver>(message.getReceivers().getReceiver());

        // Any receiver named "All", ignoring case, routes the message only to the all-call-sign
        // conversation, and no chat room or private chat matching is done.
        Receiver receiver = hasAllCallSign(allCallSigns);
        if(receiver!=null){
            getOrCreateAllCallSignConversation(controller,storage,conversations,message);
            return conversations;
        }

        // The sender is counted as a participant so that a reply lands in the same private chat as
        // the original. The flag records whether it was missing.
        boolean senderAdded = addSender(message, allCallSigns);

        // The copy is iterated while the original list is shrunk, which avoids removing from the
        // list being looped over.
        List<Receiver> allCallSignsCopy = new ArrayList<>(allCallSigns);

        // Known active chat rooms add their conversations. They and any other chat-room-like names
        // are removed from the receiver list, so only person call signs remain.
        filterChatRooms(controller, chatRoomController, conversations, allCallSigns, allCallSignsCopy);

        // The sender was added and is now the only name left, but more than one name existed
        // before chat room removal. So the message went only to chat rooms, and no private chat is
        // looked up.
        if(senderAdded && allCallSigns.size() == 1 && allCallSignsCopy.size() != 1) {
            return conversations;
        }

        // A match clears the receiver list, so the creation check below then fails and no
        // duplicate private chat is made.
        extractExistingPrivateChats(controller, conversations, allCallSigns);

        // A new private conversation is created only when the own call sign remains and there is
        // another name, or when the message was addressed solely to the own call sign.
        if(hasOwnCallSign(allCallSigns) && (allCallSigns.size() > 1 || isReceiverOwnCallSignOnly(message))){
            createAndAddConversationFromRemainingReceivers(controller, storage, message, conversations, allCallSigns);
        }
        return conversations;
    }

    /**
     * Checks the message's original receivers, not the trimmed copy. It is true only for exactly
     * one receiver that equals the own call sign, ignoring case.
     */
    private static boolean isReceiverOwnCallSignOnly(Message message) {
        if(message.getReceivers().getReceiver().size()==1 && hasCallSign(message.getReceivers().getReceiver(),MessagingCallSign.getOwnCallSign().getCallSignString())){
            return true;
        }
        return false;
    }

    /**
     * Reuses a private chat whose only participant is the "All" receiver. Only when none exists is
     * a new private conversation created from that single receiver.
     */
    private static void getOrCreateAllCallSignConversation(ConversationControllerImpl controller, ConversationStorage storage,
                                                           List<ConversationImpl> conversations, Message message) {
        Receiver receiver = hasAllCallSign(message.getReceivers().getReceiver());
        List<Receiver> allCallSigns =  new ArrayList<Receiver>();
        allCallSigns.add(receiver);
        extractExistingPrivateChats(controller,conversations,allCallSigns);
        // The list passed in is empty at this point, so a size of zero means no existing private
        // chat matched.
        if(conversations.size() == 0){
            createAndAddConversationFromRemainingReceivers(controller,storage,message,conversations,allCallSigns);
        }
    }

    /**
     * Call sign comparisons here ignore case, the same as the chat room and "All" checks.
     */
    private static boolean hasOwnCallSign(List<Receiver> allCallSigns) {
        for(Receiver receiver : allCallSigns){
            if(receiver.getName().equalsIgnoreCase(MessagingCallSign.getOwnCallSign().getCallSignString())){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first receiver named "All", ignoring case, or null when there is none.
     */
    private static Receiver hasAllCallSign(List<Receiver> allCallSigns) {
        for(Receiver receiver : allCallSigns){
            if(receiver.getName().equalsIgnoreCase("All")){
                return receiver;
            }
        }
        return null;
    }

    /**
     * Returns true only when the sender was appended. The caller uses this to tell chat-room-only
     * messages apart.
     */
    private static boolean addSender(Message message, List<Receiver> allCallSigns) {
        if(!hasCallSign(allCallSigns, message.getSender())) {
            Receiver senderAsReceiver = new Receiver();
            senderAsReceiver.setName(message.getSender());
            allCallSigns.add(senderAsReceiver);
            return true;
        }

        return false;
    }

    /**
     * Compares a name against every receiver, ignoring case.
     */
    private static boolean hasCallSign(List<Receiver> allCallSigns, String sender) {
        for(Receiver receiver : allCallSigns) {
            if(receiver.getName().equalsIgnoreCase(sender)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the first private chat whose participant count equals the receiver count and whose
     * names, upper-cased, include every receiver name. Together that means the same set of people.
     * On a match it clears the receiver list to tell the caller that nothing is left to create.
     */
    private static void extractExistingPrivateChats(ConversationControllerImpl controller, List<ConversationImpl> conversations, List<Receiver> receivers) {
        for(ConversationImpl conversationImpl : controller.getConversationMap().values()) {
            // The receiver names are upper-cased so the comparison with upper-cased participant
            // names ignores case.
            List<String> receiverCallNames = new LinkedList<>();
            for(Receiver receiver : receivers) {
                receiverCallNames.add(receiver.getName().toUpperCase());
            }
            // The equal-size test and the containment test are both needed. Without the size test,
            // a chat with extra participants would also match.
            if(conversationImpl.getParticipants() != null &&
                    ClassifiedConversation.ConversationType.PRIVATE_CHAT.equals(conversationImpl.getConversationType()) &&
                    receiverCallNames.size() == ChatParticipants.fromParticipants(conversationImpl.getParticipants()).getParticipants().size() &&
                    conversationContainsAllReceivers(conversationImpl, receiverCallNames)) {
                conversations.add(conversationImpl);
                // Clearing the list changes the caller's receiver list, which disables the
                // creation branch in getAndCreateConversationsForMessage.
                receivers.clear();
                break;
            }
        }
    }

    /**
     * Participant names are upper-cased before the containment test, to match the upper-cased
     * receiver names built by the caller.
     */
    private static boolean conversationContainsAllReceivers(ConversationImpl conversationImpl, List<String> receiverCallNames) {
        List<String> participantsAsUpperCase = new ArrayList<>();
        for(String s : ChatParticipants.fromParticipants(conversationImpl.getParticipants()).getNames()) {
            participantsAsUpperCase.add(s.toUpperCase());
        }
        return participantsAsUpperCase.containsAll(receiverCallNames);
    }

    /**
     * Reads from the copy and removes from the live list, so that removal does not disturb the
     * loop.
     */
    private static void filterChatRooms(ConversationControllerImpl controller, ChatRoomController chatRoomController, List<ConversationImpl> conversations, List<Receiver> receivers, List<Receiver> receiversCopy) {
        // Only active chat rooms are matched here, whereas hasMessage looks through all chat
        // rooms.
        for(Receiver receiver : receiversCopy) {
            ChatRoomItem chatRoomItem = isMessageRecipientKnownChatRoom(receiver, chatRoomController.getActiveChatRooms());
            if(chatRoomItem != null) {
                String conversationKey = ChatConversationKeyGenerator.generateKey(chatRoomItem);
                ConversationImpl conversationImpl = controller.getConversationByKey(conversationKey);
                if(conversationImpl != null) {
                    conversations.add(conversationImpl);
                }
                // An active chat room is removed from the receivers even when no conversation
                // exists yet for its key.
                receivers.remove(receiver);
            } else if(MessagingUtil.isChatRoomName(receiver.getName())){
                // Names that look like chat rooms but are not active are still dropped, so they
                // never become private chat participants.
                receivers.remove(receiver);
            }
        }
    }

    private static void createAndAddConversationFromRemainingReceivers(ConversationControllerImpl controller,
                                                                       ConversationStorage storage, Message  message,
                                                                       List<ConversationImpl> conversations,
                                                                       List<Receiver> receivers) {
        // Add defined private message.
        ChatParticipants chatParticipants = ChatParticipants.fromReceivers(receivers);
        // The conversation is named and keyed from the remaining receivers, which include the
        // sender and the own call sign.
        ConversationImpl conversationImpl = createPrivateConversation(chatParticipants);
        conversationImpl.setLastReceivedMessage(message);
        // When the message has a send time, it becomes the last activity time. Without one, the
        // creation time set by createPrivateConversation is kept.
        if(message.getSendTime()!=null){
            conversationImpl.setLastActivityTime(message.getSendTime().toGregorianCalendar().getTime());
        }

        // Storage for the conversation is created before it is added to the controller, so later
        // save calls have somewhere to write.
        storage.createConversationStorage(conversationImpl);
        controller.addConversation(conversationImpl);
        conversations.add(conversationImpl);
    }

    /**
     * Passing a null name makes the overload below use the display name derived from the
     * participants.
     */
    public static ConversationImpl createPrivateConversation(ChatParticipants participants) {
        return createPrivateConversation(participants, null);
    }

    /**
     * Creates a private conversation, with the given name
     * @param participants participants in the conversation
     * @param name The given name of the conversation
     * @return a private conversation
     */
    public static ConversationImpl createPrivateConversation(ChatParticipants participants, String name) {
        ConversationImpl conversationImpl = new ConversationImpl();

        conversationImpl.setHasUnreadMessages(false);
        conversationImpl.setLastActivityTime(new Date());
        conversationImpl.setParticipants(participants.getParticipants());
        conversationImpl.setConversationType(ClassifiedConversation.ConversationType.PRIVATE_CHAT);
        // The key is a hash of the participants, which is how getConversationsForMessage finds the
        // conversation again by computing a hash from a message.
        conversationImpl.setConversationKey(ModelUtil.getPrivateChatHash(participants));
        conversationImpl.setDeleted(false);
        if(name!=null){
            conversationImpl.setName(name);
        }
        else{
            conversationImpl.setName(ModelUtil.getPrivateChatConversationDisplayName(participants));
        }

        return conversationImpl;
    }

    /**
     * Built like a private conversation, with the same key and display name derived from the
     * participants, but marked MULTI_RECEIVERS.
     */
    public static ConversationImpl createMultiReceiversConversation(ChatParticipants participants) {
        ConversationImpl conversationImpl = new ConversationImpl();

        conversationImpl.setHasUnreadMessages(false);
        conversationImpl.setLastActivityTime(new Date());
        conversationImpl.setParticipants(participants.getParticipants());
        conversationImpl.setConversationType(ClassifiedConversation.ConversationType.MULTI_RECEIVERS);
        conversationImpl.setConversationKey(ModelUtil.getPrivateChatHash(participants));
        conversationImpl.setDeleted(false);
        conversationImpl.setName(ModelUtil.getPrivateChatConversationDisplayName(participants));

        return conversationImpl;
    }

    /**
     * Looks up at most one conversation, keyed either by a known chat room or by the private chat
     * hash, and asks whether it already stores the message or is cleared past its send time.
     */
    public static boolean hasMessage(ConversationControllerImpl controller, ChatRoomController chatRoomController, ConversationStorage storage, Message message) {
        List<ConversationImpl> conversations = getConversationsForMessage(controller, chatRoomController, message);

        return hasMessage(storage, conversations, message);
    }

    private static boolean hasMessageInAnyConversation(ConversationStorage storage, List<ConversationImpl> conversations, Message message) {
        return hasMessage(storage, conversations, message);
    }

    /**
     * Returns true on the first conversation that either stores the message or was cleared at or
     * after its send time. An empty list gives false.
     */
    private static boolean hasMessage(ConversationStorage storage, List<ConversationImpl> conversations, Message message) {
        for(ConversationImpl conversationImpl : conversations) {
            if(hasMessageInStorage(storage, message, conversationImpl) || isConversationLocallyDeleted(message, conversationImpl)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasMessageInStorage(ConversationStorage storage, Message message, ConversationImpl conversationImpl) {
        return conversationImpl != null && storage.hasMessage(message, conversationImpl);
    }

    /**
     * All three conditions must hold: deleted flag set, cleared time present, and cleared time at
     * or after the send time in milliseconds. A message sent exactly at the cleared time therefore
     * counts as deleted.
     */
    public static boolean isConversationLocallyDeleted(Message message, ConversationImpl conversationImpl) {
        return conversationImpl != null &&
                conversationImpl.isDeleted() &&
                conversationImpl.getDeletedSince() != null &&
                conversationImpl.getDeletedSince() >= message.getSendTime().toGregorianCalendar().getTimeInMillis();
    }

    /**
     * The result is empty when no conversation has the key, or when the message classification
     * does not match that conversation's classification.
     */
    private static List<ConversationImpl> getConversationsForMessage(ConversationControllerImpl controller, ChatRoomController chatRoomController, Message message) {
        List<ConversationImpl> conversations = new LinkedList<>();

        // Checks all chat rooms, not only active ones. A chat room receiver therefore selects its
        // key even if the room is inactive.
        ChatRoomItem chatRoom = isMessageRecipientKnownChatRoom(message, chatRoomController.getAllChatRooms());

        String conversationKey;
        if (chatRoom != null) {
            conversationKey = ChatConversationKeyGenerator.generateKey(chatRoom);
        } else {
            conversationKey = ModelUtil.getPrivateChatHash(message);
        }

        ConversationImpl conversationImpl = controller.getConversationByKey(conversationKey);
        if (conversationImpl != null) {
            if (MessagingUtil.messageClassificationMatchesExpected(message, conversationImpl.getClassification())) {
                conversations.add(conversationImpl);
            }
        }
        return conversations;
    }
    /**
     * Returns the first chat room in list order whose name equals any of the message's receivers,
     * ignoring case. It returns null when none match.
     */
    public static ChatRoomItem isMessageRecipientKnownChatRoom(Message message, List<ChatRoomItem> chatRoomList) {
        for (ChatRoomItem chatRoom : chatRoomList) {
            final List<Receiver> receiverList = message.getReceivers().getReceiver();
            if (receiverList.size() > 0) {
                for (Receiver receiver : receiverList) {
                    if (chatRoom.getName().equalsIgnoreCase(receiver.getName())) {
                        return chatRoom;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Single-receiver form used by filterChatRooms. It returns the first chat room with the same
     * name, ignoring case, or null.
     */
    private static ChatRoomItem isMessageRecipientKnownChatRoom(Receiver receiver, List<ChatRoomItem> chatRoomList) {
        ChatRoomItem chatRoomResult = null;
        for (ChatRoomItem chatRoom : chatRoomList) {
            if (chatRoom.getName().equalsIgnoreCase(receiver.getName())) {
                chatRoomResult = chatRoom;
                break;
            }
        }
        return chatRoomResult;
    }

    /**
     * Makes, maximum of the latest {@code max} number of messages is kept in a conversation
     * @param conversationImpl The conversation to keep messages for
     * @param max The maximum amount to keep
     */
    public static void ensureMaximumOfMessagesInConversation(ConversationControllerImpl controller,
                                                              ConversationStorage storage,
                                                              MessagesController messagesController,
                                                              ConversationImpl conversationImpl,
                                                              int max){
        // Built from what the controller reports as stored, after saving, with every entry flagged
        // as in storage.
        List<MessageDateCompareObject> messages = new LinkedList<>();
        for(Message message : controller.getMessagesForConversation(conversationImpl)) {
            messages.add(new MessageDateCompareObject(message.getSendTime().toGregorianCalendar().getTime(), message, true));
        }

        // For example, 203 stored messages with max 200 gives 3 removals of the oldest messages.
        if(messages.size() > max) {
            int numberOfItemsToRemove = messages.size() - max;
            Collections.sort(messages, new OldestFirstComparator());
            for(int i = 0; i < numberOfItemsToRemove; i++) {
                Message message = messages.get(0).getMessage();
                storage.deleteMessageInConversation(conversationImpl, message);
                messages.remove(0);
                // The event is fired after the storage delete, so listeners see the message
                // already gone from storage.
                messagesController.fireMessageRemoved(conversationImpl, message);
            }
        }
    }

    /**
     * Orders entries by send time, oldest first, which puts the entries to remove at index 0 for
     * both trimming methods.
     */
    private static class OldestFirstComparator implements Comparator<MessageDateCompareObject> {

        @Override
        public int compare(MessageDateCompareObject item1, MessageDateCompareObject item2) {
            Date date1 = item1.getSendTime();
            Date date2 = item2.getSendTime();
            // Entries with no send time sort before all dated ones, so they are the first to be
            // trimmed.
            if(date1 == null && date2 == null) {
                return 0;
            }
            if(date1 == null) {
                return -1;
            }
            if(date2 == null) {
                return 1;
            }

            return date1.compareTo(date2);
        }
    }
}
