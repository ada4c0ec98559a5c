package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitInfoProvider;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitpositionprovider.UnitPositionProvider;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UnitController {

    private final static long TIME_TO_BECOME_INACTIVE = 300000L;
    /**
     * Replaced as a whole under the lock and never changed in place. Volatile makes the new
     * collection visible to all threads.
     */
    private volatile Collection<Unit> units;

    /**
     * Static, so all instances share one lock.
     */
    private static final Object lock = new Object();

    private final UnitClientHandler unitClientHandler;

    private final PositionService positionService;

    private final UnitPositionProvider unitPositionProvider;

    private final FftChangesHandler fftChangesHandler;

    private final OwnTrackHandler ownTrackHandler;

    private Map<String, GisPoint> unitPositionMap;

    private UnitClientHandler.UnitChangeListener unitChangeListener;

    public UnitController(FftChangesHandler fftChangesHandler, UnitClientHandler unitClientHandler,
            PositionService positionService, OwnTrackHandler ownTrackHandler) {
        this.unitClientHandler = unitClientHandler;
        this.positionService = positionService;
        this.fftChangesHandler = fftChangesHandler;
        this.unitPositionProvider = new UnitPositionProvider();
        this.ownTrackHandler = ownTrackHandler;

        // Units are loaded before the listener is registered, so changes made in between are not
        // seen until the next change event.
        getAllUnits();

        this.unitChangeListener = new UnitClientHandler.UnitChangeListener() {
            @Override
            public void unitChanged(Unit unit) {
                // NOP
            }

            @Override
            public void unitsChanged(Collection<Unit> units) {
                getAllUnits();
            }

            @Override
            public void unitsDeleted(Collection<Unit> units) {
                getAllUnits();
            }
        };
        unitClientHandler.addListener(unitChangeListener);

        unitPositionMap = new HashMap<>();
    }

    public ObjectInfoProvider getObjectInfoProvider(GisComponent gisComponent, boolean includeStatusInfo) {
        return new UnitInfoProvider(this, gisComponent, includeStatusInfo);
    }

    public UnitClientHandler getUnitClientHandler() {
        return this.unitClientHandler;
    }

    FftChangesHandler getFftChangesHandler() {
        return this.fftChangesHandler;
    }

    /**
     * Filters out all units that do not have FFT
     *
     * @return a new collection containing only units that have FFT
     */
    public Collection<UnitGisObject> getUnits() {
        // Keyed by FQN. Every call builds new UnitGisObjects.
        Map<String, UnitGisObject> changedUnits = new HashMap<>();

        // Fetched outside the lock. It may call the FftService if the cached value is older than
        // the refresh rate.
        TrackInformation ownTrackInformation = ownTrackHandler.getOwnTrackInformation();

        synchronized (lock) {
            // Recomputes positions for all units and replaces the whole map that getPosition
            // reads.
            unitPositionMap = unitPositionProvider.getPositionForUnits(units.stream().map(u -> u.getFQN())
                    .collect(Collectors.toList()), fftChangesHandler.getFftMap(), this.units,
                    positionService.getPosition(), ownTrackInformation);

            for (Unit unit : units) {
                boolean isHandled = false;

                for (CallsignReference callsignReference : unit.getStaff()) {
                    String callsign = callsignReference.getCallsign();
                    // Unlike hasFft(String), an own callsign counts here even without a known own
                    // position.
                    if (fftChangesHandler.getFftMap().containsKey(callsign) || isMe(callsign)) {
                        isHandled = handleUnit(unit, changedUnits);
                        break;
                    }
                }

                // Also reached when a staff callsign matched but the unit had no position.
                // handleUnit then returns false again.
                if (!isHandled && hasFft(unit.getSubordinates())) {
                    handleUnit(unit, changedUnits);
                }
            }
        }

        return changedUnits.values();
    }

    private void getAllUnits() {
        synchronized (lock) {
            units = new ArrayList<>(unitClientHandler.getAllUnits());
        }
    }

    /**
     * Units with no computed position are left out and the method returns false.
     */
    private boolean handleUnit(Unit unit, Map<String, UnitGisObject> changedUnits) {
        boolean isHandled = false;
        GisPoint position = getPosition(unit);
        if (position != null) {
            UnitGisObject unitGisObject = new UnitGisObject(unit, position, TIME_TO_BECOME_INACTIVE);
            unitGisObject.setOwnUnit(isOwnUnit(unit));
            changedUnits.put(unit.getFQN(), unitGisObject);

            isHandled = true;
        }
        return isHandled;
    }

    /**
     * Determines if the unit is my unit.
     * 
     * @param unit to check.
     * @return true if the unit is my unit, false otherwise.
     */
    private boolean isOwnUnit(Unit unit) {
        return this.unitClientHandler.getMyUnit() != null
                && this.unitClientHandler.getMyUnit().getFQN().equals(unit.getFQN());
    }

    /**
     * Recurses through the whole subordinate hierarchy, which must contain no cycles.
     */
    private boolean hasFft(Unit unit) {
        // Check if there is an FFT associated with any of the units direct staff.
        boolean retVal = false;
        for (CallsignReference callsignReference : unit.getStaff()) {
            String callsign = callsignReference.getCallsign();
            if (hasFft(callsign)) {
                retVal = true;
                break;
            }
        }
        // Return true if a FFT is found, or if any subordinate units has an FFT.
        return retVal || hasFft(unit.getSubordinates());
    }

    /**
     * Returns null for other reference types. An unknown unit falls back to its FQN.
     */
    public String getDisplayName(OrganizationalReference item) {
        String name = null;
        if (item instanceof CallsignReference) {
            name = ((CallsignReference) item).getCallsign();
        } else if (item instanceof UnitReference) {
            String fqn = ((UnitReference) item).getFQN();
            Unit unit = unitClientHandler.getUnitFromFQN(fqn);
            if (unit != null) {
                name = unit.getDisplayName();
            } else {
                name = fqn;
            }
        }
        return name;
    }

    /**
     * Verifies that the provided callsign has an FFT connected to it. If the callsign belongs to my vehicle, it also
     * verifies that I have a GPS on me.
     * 
     * 
     * @param item The organizational reference, which can be either a CallsignReference or a UnitReference. In case of
     *            a UnitReference, it verifies the entire unit hierarchy for an FFT.
     * @return True if the callsign/unit has an FFT connected to it; false otherwise.
     */
    public boolean hasFft(OrganizationalReference item) {
        boolean retVal = false;
        if (item instanceof CallsignReference) {
            final String callsign = ((CallsignReference) item).getCallsign();
            retVal = hasFft(callsign);
        } else if (item instanceof UnitReference) {
            String fqn = ((UnitReference) item).getFQN();
            Unit unit = unitClientHandler.getUnitFromFQN(fqn);
            if (unit != null) {
                retVal = hasFft(unit);
            }
        }
        return retVal;
    }

    /**
     * Verifies that the provided callsign has an FFT connected to it. If the callsign belongs to my vehicle, it also
     * verifies that I have a GPS on me.
     * 
     * @param callsign The callsign to verify
     * @return True if the callsign has an FFT connected to it; false otherwise.
     */
    private boolean hasFft(String callsign) {
        // An own callsign counts only while the position service has a position.
        return fftChangesHandler.getFftMap().containsKey(callsign) || isMyPositionDefined(callsign);
    }

    /**
     * Return true if callsign is my vehicle and my locator has a valid position. Otherwise false
     * 
     * @param callsign Callsign to check
     * @return True if callsign is my vehicle and my locator has valid position; false otherwise.
     */
    private boolean isMyPositionDefined(String callsign) {
        return isMe(callsign) && positionService.getPosition() != null;
    }

    private boolean isMe(String callsign) {
        return ownTrackHandler.isOwnCallsign(callsign);
    }

    public GisPoint getPosition(Unit unit) {
        // Null when the unit got no position in the last getUnits call.
        return unitPositionMap.containsKey(unit.getFQN()) ? unitPositionMap.get(unit.getFQN()) : null;
    }

    /**
     * Verifies that at least one of the items provided in the list has an FFT connected to it.
     * 
     * @param items List of OrganizationalReference to verify
     * @return True if at least one of the items in the list has an FFT connected to it; false otherwise.
     */
    private boolean hasFft(List<OrganizationalReference> items) {
        boolean retVal = false;
        for (OrganizationalReference item : items) {
            // The assignment keeps the result of the first match, and the loop stops there.
            if ((retVal = hasFft(item))) {
                break;
            }
        }
        return retVal;
    }

    public boolean isFftActive(OrganizationalReference item) {
        boolean isActive = false;
        if (item instanceof CallsignReference) {
            String callsign = ((CallsignReference) item).getCallsign();
            // First check if new FFT data has come from the callsign
            if (hasFft(callsign)) {
                FftObjectState info = fftChangesHandler.getFftInfo(callsign);
                if (info != null) {
                    isActive = info.isActive;
                }
            }
            // If current callsign is my callsign, verify that I have a valid GPS position
            if (isMe(callsign)) {
                isActive = positionService.getPosition() != null;
            }
        } else if (item instanceof UnitReference) {
            // Get unit based on the unit reference FQN
            String fqn = ((UnitReference) item).getFQN();
            Unit unit = unitClientHandler.getUnitFromFQN(fqn);
            if (unit != null) {
                // Check if unit and subordinate units has FFT directly connected to their respective callsigns.
                for (CallsignReference r : unit.getStaff()) {
                    if (isFftActive(r)) {
                        isActive = true;
                        break;
                    }
                }
                // If no FFT data has been found according to the direct FFT verification, check if any of the
                // subordinates by their given CallsignReference has an FFT connected to them.
                if (!isActive) {
                    for (OrganizationalReference r : unit.getSubordinates()) {
                        if (isFftActive(r)) {
                            isActive = true;
                            break;
                        }
                    }
                }
            }
        }
        return isActive;
    }

}
