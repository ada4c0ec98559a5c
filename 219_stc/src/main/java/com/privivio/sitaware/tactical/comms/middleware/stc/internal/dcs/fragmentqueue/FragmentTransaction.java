/*
 * Exposes a transaction's current state (open, closed or failed) together with its disk storage
 * connection.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConnection;

public interface FragmentTransaction {

    public enum TransactionState {
        OPEN,
        CLOSED,
        FAILED;
    }

    TransactionState getState();

    DiskStorageConnection getConnection();

}
