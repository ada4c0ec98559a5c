/*
 * Turns DCS notifications for one mission's symbols into MissionChangeListener calls tagged with
 * that mission id. Created objects are reported as created and expired ones as deleted. Updates
 * are reported as updated unless the object carries the deleted flag, so symbols marked deleted,
 * for example by zeroizing, reach listeners as deletions.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.Set;
import java.util.UUID;

class SymbolChangeObserver implements DcsObserver<Set<SymbolDcsObject>> {

    final MissionChangeListener symbolListener;
    final MissionId missionId;
    final SitServiceImpl sitService;

    SymbolChangeObserver(SitServiceImpl sitService, MissionChangeListener symbolListener, MissionId id) {
        this.sitService = sitService;
        this.symbolListener = symbolListener;
        this.missionId = id;
    }

    @Override
    public void notifyObjectsCreated(Set<SymbolDcsObject> createdObjects) {
        for (SymbolDcsObject symbolDcsObject : createdObjects) {
            symbolListener.created(symbolDcsObject.getSymbol(), missionId);
        }
    }

    @Override
    public void notifyObjectsUpdated(Set<SymbolDcsObject> changedObjects) {
        for (SymbolDcsObject symbolDcsObject : changedObjects) {
            updateSymbol(symbolDcsObject);
        }
    }

    @Override
    public void notifyObjectsExpired(Set<SymbolDcsObject> expiredObjects) {
        for (SymbolDcsObject symbolDcsObject : expiredObjects) {
            // Deletions are reported by an id converted from the DCS object's UUID, not by the
            // symbol itself.
            symbolListener.deleted(SymbolUtils.convertUUIDToId(symbolDcsObject.getId()), missionId);
        }
    }

    private void updateSymbol(SymbolDcsObject symbolDcsObject) {
        Symbol symbol = symbolDcsObject.getSymbol();

        // The deleted flag is checked first, so a deleted symbol never reaches updated().
        if (symbolDcsObject.isDeleted()) {
            symbolListener.deleted(SymbolUtils.convertUUIDToId(symbolDcsObject.getId()), missionId);
            return;
        }
        symbolListener.updated(symbol, missionId);
    }
}
