package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.controller.providerplugin.CcmProviderAddress;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.image.ImageView;

import javax.swing.Icon;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Data class representing a conversation. Also defines the conversation context.
 */
@XmlRootElement(name = "ccmConversation")
public class CcmConversation implements Conversation<CcmProviderAddress>, ModelBase.ModelChangeListener<RecipientAvailabilityModel> {

	/**
	 * Resource names are formed by appending a suffix, e.g. iconPrefix + "sending" gives
	 * "frontline-icon-28px-sending".
	 */
	private static final String iconPrefix = "frontline-icon-28px-";
    private String conversationKey;
    private Date lastActivityTime;
    private boolean hasUnreadMessages;
    private boolean deleted;
    private CcmChatMessage lastReceivedMessage;
    private CcmProviderAddress address;
    private List<Long> receiving = new ArrayList<>();
    private List<Long> transmitting = new ArrayList<>();
    private List<Long> transmittingData = new ArrayList<>();
    private PriorityType highestUnreadMessagePriority = null;
    private Long deletedSince;
    /**
     * Held weakly so the conversation does not keep the model alive. get() can return null once
     * the model is collected, and the availability is then treated as unknown.
     */
    private WeakReference<RecipientAvailabilityModel> recipientAvailabilityModel;
    /**
     * Weak keys let a bound graphic property be garbage collected without an unbind call. Each key
     * maps to the property that holds this conversation's current status icon.
     */
    private Map<ObjectProperty<Node>, ObjectProperty<Node>> stateHandlers = new WeakHashMap<>();


    /**
     * Default empty constructor for serialization.
     */
    public CcmConversation() {
        //no-op
    }

    /**
     * Constructor for conversation. Initializes the needed fields.
     * @param address the address of the conversation's recipient
     */
    public CcmConversation(CcmProviderAddress address) {
        // The address must carry a recipient. Its call sign becomes the key, and equals compares
        // only this key.
        this.conversationKey = address.getRecipient().getCallSign();
        this.lastActivityTime = new Date();
        this.hasUnreadMessages = false;
        this.deleted = false;
        this.lastReceivedMessage = null;
        this.address = address;
    }

    /**
     * Returns the conversation key, the call sign of the recipient
     */
    public String getConversationKey() {
        return conversationKey;
    }

    /**
     * Sets the conversation key
     */
    public void setConversationKey(String conversationKey) {
        this.conversationKey = conversationKey;
    }

    /**
     * Returns the datetime of the last activity on the conversation
     */
    public Date getLastActivityTime() {
        return lastActivityTime;
    }

    /**
     * Sets the datetime of the last activity on the conversation
     */
    public void setLastActivityTime(Date lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    /**
     * Returns true if the conversation has unread messages
     */
    public boolean isHasUnreadMessages() {
        return hasUnreadMessages;
    }

    /**
     * Sets the flag representing if the conversation has unread messages
     */
    public void setHasUnreadMessages(boolean hasUnreadMessages) {
        this.hasUnreadMessages = hasUnreadMessages;
    }

    /**
     * Returns true if the conversation is deleted
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Sets the flag representing if the conversation is deleted
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Gets the last received message in this conversation
     */
    public CcmChatMessage getLastReceivedMessage() {
        return lastReceivedMessage;
    }

    /**
     * Sets the last received message in this conversation
     */
    public void setLastReceivedMessage(CcmChatMessage lastReceivedMessage) {
        this.lastReceivedMessage = lastReceivedMessage;
    }

    /**
     * Gets the CcmProviderAddress associated with this conversation
     * @return the address associated with this conversation
     */
    public CcmProviderAddress getAddress() {
        return address;
    }

    /**
     * Sets the CcmProviderAddress associated with this conversation
     * @param address the address
     */
    public void setAddress(CcmProviderAddress address) {
        this.address = address;
    }

    @Override
    public String getDisplayName() {
        return conversationKey;
    }

    @Override
    public Icon getIcon() {
        // Always null. The glyph is offered only as a JavaFX node.
        return null;
    }

    @Override
    public Node getIconNode() {
        return GlyphReader.instance().getGlyph('\uE654');
    }
    
    private Node getStatusIcon() {

		Node retVal = null;
		address.getRecipient();

		boolean isTransmitting = !transmitting.isEmpty();
		boolean isReceiving = !receiving.isEmpty();

		// The availability model is only known once modelChanged has been called
		RecipientAvailabilityModel ram = recipientAvailabilityModel != null ? recipientAvailabilityModel.get() : null;
		
		// Unavailability overrides every transfer icon.
		if (ram != null) {
			if (!ram.isAvailable()) {
				return GlyphReader.instance().getGlyph('\uE9A5');
			}
		}
		
		// Icon priority is unavailable, then both directions, receiving, sending, and connected.
		// Otherwise the result is null, meaning no icon. Data transmissions are not considered
		// here.
		if (isReceiving && isTransmitting) {
			retVal = new ImageView(CcmResourceManager.getRM().getFXImage(iconPrefix + "receiving-sending"));
		} else if (isReceiving) {
			retVal = new ImageView(CcmResourceManager.getRM().getFXImage(iconPrefix + "receiving"));
		} else if (isTransmitting) {
			retVal = new ImageView(CcmResourceManager.getRM().getFXImage(iconPrefix + "sending"));
		} else if (ram != null && ram.getConnectionState() == ConnectionState.Connected) {
			retVal = new ImageView(CcmResourceManager.getRM().getFXImage(iconPrefix + "connection"));
		}
		
		return retVal;
	}

    @Override
    public List<CcmProviderAddress> getConversationParticipants() {
        // Always empty. The recipient is reached through getAddress.
        return Collections.emptyList();
    }

    @Override
    public boolean hasUnreadMessages() {
        return hasUnreadMessages;
    }

    @Override
    public String getLastReceivedMessageContent() {
        // Never null. Returns "" when there is no last message or it has no text.
        return lastReceivedMessage != null && lastReceivedMessage.getMessage() != null ? lastReceivedMessage.getMessage() : "";
    }

    @Override
    public boolean canShowStatus() {
        return true;
    }

    @Override
    public void bindGraphicPropertyToStatus(ObjectProperty<Node> graphicProperty) {
        // One state property is reused per graphic property, so binding the same property twice
        // does not add a second handler.
        ObjectProperty<Node> state = stateHandlers.get(graphicProperty);
		if(state == null) {
			// The first icon is computed on the caller's thread. Later changes arrive through
			// updateStatusIconState.
			state = new SimpleObjectProperty<>(getStatusIcon());
			stateHandlers.put(graphicProperty, state);
		}
		graphicProperty.bind(state);
    }

    @Override
    public void unbindGraphicPropertyToStatus(ObjectProperty<Node> graphicProperty) {
        // Removing the handler stops icon updates for this property.
        stateHandlers.remove(graphicProperty);
		graphicProperty.unbind();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CcmConversation that = (CcmConversation) o;

        // Two conversations with null keys are equal.
        return conversationKey != null ? conversationKey.equals(that.conversationKey) : that.conversationKey == null;
    }

    /**
     * Returns the list of transmission id of currently receiving messages.
     */
    public List<Long> getReceiving() {
        return receiving;
    }

    /**
     * Sets the list of transmission id of currently receiving messages.
     */
    public void setReceiving(List<Long> receiving) {
        // Stores the given list itself, so later add and remove calls modify the caller's list.
        this.receiving = receiving;
        updateStatusIconState();
    }

    /**
     * Adds a transmission id to the list
     * @param txId The transmission id to add
     */
    public void addReceiving(long txId) {
        // Ids are kept unique, so adding the same id twice leaves a single entry.
        if(!receiving.contains(txId)) {
            this.receiving.add(txId);
        }
        updateStatusIconState();
    }

    /**
     * Removes a transmission id from the list
     * @param rxId The transmission id to remove
     */
    public void removeReceiving(long rxId) {
        // rxId is a long, so it is boxed to Long and remove(Object) removes it by value. An int
        // parameter would instead remove by index.
        this.receiving.remove(rxId);
        updateStatusIconState();
    }

    /**
     * Returns the list of transmission id of currently transmitting messages.
     */
    public List<Long> getTransmitting() {
        return transmitting;
    }

    /**
     * Sets the list of transmission id of currently transmitting messages.
     */
    public void setTransmitting(List<Long> transmitting) {
        this.transmitting = transmitting;
        updateStatusIconState();
    }

    /**
     * Adds a transmission id to the list
     * @param txId The transmission id to add
     */
    public void addTransmitting(long txId) {
        if(!transmitting.contains(txId)) {
            this.transmitting.add(txId);
        }
        updateStatusIconState();
    }

    /**
     * Removes a transmission id from the list
     * @param txId The transmission id to remove
     */
    public void removeTransmitting(long txId) {
        // This also removes by value through boxing, not by index.
        this.transmitting.remove(txId);
        updateStatusIconState();
    }

    /**
     * Returns the list of transmission id of currently transmitting data messages.
     */
    public List<Long> getTransmittingData() {
        return transmittingData;
    }

    /**
     * Sets the list of transmission id of currently data transmitting messages.
     */
    public void setTransmittingData(List<Long> transmitting) {
        this.transmittingData = transmitting;
        updateStatusIconState();
    }

    /**
     * Adds a transmission id to the list
     * @param txId The transmission id to add
     */
    public void addTransmittingData(long txId) {
        if(!transmittingData.contains(txId)) {
            this.transmittingData.add(txId);
        }
        updateStatusIconState();
    }

    /**
     * Removes a transmission id from the list
     * @param txId The transmission id to remove
     */
    public void removeTransmittingData(long txId) {
        // This also removes by value through boxing.
        this.transmittingData.remove(txId);
    }

    /**
     * Checks if the conversation is currently sending any data messages.
     * @return true if data transmission is in progress.
     */
    public boolean isTransmittingData() {
        // Guards against a null list passed to setTransmittingData.
        return transmittingData != null && !transmittingData.isEmpty();
    }

    /**
     * Gets the datetime which the conversation is deleted
     */
    public Long getDeletedSince() {
        return deletedSince;
    }

    /**
     * Sets the datetime which the conversation is deleted
     */
    public void setDeletedSince(Long deletedSince) {
        this.deletedSince = deletedSince;
    }

	@Override
	public void modelChanged(RecipientAvailabilityModel modelObj, Object... args) {
		// Each change replaces the reference with the model that fired the change, then refreshes
		// the icons.
		recipientAvailabilityModel = new WeakReference<RecipientAvailabilityModel>(modelObj);
		
		updateStatusIconState();
	}

	private void updateStatusIconState() {
		// Icons are built and assigned on the JavaFX application thread, because the bound
		// properties feed the scene graph. This lets the method be called from any thread.
		Platform.runLater(() -> {
			for(ObjectProperty<Node> state:stateHandlers.values()) {
				state.setValue(getStatusIcon());
		}
		});
	}
}
