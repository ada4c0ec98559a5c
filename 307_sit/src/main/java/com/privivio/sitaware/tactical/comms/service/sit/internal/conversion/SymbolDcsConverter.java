package com.privivio.sitaware.tactical.comms.service.sit.internal.conversion;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.util.XMLGregorianCalendarUtil;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.validation.SymbolValidationVisitor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.SymbolWrapper;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides methods that converts between DCS objects, symbols and deletions.
 */
public class SymbolDcsConverter {
    private static final Logger logger = LoggerFactory.getLogger(SymbolDcsConverter.class);
    /**
     * One visitor instance is shared by every converter.
     */
    private static final SymbolValidationVisitor validationVisitor = new SymbolValidationVisitor();
    /**
     * Applied to every SymbolDcsObject this converter creates.
     */
    private final int qosPriority;

    public SymbolDcsConverter(int qosPriority) {
        this.qosPriority = qosPriority;
    }

    /**
     * Converts a SymbolDcsObject to a SymbolDeletion object.
     *
     * @param symbolDcsObject the symbol data to convert.
     * @return the created SymbolDeletion object.
     */
    private SymbolDeletion toDeletion(SymbolDcsObject symbolDcsObject) {
        return new SymbolDeletion(
                SymbolUtils.convertUUIDToId(symbolDcsObject.getId()),
                symbolDcsObject.getExternalId(),
                SymbolUtils.convertToXmlGregorianCalendar(symbolDcsObject.getVersion()));
    }

    /**
     * Converts a Symbol to a SymbolDcsObject object.
     *
     * @param symbol the symbol to convert.
     * @return the created SymbolDcsObject object.
     */
    public SymbolDcsObject fromSymbol(Symbol symbol) {
        // Both the UUID and the version come from the symbol, so the symbol must already have an
        // id and a timestamp.
        return new SymbolDcsObject(SymbolUtils.convertToUUID(symbol.getId()),
                SymbolUtils.convertToLong(symbol.getTimestamp()), symbol, qosPriority);
    }

    /**
     * Converts a SymbolDeletion to a SymbolDcsObject object.
     *
     * @param symbolDeletion the symbolDeletion to convert.
     * @return the created SymbolDcsObject object.
     */
    public SymbolDcsObject fromDeletion(SymbolDeletion symbolDeletion) {
        // With no deletion time the object gets version 0.
        long deletionTime = 0;
        if (symbolDeletion.getDeletionTime() != null) {
            deletionTime = symbolDeletion.getDeletionTime().toGregorianCalendar().getTimeInMillis();
        }
        // The placeholder is null when there is no external id. The validator accepts a null
        // symbol because the object is marked deleted.
        SymbolDcsObject symbolDcsObject = new SymbolDcsObject(SymbolUtils.convertToUUID(symbolDeletion.getSymbolId()),
                deletionTime, createPlaceholderSymbol(symbolDeletion.getSymbolId(),
                symbolDeletion.getExternalId()), qosPriority);
        symbolDcsObject.setDeleted(true);
        return symbolDcsObject;
    }

    /**
     * Creates a MissionChangeSet of symbols and symbol deletions from a DcsChanges of SymbolDcsObjects.
     * Only valid symbols are added to the MissionChangeSet.
     *
     * @param dcsChanges the DCS changes to convert.
     * @param missionId  the mission ID to used when creating the MissionChangeSet.
     * @return the created MissionChangeSet.
     */
    public MissionChangeSet<Symbol, SymbolDeletion> toChangeSet(MissionId missionId,
                                                                DcsChanges<Set<SymbolDcsObject>, UUID> dcsChanges) {
        int breakEarly = DcsManager.breakEarly;
        Map<UUID, Symbol> creations = new HashMap<>();
        Map<UUID, Symbol> updates = new HashMap<>();
        Map<UUID, SymbolDeletion> deletions = new HashMap<>();
        collectCreations(creations, deletions, dcsChanges.getCreatedObjects());
        collectUpdates(creations, updates, deletions, dcsChanges.getUpdatedObjects());
        MissionChangeSet missionChangeSet = new MissionChangeSet(new Token(Long.toString(dcsChanges.getChangeTime())),
                new ArrayList<>(creations.values()),
                new ArrayList<>(updates.values()),
                new ArrayList<>(deletions.values()), dcsChanges.hasMoreData(), missionId);
        if (breakEarly != 0) {
            SymbolDcsObject.counter++;
        }
        return missionChangeSet;
    }

    private void collectCreations(Map<UUID, Symbol> creations, Map<UUID, SymbolDeletion> deletions, Set<SymbolDcsObject> objects) {
        int breakEarly = DcsManager.breakEarly;
        for (SymbolDcsObject object : objects) {
            collectObject(creations, deletions, object);

            if (breakEarly != 0) {
                break;
            }
        }
    }

    private void collectUpdates(Map<UUID, Symbol> creations, Map<UUID, Symbol> updates, Map<UUID, SymbolDeletion> deletions,
                                Set<SymbolDcsObject> objects) {
        int breakEarly = DcsManager.breakEarly;
        for (SymbolDcsObject object : objects) {
            if (!creations.containsKey(object.getId())) { // Skip this in case we have a creation
                collectObject(updates, deletions, object);
            }

            if (breakEarly != 0) {
                break;
            }
        }
    }

    /**
     * Deleted or deleted-in-mission objects go to the deletion map. Objects with invalid symbols
     * are dropped without error; only isValid logs them.
     */
    private void collectObject(Map<UUID, Symbol> collection, Map<UUID, SymbolDeletion> deletionMap, SymbolDcsObject object) {
        if (object.isDeleted() || object.isDeletedInMission()) {
            deletionMap.put(object.getId(), toDeletion(object));
            if (DcsManager.breakEarly == 0) {
                return;
            }
        }

        if (!isValid(object.getSymbol())) {
            return;
        }
        collection.put(object.getId(), object.getSymbol());
    }

    /**
     * Validates a Symbol. Returns true if validation does not throw exception
     *
     * @param symbol The symbol that will be validated
     * @return True if the symbol is valid, false otherwise
     */
    public static boolean isValid(Symbol symbol) {
        if (symbol == null) {
            return false;
        }

        boolean isValid = false;
        try {
            new SymbolWrapper(symbol).accept(validationVisitor);
            isValid = true;
        } catch (IllegalArgumentException iae) {
            logger.warn("The symbol with id {} that was returned from STC is invalid in this version. "
                    + "This may be because the symbol was sent from a newer version that is not support by this version. "
                    + "The symbol will not be returned to the client", SymbolUtils.convertToUUID(symbol.getId()), iae);
        }
        return isValid;
    }

    /**
     * Creates a Symbol that is used as a placeholder on deletions
     *
     * @return the placeholder symbol, or null if no external id is given.
     */
    private static Symbol createPlaceholderSymbol(Id id, String externalId) {
        if (externalId == null) {
            return null;
        }
        GenericShape symbol = new GenericShape();
        symbol.setLocation(new Point());
        symbol.setSymbolCode(new SymbolCode("O-----------------", "", null));
        symbol.setId(id);
        SymbolUtils.setExternalId(symbol, externalId);
        symbol.setReport(new Report(null, null, null, XMLGregorianCalendarUtil.currentTimeUTCOrNull(), null, null, null));
        return symbol;
    }
}
