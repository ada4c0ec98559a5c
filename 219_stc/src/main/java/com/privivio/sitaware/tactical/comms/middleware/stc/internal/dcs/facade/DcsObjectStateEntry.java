/*
 * Immutable pairing of a DCS object envelope with the DcsObjSetState (created, updated or
 * discarded) recorded for it. Both references are fixed at construction and may be null, since the
 * constructor does not check them.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;

/**
 * Dcs object wrapped in an envelope of {@link DcsObjSetState}
 */
public class DcsObjectStateEntry<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {

    private final DcsObjectEnvelope<DcsObjectType> object;
    private final DcsObjSetState state;

    public DcsObjectStateEntry(DcsObjectEnvelope<DcsObjectType> object, DcsObjSetState state) {
        this.object = object;
        this.state = state;
    }

    public DcsObjectEnvelope<DcsObjectType> getObject() {
        return object;
    }

    public DcsObjSetState getState() {
        return state;
    }
}
