/*
 * Builds two lookup tables that translate enum ordinals into small case numbers 1 to 3, so a
 * switch can branch on a stable int. One table serves the message types and the other serves the
 * synchronisation message types.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;

/**
 * Maps enum ordinals to switch case numbers.
 */
class DcsMessageSwitchMap {

    static final int[] syncMessageTypeCases;
    /**
     * Sized from the enum's current value count and filled in the static block; any ordinal not
     * assigned keeps the default 0. For example, GossipMessage's ordinal maps to 1 and
     * MerkleTreeSyncMessage's ordinal maps to 3.
     */
    static final int[] messageTypeCases = new int[DcsMessageType.values().length];

    static {
        // Each assignment is wrapped on its own, so a constant missing at run time throws
        // NoSuchFieldError and leaves only that entry at 0. The rest of the static initialisation
        // still completes.
        try {
            messageTypeCases[DcsMessageType.GossipMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageTypeCases[DcsMessageType.AckSyncMessage.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageTypeCases[DcsMessageType.MerkleTreeSyncMessage.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        syncMessageTypeCases = new int[DcsSynchronisationStrategy.SyncMessageType.values().length];
        try {
            syncMessageTypeCases[DcsSynchronisationStrategy.SyncMessageType.Gossip.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            syncMessageTypeCases[DcsSynchronisationStrategy.SyncMessageType.AckSync.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            syncMessageTypeCases[DcsSynchronisationStrategy.SyncMessageType.MerkleTreeSync.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
