/*
 * Marks the end of a tree synchronization with a message that carries nothing beyond its
 * TREE_DONE_MESSAGE type.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;

/**
 * Message that marks the end of a tree synchronization.
 */
public class DoneMessage extends DcsCounters {

    public DoneMessage() {
        super(MessageType.TREE_DONE_MESSAGE);
    }

    @Override
    public boolean equals(Object o) {
        // Any DoneMessage equals any other, including subclasses, because there are no fields to
        // compare.
        return o instanceof DoneMessage;
    }

    @Override
    public int hashCode() {
        // Returns a constant so that equal messages always share a hash code.
        return 1;
    }

    @Override
    public String toString() {
        return "DoneMessage " + super.toString();
    }
}
