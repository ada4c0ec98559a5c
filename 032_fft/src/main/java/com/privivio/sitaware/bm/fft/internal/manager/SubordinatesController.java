/*
 * Keeps subordinate links and the own unit's show-subordinates flag in step with the unit GIS
 * model. The controller registers itself with the model when constructed. For added or updated
 * objects, it reattaches the registered listeners, lets SubordinatesProcessor rebuild their
 * subordinate lists, and then reapplies the own-unit flag; removed objects only lose their
 * listeners. The always-show flag is ORed into the own unit's flag. When the unit changes, the
 * flag is stripped from the old own unit before ownership moves to the changed unit's map object.
 */
package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisModel;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisObject;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeEvent;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Controller for the unit subordinates. Handles {@link SubordinatesProcessor} and {@link UnitGisObject} updates.
 */
public class SubordinatesController implements ApplicationSettingChangeListener,
        GisModelChangeListener<UnitGisObject>, UnitClientHandler.UnitChangeListener {

    private final SubordinatesProcessor subordinatesProcessor;
    private final UnitGisModel gisModel;

    /**
     * These are attached only when objects are added or updated, so a listener added later reaches
     * only objects that arrive or change afterwards.
     */
    private final List<SubordinatesChangeListener> subordinatesChangeListeners = new ArrayList<>();

    /**
     * Starts false until the setter or the application setting changes it.
     */
    private boolean alwaysShowMyImmediateSubordinates;

    SubordinatesController(FftChangesHandler fftChangesHandler, OwnTrackHandler ownTrackHandler,
                           UnitGisModel gisModel) {
        // Builds the processor over the same model that this controller listens to.
        this(new SubordinatesProcessor(fftChangesHandler, ownTrackHandler, gisModel), gisModel);
    }

    SubordinatesController(SubordinatesProcessor subordinatesProcessor, UnitGisModel gisModel) {
        this.subordinatesProcessor = subordinatesProcessor;
        this.gisModel = gisModel;

        // Registering here means model events reach the controller from construction onward.
        this.gisModel.addModelChangeListener(this);
    }

    /**
     * Sets the flag to always show the immediate subordinates for my unit.
     *
     * @param alwaysShowMyImmediateSubordinates new value of the flag.
     */
    void setAlwaysShowMyImmediateSubordinates(boolean alwaysShowMyImmediateSubordinates) {
        this.alwaysShowMyImmediateSubordinates = alwaysShowMyImmediateSubordinates;
    }

    @Override
    public void settingChanged(ApplicationSettingChangeEvent event) {
        if ("ALWAYS_SHOW_MY_IMMEDIATE_SUBORDINATES".equals(event.getSettingName())) {
            // The cast requires a Boolean value. The value is written straight to the own unit, so
            // this can turn its flag off, unlike updateOwnUnit.
            alwaysShowMyImmediateSubordinates = (boolean)event.getNewValue();
            getOwnUnit().ifPresent(unit -> unit.setShowSubordinates(alwaysShowMyImmediateSubordinates));
        }
    }

    @Override
    public void objectsAdded(Collection<UnitGisObject> objects) {
        updateSubordinatesFor(objects);
    }

    @Override
    public void objectsUpdated(Collection<UnitGisObject> objects) {
        updateSubordinatesFor(objects);
    }

    @Override
    public void objectsRemoved(Collection<UnitGisObject> objects) {
        removeListenersFor(objects);
    }

    @Override
    public void unitChanged(Unit changedUnit) {
        // resets my unit

        getOwnUnit().ifPresent(unit -> {
            // Removes the forced flag. For example, shouldShow true with always-show true leaves
            // the old own unit at false; with always-show false it keeps its own value.
            boolean showSubordinates = unit.shouldShowSubordinates() && !alwaysShowMyImmediateSubordinates;
            unit.setShowSubordinates(showSubordinates);
            unit.setOwnUnit(false);
        });

        // If the changed unit's FQN has no model object, no unit becomes own and updateOwnUnit
        // does nothing.
        if (gisModel.getModelObjectFromId(changedUnit.getFQN()) != null) {
            gisModel.getModelObjectFromId(changedUnit.getFQN()).setOwnUnit(true);
        }

        // Reapplies always-show to the new own unit.
        updateOwnUnit();
    }

    @Override
    public void unitsChanged(Collection<Unit> units) {
        // NOP
    }

    private void updateSubordinatesFor(Collection<UnitGisObject> units) {
        // Detaching first means that an object updated again has its listeners re-registered
        // rather than added on top.
        removeListenersFor(units);
        setListenersFor(units);

        // Subordinates are rebuilt before updateOwnUnit reads the flag.
        subordinatesProcessor.updateSubordinatesForUnits(units);
        updateOwnUnit();
    }

    private void removeListenersFor(Collection<UnitGisObject> units) {
        for (UnitGisObject unit : units) {
            subordinatesChangeListeners.forEach(unit::removeSubordinatesChangeListener);
        }
    }

    private void setListenersFor(Collection<UnitGisObject> units) {
        for (UnitGisObject unit : units) {
            subordinatesChangeListeners.forEach(unit::addSubordinatesChangeListener);
        }
    }

    /**
     * Gets my unit.
     *
     * @return my unit or an empty optional.
     */
    private Optional<UnitGisObject> getOwnUnit() {
        // If several objects are marked own, only the first in the model's iteration order is
        // returned.
        return gisModel
                .getObjects()
                .stream()
                .filter(UnitGisObject::isOwnUnit)
                .findFirst();
    }

    /**
     * Updates {@link UnitGisObject#setShowSubordinates(boolean)} value on my unit.
     */
    private void updateOwnUnit() {
        getOwnUnit().ifPresent(unit -> {
            // The OR can only turn the flag on; turning it off happens in settingChanged or
            // unitChanged.
            boolean showSubordinates = unit.shouldShowSubordinates() || alwaysShowMyImmediateSubordinates;
            unit.setShowSubordinates(showSubordinates);
        });
    }

    /**
     * Determines if the unit should always show its subordinates.
     *
     * @param unit that is checked.
     * @return true if it should always show its subs, false otherwise.
     */
    public boolean shouldAlwaysShowImmediateSubordinatesForUnit(UnitGisObject unit) {
        // True only for the own unit while always-show is on.
        return unit.isOwnUnit() && alwaysShowMyImmediateSubordinates;
    }

    public void addSubordinatesChangeListener(SubordinatesChangeListener listener) {
        // There is no duplicate check, so a listener added twice is attached to each unit twice.
        this.subordinatesChangeListeners.add(listener);
    }
}
