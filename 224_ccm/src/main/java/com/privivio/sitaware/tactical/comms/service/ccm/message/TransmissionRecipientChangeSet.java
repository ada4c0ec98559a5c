package com.privivio.sitaware.tactical.comms.service.ccm.message;

import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the change set (added, changed and deleted) for a specific message type
 * and recipient or sender. The change set may be empty.
 */
public class TransmissionRecipientChangeSet {

    /**
     * Any of these lists can be null if set that way through a setter or the three-list
     * constructor. isNotEmpty tolerates that.
     */
    private List<Transmission> newMessages;
    private List<Transmission> changedMessages;
    private List<Transmission> deletedMessages;
    private Recipient recipient;

    /**
     * Constructor of this class.
     * @param newMessages list of new messages
     * @param changed list of changed messages
     * @param deleted list of deleted messages
     */
    public TransmissionRecipientChangeSet(List<Transmission> newMessages, List<Transmission> changed, List<Transmission> deleted) {
        // The caller's lists are stored as given, so later changes to them show up here. recipient
        // stays null.
        this.newMessages = newMessages;
        this.changedMessages = changed;
        this.deletedMessages = deleted;
    }

    /**
     * Default constructor of this class.
     */
    public TransmissionRecipientChangeSet() {
        // Delegating with a null recipient gives three fresh empty lists and no recipient.
        this(null);
    }

    /**
     * Constructor of this class creating an empty change set for the given recipient.
     *
     * @param recipient the recipient of this change set
     */
    public TransmissionRecipientChangeSet(Recipient recipient) {
        // Each instance gets its own lists, so adding to one change set never affects another.
        this.recipient = recipient;
        this.newMessages = new ArrayList<>();
        this.changedMessages = new ArrayList<>();
        this.deletedMessages = new ArrayList<>();
    }

    /**
     * Gets a list of all new messages.
     *
     * @return list of all new messages
     */
    public List<Transmission> getNewMessages() {
        return newMessages;
    }

    /**
     * Sets a list of all new messages.
     *
     * @param newMessages list of all new messages
     */
    public void setNewMessages(List<Transmission> newMessages) {
        this.newMessages = newMessages;
    }

    /**
     * Gets a list of all changed messages.
     *
     * @return list of all changed messages
     */
    public List<Transmission> getChangedMessages() {
        return changedMessages;
    }

    /**
     * Sets a list of all changed messages.
     *
     * @param changed list of all changed messages
     */
    public void setChangedMessages(List<Transmission> changed) {
        this.changedMessages = changed;
    }

    /**
     * Gets a list of all deleted messages.
     *
     * @return list of all deleted messages
     */
    public List<Transmission> getDeletedMessages() {
        return deletedMessages;
    }

    /**
     * Sets a list of all deleted messages.
     *
     * @param deletedMessages list of all deleted messages.
     */
    public void setDeletedMessages(List<Transmission> deletedMessages) {
        this.deletedMessages = deletedMessages;
    }

    /**
     * Checks if this change set contains changes.
     *
     * @return true if this change set contains changes, false if this change set is empty
     */
    public boolean isNotEmpty() {
        // A null list and an empty list both count as no change. The result is true as soon as any
        // one of the three lists holds an element.
        return (newMessages != null && !newMessages.isEmpty())
                || (changedMessages != null && !changedMessages.isEmpty())
                || (deletedMessages != null && !deletedMessages.isEmpty());
    }

    /**
     * Gets the Recipient of this recipient change set.
     *
     * @return the Recipient of this recipient change set
     */
    public Recipient getRecipient() {
        return recipient;
    }

    /**
     * Sets the Recipient of this recipient change set.
     *
     * @param recipient the Recipient of this recipient change set
     */
    public void setRecipient(Recipient recipient) {
        this.recipient = recipient;
    }

}
