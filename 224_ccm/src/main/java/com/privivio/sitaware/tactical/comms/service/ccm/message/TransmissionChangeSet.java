package com.privivio.sitaware.tactical.comms.service.ccm.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent a set of changes of a specific type of Transmissions.
 */
public class TransmissionChangeSet {

    /**
     * The list starts empty, so the getter returns null only after setRecipientChangeSets(null).
     * The getter hands out this same list, and changes a caller makes to it show up in this set.
     */
    private List<TransmissionRecipientChangeSet> recipientChangeSets = new ArrayList<>();
    /**
     * The token is 0 when the no-argument constructor is used.
     */
    private long changeToken;

    /**
     * Constructor of the {@link TransmissionChangeSet} class.
     *
     * @param changeToken change token
     */
    public TransmissionChangeSet(long changeToken) {
        this.changeToken = changeToken;
    }

    /**
     * This leaves changeToken at 0 and the recipient list empty.
     */
    public TransmissionChangeSet() {
    }

    /**
     * Gets the change token of this change set.
     *
     * @return change token
     */
    public long getChangeToken() {
        return changeToken;
    }

    /**
     * Sets the change token of this change set.
     *
     * @param changeToken change token
     */
    public void setChangeToken(long changeToken) {
        this.changeToken = changeToken;
    }

    /**
     * Gets a list of all recipient change sets that are part of this transmission change set.
     * One recipient change set represent the changes in transmissions for one specific recipient.
     *
     * @return list of recipient change sets
     */
    public List<TransmissionRecipientChangeSet> getRecipientChangeSets() {
        return recipientChangeSets;
    }

    /**
     * Sets a list of all recipient change sets that are part of this transmission change set.
     *
     * @param recipientChangeSets list of recipient change sets
     */
    public void setRecipientChangeSets(List<TransmissionRecipientChangeSet> recipientChangeSets) {
        this.recipientChangeSets = recipientChangeSets;
    }
}
