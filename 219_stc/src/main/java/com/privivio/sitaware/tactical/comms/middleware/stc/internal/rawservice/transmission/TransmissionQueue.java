package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.transmission;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.AcknowledgeItem;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.DataItem;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.TransmissionItem;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds a list of outstanding raw Acknowledged Transmission Items.
 */
public class TransmissionQueue {

    private final LinkedHashSet<DataItem> dataItems = new LinkedHashSet<>();
    private final LinkedHashSet<AcknowledgeItem> acknowledgeItems = new LinkedHashSet<>();
    private final Map<TransmissionItem, Address> addresses = new HashMap<>();

    /**
     * Check if this TransmissionQueue is empty
     */
    public boolean isEmpty() {
        return acknowledgeItems.isEmpty() && dataItems.isEmpty();
    }

    /**
     * Add a new transmission item to the queue
     * @param item The item to add the the queue
     * @param address The address the item is to be sent to
     */
    public void enqueue(TransmissionItem item, Address address) {
        ArgumentValidation.assertNotNull("transmissionItem", item);

        if (item instanceof AcknowledgeItem) {
            acknowledgeItems.add((AcknowledgeItem)item);
        } else {
            if (item instanceof DataItem) {
                dataItems.add((DataItem)item);
            }
        }
        addresses.put(item, address);
    }

    /**
     * Add a array of transmission items to the queue
     * @param items The items to add the the queue
     * @param address The address the items are to be sent to
     */
    public void enqueueArray(TransmissionItem[] items, Address address) {
        for (TransmissionItem item : items) {
            enqueue(item, address);
        }
    }

    /**
     * Returns the next item to send for the requested address or null for any.
     * The item stays in the queue until it is removed.
     */
    public QueuedItem dequeue(Address address) {

        // Always send acknowledge items first
        for (AcknowledgeItem item : acknowledgeItems) {
            if (address == null || addresses.get(item).equals(address)) {
                return new QueuedItem(item, addresses.get(item));
            }
        }

        // Send data item second
        for (DataItem item : dataItems) {
            if (address == null || addresses.get(item).equals(address)) {
                return new QueuedItem(item, addresses.get(item));
            }
        }
        return null;
    }

    /**
     * Add a list of transmission items to the queue
     * @param items The items to add the the queue
     * @param address The address the items are to be sent to
     */
    public void enqueueList(List<DataItem> items, Address address) {
        for (DataItem item :  items) {
            enqueue(item, address);
        }
    }

    /**
     * Method used for removing the selected transmission item
     */
    public void remove(TransmissionItem item) {
        if (item instanceof AcknowledgeItem) {
            acknowledgeItems.remove((AcknowledgeItem) item);
        } else if (item instanceof DataItem) {
            dataItems.remove((DataItem) item);
        }
        addresses.remove(item);
    }
}
