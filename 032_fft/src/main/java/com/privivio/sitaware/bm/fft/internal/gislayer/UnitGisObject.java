/*
 * Represents a unit as a real-time map object. Its id is the unit's FQN, and its symbol codes and
 * timestamp are taken from the unit when it is built. It always reports itself as an active unit,
 * and its position cannot be changed after construction. It also holds a flag for showing
 * subordinates, plus the subordinate objects themselves, and tells registered listeners when that
 * flag changes.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.fft.internal.manager.SubordinatesChangeListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UnitGisObject extends FftBaseAppGisObject<Unit> {

    private final List<SubordinatesChangeListener> subordinatesChangeListeners = new ArrayList<>();
    private final Collection<RealtimeSymbolGisObject> subordinates = new ArrayList<>();
    private boolean shouldShowSubordinates;
    private boolean ownUnit;

    public UnitGisObject(Unit unit, GisPoint position, long timeToBecomeInactive) {
        // The id passed up is the FQN, so getId can cast it back to String. The model uses that
        // value as its map key.
        super(position,
                unit.getFQN(),
                new String[0],
                unit.getLastUnitUpdateTimeStamp(),
                unit,
                new GisSymbolCode(unit.getSymbolCode(), unit.getSubSymbolCode()),
                timeToBecomeInactive);
    }

    @Override
    public void setPosition(GisPoint gisPoint) {
        // Do nothing
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getId() {
        return (String) super.getId();
    }

    @Override
    public boolean isUnit() {
        return true;
    }

    @Override
    public boolean shouldShowSubordinates() {
        return shouldShowSubordinates;
    }

    /**
     * Listeners are notified only when the value actually changes, so setting the same value again
     * does nothing.
     */
    public void setShowSubordinates(boolean shouldShowSubordinates) {
        if (this.shouldShowSubordinates != shouldShowSubordinates) {
            this.shouldShowSubordinates = shouldShowSubordinates;

            notifyShowSubordinatesValueChanged();
        }
    }

    public boolean isOwnUnit() {
        return ownUnit;
    }

    /**
     * Setter for own unit field on unit.
     * @param ownUnit boolean value true if the unit is the own unit otherwise false
     */
    public void setOwnUnit(boolean ownUnit) {
        this.ownUnit = ownUnit;
    }

    @Override
    public Collection<RealtimeSymbolGisObject> getSubordinates() {
        return subordinates;
    }

    private void notifyShowSubordinatesValueChanged() {
        for (SubordinatesChangeListener listener : subordinatesChangeListeners) {
            listener.showSubordinatesValueChanged(this);
        }
    }

    public void addSubordinatesChangeListener(SubordinatesChangeListener listener) {
        subordinatesChangeListeners.add(listener);
    }

    public void removeSubordinatesChangeListener(SubordinatesChangeListener listener) {
        subordinatesChangeListeners.remove(listener);
    }
}
