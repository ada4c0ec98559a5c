/*
 * Estimates a unit's position as the plain average of latitudes and longitudes gathered from its
 * staff, from subordinates given as callsigns, and from the centres of its subordinate units,
 * computed recursively. A callsign takes its point from the FFT map, or from the own position when
 * it is one of the own track's callsigns. getPositionForUnits clears the shared result map and
 * calls getUnitPosition once per name. getUnitPosition calls getCenterOfMass, which collects
 * points through handleCallsign and handleSubordinateUnits and recurses through
 * handleSubordinateUnits. The instance fields carry state between these calls, so one instance
 * should not serve overlapping calls.
 */
package com.privivio.sitaware.bm.unitpositionprovider;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.position.Position;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;

public class UnitPositionProvider {
    /**
     * Creation time in milliseconds, used in handledIds as if it were an FFT track id so the own
     * position is counted once per centre.
     */
    private final Long ownPositionId = (new Date()).getTime();

    /**
     * Holds results only for units passed to getUnitPosition; centres of nested units are computed
     * but not stored here.
     */
    private Map<String, GisPoint> unitPositionMap;
    /**
     * Holds the chain of units whose centres are being computed, so a unit that lists an ancestor
     * as a subordinate is skipped instead of recursing forever.
     */
    private Set<String> visited;
    /**
     * Track ids already added to the current centre; it is cleared at the start of every
     * getCenterOfMass call, nested ones included.
     */
    private ArrayList<Long> handledIds = new ArrayList<>();

    public UnitPositionProvider() {
        unitPositionMap = new HashMap<>();
    }

    /**
     *
     * @param fqns           The fully qualified names of the units to find positions for
     * @param callsignToFftMap     A map mapping callsigns to FFT positions
     * @param allUnits       All known units for resolving unit references
     * @param ownPosition    Own unit position
     * @param ownTrackInformation Track information of own unit
     * @return Map of fqns to gis points, based on the positions of subordinate units
     */
    public Map<String, GisPoint> getPositionForUnits(List<String> fqns,
                                                     Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> callsignToFftMap,
                                                     Collection<Unit> allUnits,
                                                     Position ownPosition,
                                                     TrackInformation ownTrackInformation) {
        // The returned map is this same field, so a map handed out by an earlier call is emptied
        // here too.
        unitPositionMap.clear();
        for (String fqn : fqns) {
            getUnitPosition(fqn, callsignToFftMap, allUnits, ownPosition, ownTrackInformation);
        }

        return unitPositionMap;
    }

    /**
     *
     * @param fqn           The fully qualified name of the unit to find the position for
     * @param callsignToFftMap     A map mapping callsigns to FFT positions
     * @param allUnits       All known units for resolving unit references
     * @param ownPosition    Own unit position
     * @param ownTrackInformation Track information of own unit
     * @return Gis point of the unit, based on the positions of its staff and subordinates, or null if none is known
     */
    public GisPoint getUnitPosition(String fqn,
                               Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> callsignToFftMap,
                               Collection<Unit> allUnits,
                               Position ownPosition,
                               TrackInformation ownTrackInformation) {

        Unit unit = getUnitFromFQN(fqn, allUnits);

        // visited is reset for each requested unit. Nested units are held in it only while their
        // own centre is computed, so only cycles are blocked.
        visited = new HashSet<>();
        // A cached null also returns here, so a unit with no known positions is not recomputed
        // within the same call.
        if (unitPositionMap.containsKey(fqn)) {
            return unitPositionMap.get(fqn);
        }
        if (unit == null) {
            return null;
        }

        // Marks the top unit so a subordinate that refers back to it is skipped.
        visited.add(fqn);
        GisPoint position = getCenterOfMass(unit.getStaff(), unit.getSubordinates(), allUnits, callsignToFftMap, ownPosition, visited, ownTrackInformation);
        unitPositionMap.put(fqn, position);

        return position;
    }

    private GisPoint getCenterOfMass(List<CallsignReference> staff, List<OrganizationalReference> subordinates,
                                     Collection<Unit> allUnits,
                                     Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> ffts,
                                     Position ownPosition,
                                     Set<String> visited,
                                     TrackInformation ownTrackInformation) {

        // lat and lon always grow together, one entry per point. For example, points (10, 20) and
        // (12, 24) give the centre (11, 22).
        ArrayList<Double> lat = new ArrayList<>();
        ArrayList<Double> lon = new ArrayList<>();
        handledIds.clear();

        for (CallsignReference callsignReference : staff) {
            handleCallsign(ffts, lat, lon, callsignReference, ownPosition, ownTrackInformation);
        }

        // Only subordinates that are CallsignReference objects at runtime are counted here, as
        // single members like staff.
        for (OrganizationalReference callsignReference : subordinates.stream()
                .filter(s -> (Object) s instanceof CallsignReference).
                        collect(Collectors.toList())) {
            handleCallsign(ffts, lat, lon, (CallsignReference) (Object) callsignReference, ownPosition, ownTrackInformation);
        }

        // Every subordinate is passed on, but handleSubordinateUnits acts only on UnitReference
        // entries. Each subordinate unit adds one point, however many members it has.
        for (OrganizationalReference organizationalReference : subordinates) {
            handleSubordinateUnits(ffts, lat, lon, organizationalReference, allUnits, ownPosition, visited, ownTrackInformation);
        }

        // With no points found, the result is null and parents skip this unit.
        if (lat.size() > 0)
            return new GisPoint(lat.stream().mapToDouble(Double::doubleValue).sum() / lat.size(),
                    lon.stream().mapToDouble(Double::doubleValue).sum() / lon.size());

        return null;
    }

    private void handleSubordinateUnits(Map<String,
            AbstractMap.SimpleEntry<Long,
                    GisPoint>> ffts,
                                        ArrayList<Double> lat,
                                        ArrayList<Double> lon,
                                        OrganizationalReference organizationalReference,
                                        Collection<Unit> allUnits,
                                        Position ownPosition,
                                        Set<String> visited,
                                        TrackInformation ownTrackInformation) {
        if ((Object) organizationalReference instanceof UnitReference) {
            Unit subordinateUnit = getUnitFromFQN(((UnitReference) (Object) organizationalReference).getFQN(), allUnits);
            if (subordinateUnit != null) {
                GisPoint pos;

                // Reuses a result only when this unit was already requested in the current call,
                // so the order of the fqns list decides whether a centre is recomputed.
                if (unitPositionMap.containsKey(subordinateUnit.getFQN())) {
                    pos = unitPositionMap.get(subordinateUnit.getFQN());
                } else if (!visited.contains(subordinateUnit.getFQN())) {
                    visited.add(subordinateUnit.getFQN());
                    pos = getCenterOfMass(subordinateUnit.getStaff(), subordinateUnit.getSubordinates(), allUnits, ffts, ownPosition, visited, ownTrackInformation);
                    visited.remove(subordinateUnit.getFQN());
                } else
                    pos = null;

                // Subordinate units with no centre add nothing to the average.
                if (pos != null) {
                    lat.add(pos.latitude);
                    lon.add(pos.longitude);
                }
            }
        }
    }

    private void handleCallsign(Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> ffts,
                                ArrayList<Double> lat,
                                ArrayList<Double> lon,
                                CallsignReference callsignReference,
                                Position ownPosition,
                                TrackInformation ownTrackInformation) {
        // An FFT entry takes priority over the own-position check. Entries that share a track id,
        // such as several callsigns of one track, add their point only once.
        if (ffts.containsKey(callsignReference.getCallsign())) {
            AbstractMap.SimpleEntry<Long, GisPoint> fft = ffts.get(callsignReference.getCallsign());
            if (!handledIds.contains(fft.getKey())) {
                GisPoint pos = fft.getValue();
                lat.add(pos.latitude);
                lon.add(pos.longitude);
                handledIds.add(fft.getKey());
            }
        } else if (isMe(callsignReference.getCallsign(), ownTrackInformation)
                && !handledIds.contains(ownPositionId)
                && ownPosition != null) {
            // The own position is used only when the callsign is missing from the FFT map, matches
            // an own callsign, has not yet been counted for this centre, and ownPosition is not
            // null.
            lat.add(ownPosition.getLatitude());
            lon.add(ownPosition.getLongitude());
            handledIds.add(ownPositionId);
        }
    }

    /**
     * Linear scan that returns the first unit with an equal FQN, or null if none matches.
     */
    private Unit getUnitFromFQN(String fqn, Collection<Unit> allUnits) {
        for (Unit unit : allUnits) {
            if (unit.getFQN().equals(fqn)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Returns false when no own track information is given.
     */
    private boolean isMe(String callsign, TrackInformation ownTrackInformation) {
		if(ownTrackInformation != null){
			// Combines plain and mounted callsigns. A null array counts as empty.
			String[] ownCallsigs = ArrayUtils.addAll(ownTrackInformation.getCallSigns() != null ? ownTrackInformation.getCallSigns() : new String[0],
					ownTrackInformation.getMountedCallSigns() != null ? ownTrackInformation.getMountedCallSigns() : new String[0]);

			for (String cs : ownCallsigs) {
				if (callsign.equals(cs))
					return true;
			}
		}
		
        return false;
    }
}
