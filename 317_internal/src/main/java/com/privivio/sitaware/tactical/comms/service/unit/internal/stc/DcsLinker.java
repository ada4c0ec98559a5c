package com.privivio.sitaware.tactical.comms.service.unit.internal.stc;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;

/**
 * Provide linking between DCS.
 */
public class DcsLinker {

    /**
     * Link two Dcs with an object observer.
     *
     * @param fromDcs is the DCS from where data should be cloned.
     * @param toDcs is the DCS where data should be cloned.
     */
    public static void link(Dcs<UnitDcsObject, UnitDcsId> fromDcs, final Dcs<UnitDcsObject, UnitDcsId> toDcs) {
        // Registers an observer on the source DCS that targets the destination DCS.
        fromDcs.addObserver(new UnitDcsObserver(toDcs), true);
    }

    /**
     * Unlink two Dcs with an object observer.
     *
     * @param fromDcs is the DCS to remove the observer from.
     * @param toId is the observer ID to remove.
     */
    public static void unlink(Dcs<UnitDcsObject, UnitDcsId> fromDcs, NetworkServiceId toId) {
        // A new observer built only from the target ID is passed, so removal depends on how
        // observers compare, not on the instance added in link.
        fromDcs.removeObserver(new UnitDcsObserver(toId));
    }
}
