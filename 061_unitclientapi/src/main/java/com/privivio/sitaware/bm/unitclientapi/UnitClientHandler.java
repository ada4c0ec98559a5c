package com.privivio.sitaware.bm.unitclientapi;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;

import java.util.Collection;
import java.util.List;

/**
 * Access to the local unit organisation, this peer's own unit and references, unit status updates,
 * and change notifications. Several methods are documented to return null: no own unit or
 * reference, unknown FQN, no superior, or an update that cannot be applied. Callers should check
 * for null. There are two updateUnitStatuses overloads. One takes an FQN and an explicit status
 * list. The other takes a unit that already carries the statuses to apply.
 */
public interface UnitClientHandler {

      /**
     * Gets the unit for Peer this application is running on or null if not set
     *
     * @return the unit
     */
    Unit getMyUnit();

    /**
     * Gets the Organisational reference for this application
     *
     * @return the organisational reference or null if not set
     */
    OrganizationalReference getMyReference();

    /**
     * Gets the callsign reference for this application
     *
     * @return the callsign reference of this application or null if callsign reference not set
     */
    CallsignReference getCallsignReference();

    /**
     * Get all the units in the organization
     *
     * @return all units in the organization
     */
    Collection<Unit> getAllUnits();

    /**
     * Gets the Unit represented by the fully qualified name
     *
     * @param fullyQualifiedName full qualified name of the MST node
     * @return the unit element or null in case not found
     */
    Unit getUnitFromFQN(String fullyQualifiedName);

    /**
     * Gets the Unit which is a superior for the unit passed in
     *
     * @param unit for level which we want to get superior
     * @return the superior unit or null if there are no superiors, i.e. either we have been removed from organization
     * or we are at top of tree
     */
    Unit getSuperior(Unit unit);

    /**
     * Updates (change name or callsign) the unit to the local organization. Units with equal FQN are replaced with the supplied unit
     *
     * @param unit the unit definition to be changed
     * @return the updated unit  or null if unit cannot be changed
     */
    Unit updateUnit(Unit unit);

    /**
     *
     * @param fullyQualifiedName of the unit
     * @param statuses the statuses to set on the unit
     * @return the updated unit or null if status cannot be changed
     */
    Unit updateUnitStatuses(String fullyQualifiedName,List<Status> statuses );

    /**
     * Updates the status of the unit passed in the parameter.
     * This method may be used when a user edits the status of a unit.
     *
     * @param unit the unit with statuses to update
     * @return the updated unit
     */
    Unit updateUnitStatuses(Unit unit);

    /**
     * Gets the status configuration
     *
     * @return the status configuration
     */
    StatusConfiguration getStatusConfiguration();

    /**
     * Adds a listener to the listeners. Listener is only added if not already existing
     *
     * @param listener to be added
     */
    void addListener(UnitChangeListener listener);

    /**
     * Removes a listener to the listeners.
     *
     * @param listener to be removed
     */
    void removeListener(UnitChangeListener listener);

    /**
     * Adds callback to the subscription on service availability of MST
     * @param callback to be called
     */
    void addServiceWatcherCallback(ServiceWatcherCallback callback);

    /**
     * Removes callback to the subscription on service availability of MST
     * @param callback to be removed
     */
    void removeServiceWatcherCallback(ServiceWatcherCallback callback);

    /**
     * Clears the entire unit organisation from local MST
     */
    void clearUnitOrganisation();

    /**
     * Receives changes to the unit organisation. Only unitChanged and unitsChanged have to be
     * implemented. unitsDeleted and ownUnitUnassigned have empty default bodies, so a listener
     * that does not override them silently ignores deletions and the loss of its own unit.
     * unitsChanged also fires when a status changes on a subunit, so it can fire without any
     * structural change to the hierarchy.
     */
    interface UnitChangeListener {
        
         /**
          * The unit was changed in configuration
          * @param unit the unit changed
         */
        void unitChanged(Unit unit);


        /**
         * Several units has been added and/or changed in the configuration (also emitted when some status change happens to some subunits)
         *
         * @param units the changed units with new position in hierarchy
         */
        void unitsChanged(Collection<Unit> units);

        /**
         * Several units has been deleted in the configuration
         *
         * @param units the units that has been deleted from configuration
         */
        default void unitsDeleted(Collection<Unit> units){ }

        /**
         * Own unit (MyUnit) was unassigned outside the application (i.e manually in the database), and consequently no longer allocated
         * This event will occur if this peer originally was allocated - and is then unallocated, either manually or because MyUnit was send for redeployment
         */
        default void ownUnitUnassigned(){ }

    }
}
