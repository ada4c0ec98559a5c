package com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an entry in pending commands.
 *
 */
public class PendingCommandEntry {
    /**
     * Holds one id per send attempt, so its size counts the sends and sets the handler's limit of
     * five. It stays empty if the first report returned no id.
     */
    private List<TransactionId> transactionIds;

    private PendingCommandReporter reporter;

    private Id fireMissionId;

    /**
     * Constructor that initializes the necessary values.
     *
     * @param pendingCommandReporter the pending command reporter
     * @param fireMissionId the Id of the FireMission
     */
    public PendingCommandEntry(PendingCommandReporter pendingCommandReporter, Id fireMissionId) {
        this.reporter = pendingCommandReporter;
        this.fireMissionId = fireMissionId;

        // Starts empty. A report that returns null adds nothing here.
        transactionIds = new ArrayList<>();
    }

    /**
     * Add the transaction ID to the ID list.
     *
     * @param transactionId the Id to add
     */
    public void addTransactionId(TransactionId transactionId) {
        transactionIds.add(transactionId);
    }

    /**
     * Get the Id's that has been sent for the pending command.
     *
     * @return The ID's transaction IDs.
     */
    public List<TransactionId> getTransactionIds() {
        // Returns the live list, not a copy. The handler scans it directly to match transaction
        // results.
        return transactionIds;
    }

    /**
     * Set the transaction IDs.
     *
     * @param transactionIdsForPendingCommand the transaction IDs to use
     */
    public void setTransactionIds(List<TransactionId> transactionIdsForPendingCommand) {
        // The given list is used directly from then on, and its size counts toward the resend
        // limit.
        this.transactionIds = transactionIdsForPendingCommand;
    }

    /**
     * Get the pending command reporter.
     *
     * @return the pending command reporter
     */
    public PendingCommandReporter getReporter() {
        return reporter;
    }

    /**
     * Set the pending command reporter.
     *
     * @param pendingCommandReporter the reporter to set
     */
    public void setReporter(PendingCommandReporter pendingCommandReporter) {
        this.reporter = pendingCommandReporter;
    }

    /**
     * Returns the Id of the fire mission.
     *
     * @return the Id of the fire mission
     */
    public Id getFireMissionId() {
        return fireMissionId;
    }
}
