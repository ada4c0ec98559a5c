/*
 * Answers which subordinates of the route's own unit currently have a known position, combining
 * unit organisation data from UnitsPoller with FFT tracks from TrackPoller. executionStarted
 * records the own unit id and starts both pollers, and executionEnded stops them.
 * getSubordinatePositions reads whatever the pollers hold at that moment. Callsign subordinates
 * are looked up directly by callsign, while subordinate units contribute the positions of their
 * staff.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Point;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.RouteExecutionListener;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.internal.configuration.RouteExecutionConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Provides the latest data for the positions of the subordinates.
 *
 */
public class SubordinatePositionsProvider implements RouteExecutionListener {
    
    private final UnitsPoller unitsPoller;
    private final TrackPoller trackPoller;
    
    /**
     * Set by executionStarted and kept after executionEnded. Until it is first set it is null, and
     * that null is passed as is to getUnitByFqn.
     */
    private String ownUnitId;
    
    public SubordinatePositionsProvider(UnitService unitService, FftService fftService, RouteExecutionConfiguration config) {
        this(new UnitsPoller(unitService, config), new TrackPoller(fftService, config));
    }
    
    /**
     * Takes ready-made pollers, so both can be supplied without a UnitService, an FftService or a
     * configuration.
     */
    SubordinatePositionsProvider(UnitsPoller unitsPoller, TrackPoller trackPoller) {
        this.unitsPoller = unitsPoller;
        this.trackPoller = trackPoller;
    }
    
    void setOwnUnitIdAndStartPolling(String ownUnitId) {
        this.ownUnitId = ownUnitId;
        // The id is stored before either poller starts, so lookups made once polling runs already
        // use it.
        unitsPoller.startPolling();
        trackPoller.startPolling();
    }
    
    /**
     * Retrieves the current positions for all subordinates based on the own unit ID set previously.
     *
     * @return Map with key = callsign, value = point with the latest position of the subordinate
     *         identified by this callsign.
     */
    public Map<String, Point> getSubordinatePositions() {
        Unit ownUnit = unitsPoller.getUnitByFqn(ownUnitId);
        // When the own unit is not known to the units poller, the result is an empty map rather
        // than null.
        if (ownUnit == null) {
            return Collections.emptyMap();
        }
        
        // LinkedHashMap keeps the subordinate order. If a callsign appears twice, for example
        // directly and again as staff of a subordinate unit, the later position replaces the value
        // but the entry keeps its first insertion place.
        Map<String, Point> subordinatePositions = new LinkedHashMap<>();
        for (OrganizationalReference subordinate : ownUnit.getSubordinates()) {
            if (subordinate instanceof CallsignReference) {
                CallsignReference callsignSubordinate = (CallsignReference)subordinate;
                    Point subordinatePosition = retrievePosition(callsignSubordinate);
                    // Subordinates with no cached track are left out instead of being mapped to
                    // null.
                    if (subordinatePosition != null) {
                        subordinatePositions.put(callsignSubordinate.getCallsign(), subordinatePosition);
                    }
            } else if (subordinate instanceof UnitReference) {
                // Only the staff of the subordinate unit are included. Subordinates of that unit
                // are not walked any further.
                subordinatePositions.putAll(getUnitStaffPositions((UnitReference)subordinate));
            }
            // All other types are currently not supported and are therefore ignored.
        }
        return subordinatePositions;
    }
    
    @Override
    public void executionStarted(Route route) {
        setOwnUnitIdAndStartPolling(route.getOwnUnitID());
    }

    @Override
    public void executionEnded() {
        unitsPoller.stopPolling();
        trackPoller.stopPolling();
    }
    
    private Point retrievePosition(CallsignReference callsignSubordinate) {
        Track track = trackPoller.getTrackByCallsign(callsignSubordinate.getCallsign());
        // A null track, which also results when the lookup was interrupted, yields no position.
        return track != null ? getTrackPosition(track) : null;
    }
    
    private Map<String, Point> getUnitStaffPositions(UnitReference unitReference) {
        Unit subordinateUnit = unitsPoller.getUnitByFqn(unitReference.getFQN());
        if (subordinateUnit == null) {
            return Collections.emptyMap();
        }
        
        Map<String, Point> staffPositions = new LinkedHashMap<>();
        for (CallsignReference staff : subordinateUnit.getStaff()) {
            Point staffPosition = retrievePosition(staff);
            if (staffPosition != null) {
                staffPositions.put(staff.getCallsign(), staffPosition);
            }
        }
        return staffPositions;
    }
    
    private static Point getTrackPosition(Track track) {
        // Builds a new Point on each call, copying only the latitude and longitude from the track.
        Point trackPosition = new ObjectFactory().createPoint();
        trackPosition.setLatitude(track.getLatitude());
        trackPosition.setLongitude(track.getLongitude());
        return trackPosition;
    }
}
