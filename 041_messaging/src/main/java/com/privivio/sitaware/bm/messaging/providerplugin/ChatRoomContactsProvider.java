package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.CreateDeleteAddressesNotSupportedException;
import com.privivio.sitaware.bm.messaging.GroupsNotSupportedException;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.contacts.Group;
import com.privivio.sitaware.bm.messaging.internal.controller.ChatRoomController;
import com.privivio.sitaware.bm.messaging.internal.model.ChatRoomChangeListener;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the chat room contacts provider to the external message panel when chat room message provider
 * is selected
 */
public class ChatRoomContactsProvider implements ContactsProvider<ChatRoomProviderAddress>, ChatRoomChangeListener {
	
    private ChatRoomController chatRoomController;
    /**
     * Copy-on-write lets listeners add or remove themselves during notification. Each loop walks a
     * snapshot, so that change does not affect the call in progress.
     */
    private final List<ChatRoomChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    /**
     * Creates ChatRoomContactsProvider instance from initialized ChatRoomController
     * @param chatRoomController ChatRoomController instance
     */
    public ChatRoomContactsProvider(ChatRoomController chatRoomController) {
        this.chatRoomController = chatRoomController;
        // Registers itself before construction finishes, so room events can arrive right away.
        this.chatRoomController.addChatRoomListener(this);
    }

    /**
     * Gets the addresses of the selected chat rooms that are neither expired nor inactive.
     *
     * @return A list containing the addresses
     */
    @Override
    public List<ChatRoomProviderAddress> getAddresses() {
    	// A new list is built on every call, so callers may change it freely.
    	ArrayList<ChatRoomProviderAddress> chatRoomProviderAddresses = new ArrayList<>();

        if (chatRoomController != null) {
            for (ChatRoomItem chatRoom : chatRoomController.getSelectedChatRooms()) {
				// Expired and inactive rooms are left out even when they are selected.
				if (!chatRoom.isExpired() && !chatRoom.isInactive()) {
					// Passing the prefix lets getDisplayName strip it, while getName keeps the
					// full room name.
					String prefix = ChatRoomItem.getAppropriatePrefix(chatRoom);
					ChatRoomProviderAddress providerAddress =
							new ChatRoomProviderAddress(chatRoom.getName(), prefix, null, true);

                    providerAddress.setClassification(chatRoom.getClassification());
                    chatRoomProviderAddresses.add(providerAddress);
				}
			}
		}

        return chatRoomProviderAddresses;
    }

    @Override
    public List<Group<ChatRoomProviderAddress>> getGroups(){
        throw new GroupsNotSupportedException();
    }

    @Override
    public boolean isGroupSupported() {
        return false;
    }

    @Override
    public boolean isAddressCreateDeleteSupported() {
        return false;
    }

    @Override
    public void createOrModifyGroup(String name, List<ChatRoomProviderAddress> contacts) {
        throw new GroupsNotSupportedException();
    }

    @Override
    public void deleteGroups(List<String> name) {
        throw new GroupsNotSupportedException();
    }

    @Override
    public void createAddress(String name) {
        throw new CreateDeleteAddressesNotSupportedException();
    }

    @Override
    public void deleteAddresses(List<ChatRoomProviderAddress> addresses){
         throw new CreateDeleteAddressesNotSupportedException();
    }

    @Override
    public boolean allowMultiRecipientSelect(){
        return true;
    }

    /**
     * Changes to an existing room are not forwarded; only additions and deletions reach listeners.
     */
    @Override
    public void chatRoomChanged(ChatRoomItem oldChatRoom, ChatRoomItem newChatRoom) {

    }

    @Override
    public void chatRoomDeleted(List<ChatRoomItem> chatRooms) {
        notifyDeleted(chatRooms);
    }

    @Override
    public void chatRoomAdded(List<ChatRoomItem> chatRooms) {
        notifyAdded(chatRooms);
    }

    /**
     * Adds ChatRoom listener to {@link ChatRoomContactsProvider} instance.
     * @param listener ChatRoomChangeListener instance, must not be null
     */
    public void addChatRoomListener(ChatRoomChangeListener listener) {
        // A null listener is rejected here instead of failing later inside a notify loop.
        ArgumentValidation.assertNotNull("AddressBookModelListener", listener);
        changeListeners.add(listener);
    }

    /**
     * Removes ChatRoom listener from {@link ChatRoomContactsProvider} instance.
     * @param listener ChatRoomChangeListener instance
     */
    public void removeChatRoomListener(ChatRoomChangeListener listener) {
        changeListeners.remove(listener);
    }

    /**
     * Handles call to added states of {@link ChatRoomChangeListener}
     * instance and forwards it to all listeners.
     *
     * @param chatRooms Added chat rooms
     */
    private void notifyAdded(List<ChatRoomItem> chatRooms) {
        for(ChatRoomChangeListener listener : changeListeners) {
            listener.chatRoomAdded(chatRooms);
        }
    }

    /**
     * Handles call to deleted state of {@link ChatRoomChangeListener}
     * instance and forwards it to all listeners.
     *
     * @param chatRooms Deleted chat rooms
     */
    private void notifyDeleted(List<ChatRoomItem> chatRooms) {
        for (ChatRoomChangeListener listener : changeListeners) {
            listener.chatRoomDeleted(chatRooms);
        }
    }
}
