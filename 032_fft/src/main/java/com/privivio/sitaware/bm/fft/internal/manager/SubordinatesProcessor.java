package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftBaseAppGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisModel;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisObject;

import java.util.Collection;

/**
 * Processes unit subordinates. Sets and handles the references between unit gis objects.
 */
class SubordinatesProcessor {

    private final FftChangesHandler fftChangesHandler;
    private final OwnTrackHandler ownTrackHandler;
    private final UnitGisModel gisModel;

    SubordinatesProcessor(FftChangesHandler fftChangesHandler, OwnTrackHandler ownTrackHandler,
                          UnitGisModel gisModel) {
        this.fftChangesHandler = fftChangesHandler;
        this.ownTrackHandler = ownTrackHandler;
        this.gisModel = gisModel;
    }

    /**
     * Updates the subordinates for given units
     *
     * @param units to update
     */
    public void updateSubordinatesForUnits(Collection<UnitGisObject> units) {
        units.forEach(this::updateSubordinatesForUnit);
    }

    /**
     * Updates the subordinates for given unit.
     *
     * @param unit that will have its subordinates list updated.
     */
    private void updateSubordinatesForUnit(UnitGisObject unit) {
        // The list is rebuilt from scratch on each update, so references that no longer resolve
        // are dropped.
        unit.getSubordinates().clear();

        for (OrganizationalReference orgReference : unit.getObject().getSubordinates()) {
            final FftBaseAppGisObject subordinateUnit = findSubordinateByReference(orgReference);

            // References that resolve to nothing are skipped.
            if (subordinateUnit != null) {
                unit.getSubordinates().add(subordinateUnit);
                // If several units list the same subordinate, the last one processed becomes its
                // superior.
                subordinateUnit.setSuperior(unit);
            }
        }
    }

    /**
     * Finds subordinate for given organizational reference.
     *
     * If organizational reference is unit reference the subordinate will be found from his id.
     * If organizational reference is callsign reference the subordinate will be track object.
     *
     * @param orgReference reference to a subordinate.
     * @return FftBaseAppGisObject of a subordinate or null if no subordinate was found.
     */
    private FftBaseAppGisObject findSubordinateByReference(OrganizationalReference orgReference) {
        if (orgReference instanceof UnitReference) {
            return gisModel.getModelObjectFromId(((UnitReference) orgReference).getFQN());
        } else if (orgReference instanceof CallsignReference) {
            final String callsign = ((CallsignReference) orgReference).getCallsign();
            // An own callsign gets a new object each time, carrying the live own position, instead
            // of the FFT map entry.
            return ownTrackHandler.isOwnCallsign(callsign) ? ownTrackHandler.getOwnFftGisObject() :
                    fftChangesHandler.getFftGisObject(callsign);
        }
        // Other reference types resolve to nothing.
        return null;
    }
}
