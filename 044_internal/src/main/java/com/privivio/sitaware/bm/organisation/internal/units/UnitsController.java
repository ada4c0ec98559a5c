package com.privivio.sitaware.bm.organisation.internal.units;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.organisation.internal.ServiceHolder;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.Arrays;

/**
 * UnitController is responsible for loading and application of changes to units configuration. It provides the unit
 * model for interaction to the user interface.
 */
public class UnitsController {
    private final UnitClientHandlerImpl unitHandler;
    private final UnitsModel unitsModel;

    /**
     * Instantiates a new unit controller.
     *
     * @param serviceHolder  the service holder
     * @param callback       callback triggered whenever a call to the service is successful or fails. Must be registered at init time
     *                       so that it gets triggered immediately on startup.
     * @param changeListeners the change listeners
     */
    public UnitsController(ServiceHolder serviceHolder, ServiceWatcherCallback callback, UnitClientHandler.UnitChangeListener... changeListeners) {
        // Each controller creates two single-thread scheduled executors: one for polling and one
        // for the call-duration timers.
        unitHandler = new UnitClientHandlerImpl(serviceHolder.getUnitService(), serviceHolder.getConfigurationService(), serviceHolder.getFftService(), serviceHolder.getUserInformation(),
                ExecutorServiceFactory.getScheduledExecutorService("Units Poller", 1),
                ExecutorServiceFactory.getScheduledExecutorService("Units Poller Timer", 1),
                callback);
        unitsModel = new UnitsModel(unitHandler);
        // Listeners are added before start(), so notifications from the first poll reach them.
        Arrays.asList(changeListeners).forEach(unitHandler::addListener);
        unitHandler.start();
        // Registered only after polling has started.
        serviceHolder.registerService(UnitClientHandler.class, unitHandler);

    }

    /**
     * Gets the model.
     *
     * @return the model
     */
    public UnitsModel getModel() {
        return unitsModel;
    }

    /**
     * Gets the unit as a Unit object from the given UnitItem object.
     *
     * @param unitItem the unit item
     * @return the unit
     */
    public Unit getUnit(UnitItem unitItem) {
        // A null item gives null. The lookup uses the item name, which is the unit FQN.
        return unitItem == null ? null : unitHandler.getUnitFromFQN(unitItem.getName());
    }

    /**
     * Get unit from unitFQN.
     *
     * @param fqn the unit's FQN
     * @return the unit
     */
    public Unit getUnit(String fqn) {
        return unitHandler.getUnitFromFQN(fqn);
    }

    /**
     * Check if the given units identify the same unit.
     *
     * @param firstUnit  the first unit
     * @param secondUnit the second unit
     * @return true, if both are null or the units' FQNs are equal
     */
    public boolean areEqual(Unit firstUnit, Unit secondUnit) {
        // Two nulls count as equal. Otherwise units are equal when their FQNs match.
        return (firstUnit == null && secondUnit == null) || (firstUnit != null && secondUnit != null && firstUnit.getFQN().equals(secondUnit.getFQN()));
    }

    /**
     * Update unit.
     *
     * @param unit the unit
     */
    public void updateUnit(Unit unit) {
        unitHandler.updateUnit(unit);
    }

    /**
     * Save own unit setting.
     * @param unit the unit
     */
    public void saveOwnUnitSetting(Unit unit) {
        // A null unit is stored as an empty FQN, which notifies listeners that the own unit is
        // unassigned.
        unitHandler.getSettings().setFqn(unit != null ? unit.getFQN() : "");
    }

    /**
     * Clear all units from the organisation.
     */
    public void clearUnitOrganisation() {
        unitHandler.clearUnitOrganisation();
    }

    /**
     * Cleanup.
     */
    public void close() {
        // Stops polling and removes the FQN listener.
        unitHandler.shutdown();
    }

}
