/*
 * Converts symbol changes between the v2.sit types and the sit types. convertChangeSet writes the
 * created, updated and deleted parts of a mission change set into two caller-supplied maps keyed
 * by symbol id. toSymbolDeletions converts deletions back the other way, and convertMissionId maps
 * a mission id to its SIT DCS id. The class keeps no state of its own.
 */
package com.privivio.sitaware.tactical.comms.service.sit.soap.changeset;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolUpdate;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

public class MissionChangeSetConverter {

    /**
     * The maps are filled in place, not replaced, so entries already in them stay unless the same
     * id appears. All three arguments are checked before either map is touched.
     */
    public void convertChangeSet(MissionChangeSet<Symbol, SymbolDeletion> missionChangeSet,
                            Map<Id, SymbolUpdate> symbolUpdateMap,
                            Map<Id, com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion> symbolDeletionMap) {
        ArgumentValidation.assertNotNull("MissionChangeSet", missionChangeSet);
        ArgumentValidation.assertNotNull("SymbolUpdateMap", symbolUpdateMap);
        ArgumentValidation.assertNotNull("SymbolDeletionMap", symbolDeletionMap);

        // Created symbols go in before updated ones, so a symbol id present in both lists ends up
        // with its updated version in the map.
        putSymbolUpdates(missionChangeSet.getCreated(), symbolUpdateMap);
        putSymbolUpdates(missionChangeSet.getUpdated(), symbolUpdateMap);
        putSymbolDeletions(missionChangeSet.getDeleted(), symbolDeletionMap);

    }

    private void putSymbolUpdates(List<Symbol> symbols,
                          Map<Id, SymbolUpdate> symbolUpdateMap) {
        for (Symbol symbol : symbols) {
            // The symbol's own timestamp becomes the update time, so a symbol must carry a
            // timestamp; a null one throws a NullPointerException here.
            symbolUpdateMap.put(symbol.getId(), new SymbolUpdate(symbol, symbol.getTimestamp().toGregorianCalendar()));
        }
    }

    private void putSymbolDeletions(List<SymbolDeletion> deletions,
                                    Map<Id, com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion> symbolDeletionMap) {
        for (SymbolDeletion deletion : deletions) {
            // Duplicate symbol ids keep only the last deletion in the list.
            symbolDeletionMap.put(deletion.getSymbolId(), convertDeletion(deletion));
        }
    }

    private com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion convertDeletion(SymbolDeletion deletion) {
        // convertDeletions adds exactly one output per input, so the one-element list always
        // yields an element at index 0.
        return convertDeletions(Collections.singletonList(deletion)).get(0);
    }
    
    private List<com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion> convertDeletions(List<SymbolDeletion> deletions) {
        List<com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion> symbolDeletionsV1 = new ArrayList<>();
        for (SymbolDeletion deletion : deletions) {
            // A missing deletion time stays null instead of defaulting to any time.
            GregorianCalendar deletionTime = null;
            if (deletion.getDeletionTime() != null) {
                deletionTime = deletion.getDeletionTime().toGregorianCalendar();
            }
            symbolDeletionsV1.add(new com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion(deletion.getSymbolId(), deletionTime));
        }
        return symbolDeletionsV1;
    }

    /**
     * Returns a new list in input order, which is empty for empty input. Times travel through
     * epoch milliseconds, and a null time stays null.
     */
    public Collection<SymbolDeletion> toSymbolDeletions(Collection<com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion> symbolDeletions) {
        final List<SymbolDeletion> deletions = new ArrayList<>();
        for (com.privivio.sitaware.tactical.comms.service.sit.SymbolDeletion deletion : symbolDeletions) {
            XMLGregorianCalendar timestamp = null;
            if (deletion.getTime() != null) {
                timestamp = SymbolUtils.convertToXmlGregorianCalendar(deletion.getTime().getTimeInMillis());
            }
            deletions.add(new SymbolDeletion(deletion.getSymbolId(), timestamp));
        }
        return deletions;
    }
    
    public SymbolMissionId convertMissionId(com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolMissionId symbolMissionId) {
        // Only the mission id is translated; the symbol is passed through unchanged.
        return new SymbolMissionId(MissionDcsIds.getSitDcsId(symbolMissionId.getMissionId()), symbolMissionId.getSymbol());
    }
}
