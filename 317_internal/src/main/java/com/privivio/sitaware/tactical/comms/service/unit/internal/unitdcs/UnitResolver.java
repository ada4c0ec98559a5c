package com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.FqnId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.CallsignReferenceObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.OrganizationalReferenceObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.UnitReferenceObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.PayloadCache;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.StatusPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.UnitPayloadObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for resolving internal references in {@code Unit} objects.
 */
public class UnitResolver {

    /**
     * Each resolver owns its own pending map, and nothing shown here clears it; callers read and
     * change it through getPendingFqnOwners().
     */
    private static final Logger LOG = LoggerFactory.getLogger(UnitResolver.class);

    private final PayloadCache unitCache;
    private final PayloadCache statusCache;
    /**
     * Maps FQN Id to UnitDcsId of units which has not arrived at their subordinates.
     */
    private final Map<UnitDcsId, UnitDcsId> pendingFqnOwners;

    /**
     * The status cache may be null, and applyStatus then leaves units unchanged. The unit cache is
     * used without a null check.
     */
    public UnitResolver(PayloadCache unitCache, PayloadCache statusCache) {
        this.unitCache = unitCache;
        this.statusCache = statusCache;
        pendingFqnOwners = new HashMap<>();
    }

    /**
     * Takes a received Unit and resolves internal references.
     *
     * @param unit          The raw unit.
     * @param unitDcsObject The dcs unit object to get information from.
     * @return The resolved unit object.
     */
    public Unit resolveSubordinates(Unit unit, UnitDcsObject unitDcsObject) {
        // Rebuilds the subordinate list from the DCS payload. Callsign references are copied field
        // by field, and unit references get their FQN from the unit cache when it is there.
        List organizationalReferences = new ArrayList<>();

        for (OrganizationalReferenceObject subordinate : ((UnitPayloadObject) unitDcsObject.getPayloadObject()).getUnitObject().getSubordinates()) {
            // These are two separate checks, not if/else. A subordinate that is neither type is
            // dropped from the result.
            if (subordinate instanceof CallsignReferenceObject) {
                CallsignReferenceObject callsignReferenceObject = ((CallsignReferenceObject) subordinate);
                CallsignReference callsignReference = new CallsignReference();
                callsignReference.setCallsign(callsignReferenceObject.getCallsign());
                callsignReference.setFftId(callsignReferenceObject.getFftId());
                callsignReference.setMissionId(subordinate.getMissionId());
                organizationalReferences.add(callsignReference);
            }
            if (subordinate instanceof UnitReferenceObject) {

                UnitReferenceObject unitReferenceObject = ((UnitReferenceObject) subordinate);
                String fqn = null;

                // The reference holds only the FQN hash. The full FQN comes from the cached unit
                // object stored under that hash.
                final FqnId fqnId = new FqnId(unitReferenceObject.getFqnHash(), PayloadType.Unit);
                UnitDcsObject fqnUnitObject = unitCache.getObject(fqnId);
                if (fqnUnitObject == null || fqnUnitObject.getPayloadObject() == null) {
                    // no unit object in cache for UnitReference.  Mark for later re-processing, when FQN object is present.
                    pendingFqnOwners.put(fqnId, unitDcsObject.getId());

                    LOG.debug("Subordinate with Unit Reference, with unknown FQN: " + unitReferenceObject.getFqnHash());
                } else {
                    UnitPayloadObject payloadObject = (UnitPayloadObject) fqnUnitObject.getPayloadObject();
                    fqn = payloadObject.getUnitObject().getFqn();
                }

                // Added even when the FQN is unknown, so the subordinate count matches the payload
                // and the FQN stays null until it is re-processed.
                UnitReference unitReference = new UnitReference();
                unitReference.setMissionId(unitReferenceObject.getMissionId());
                unitReference.setFQN(fqn);
                organizationalReferences.add(unitReference);
            }
        }

        // Replaces the unit's subordinates rather than merging, so references already on the unit
        // are discarded.
        unit.getSubordinates().clear();
        unit.getSubordinates().addAll(organizationalReferences);
        return unit;
    }

    /**
     * Takes a received Unit and applies status information if available.
     *
     * @param unit                 The raw unit.
     * @param unitDcsObject        The dcs unit object used to get information from, primarily the id.
     * @param statusConfigHash     The status configuration hash used to compare status objects.
     * @return The resolved unit object.
     */
    public Unit applyStatus(Unit unit, UnitDcsObject unitDcsObject, int statusConfigHash) {

        // Without a status cache no status is applied and the unit is returned as is.
        if (statusCache == null) {
            LOG.debug("Unable to resolve status for unit. No status object present in cache.");
            return unit;
        }

        // get current status object
        UnitDcsId statusDcsId = UnitDcsObjectFactory.cloneIdWithPayloadType(unitDcsObject.getId(), PayloadType.Status);
        UnitDcsObject statusDcs = statusCache.getObject(statusDcsId);


        if (statusDcs != null && statusDcs.getPayloadObject() != null) {
            StatusPayloadObject statusPayload = (StatusPayloadObject) statusDcs.getPayloadObject();
            // check that the hash of status configuration matches this units configuration
            if ( !(statusPayload.getStatusConfigurationHash() != null
                    && statusPayload.getStatusConfigurationHash().intValue() == statusConfigHash)) {
                LOG.error("Received Unit Status object where status hash did not match own configuration! Ignoring object.");
                LOG.debug("Unit Status object hash expected to be: " + statusConfigHash + " but was: " + statusPayload.getStatusConfigurationHash());
                return unit;
            }
            // Appends to the unit's existing status list rather than replacing it.
            unit.getStatus().addAll(statusPayload.getStatus());
            // The DCS version of the status object is used as the status update timestamp.
            unit.setLastStatusUpdateTimeStamp(statusDcs.getVersion());
        }
        return unit;
    }

    /**
     * A map of pending FQN mappings. Maps the FQN hash of the unit
     * with the remaining unknown FQN, to the unit with a subordinate referencing the FQN.
     *
     * @return The pending fqn owners map
     */
    public Map<UnitDcsId, UnitDcsId> getPendingFqnOwners() {
        // Returns the live map, not a copy, so callers can remove entries once the FQN object has
        // arrived.
        return pendingFqnOwners;
    }
}
