package com.privivio.sitaware.tactical.comms.service.wsdirectionadapter;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceListener;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Exposes up to three direction devices (chassis, turret, commander sight) through one web
 * service. Each device's adapter is created and registered as a DirectionDeviceAdapter service
 * only on its first non-null degree, and removed again on a null degree.
 */
public class WSBasedDirectionDeviceManager implements WSDirectionManager {

    ServiceRegistration turretDriverRegistration;
    ServiceRegistration chassisDriverRegistration;
    ServiceRegistration commanderSightDriverRegistration;
    WSDirectionDeviceAdapter chassisAdapter;
    WSDirectionDeviceAdapter turretAdapter;
    WSDirectionDeviceAdapter commanderSightAdapter;
    final BundleContext context;

    public WSBasedDirectionDeviceManager(BundleContext context) {
        this.context = context;
    }

    /**
     * Method handling the setting of chassis direction
     * If chassis is already registered and degrees are meaningful, update direction on the chassis adapter
     * If chassis is already registered and degrees are null, unregister chassis
     * If chassis is not already registered and degrees are meaningful, register chassis with meaningful degrees
     * If chassis is not already registered and degrees are null, nothing happens
     * <p> </p>
     * @param degree Degrees to set or null if field is empty
     */
    @Override
    public void setChassisDirection(Double degree) {
        if (degree != null)
        {
            // Registration only happens when no adapter exists, so repeated calls reuse the same
            // adapter and service registration. The new direction then reaches that adapter's
            // current listeners.
            RegisterChassis();
            // The degree is wrapped as TrueNorth to match the adapter's getType. Distance and
            // reliability are passed as null because the adapter ignores them.
            chassisAdapter.requestDirection(new Direction.TrueNorth(degree), null, null);
        }
        else
        {
            // After this, a later non-null degree builds a fresh adapter with no listeners and no
            // stored direction.
            UnRegisterChassis();
        }
    }

    /**
     * Method handling the setting of turret direction
     * If turret is already registered and degrees are meaningful, update direction on the turret adapter
     * If turret is already registered and degrees are null, unregister turret
     * If turret is not already registered and degrees are meaningful, register turret with meaningful degrees
     * If turret is not already registered and degrees are null, nothing happens
     *<p> </p>
     * @param degree Degrees to set or null if field is empty
     */
    @Override
    public void setTurretDirection(Double degree) {
        if (degree != null)
        {
            RegisterTurret();
            // Same pattern as the chassis: register if needed, then push the direction.
            turretAdapter.requestDirection(new Direction.TrueNorth(degree), null, null);
        }
        else
        {
            UnRegisterTurret();
        }
    }

    /**
     * Method handling the setting of Commander sight direction
     * If Commander sight is already registered and degrees are meaningful, update direction on the commander sight adapter
     * If Commander sight is already registered and degrees are null, unregister commander sight
     * If Commander sight is not already registered and degrees are meaningful, register commander with meaningful degrees
     * If Commander sight is not already registered and degrees are null, nothing happens
     * <p> </p>
     * @param degree Degrees to set or null if field is empty
     */
    @Override
    public void setCommanderSightDirection(Double degree) {
        if (degree != null)
        {
            RegisterCommanderSight();
            // Same pattern as the chassis: register if needed, then push the direction.
            commanderSightAdapter.requestDirection(new Direction.TrueNorth(degree), null, null);
        }
        else
        {
            UnRegisterCommandSight();
        }
    }

    /**
     * Register a chassis device
     */
    private void RegisterChassis() {
        // The guard tests the adapter, not the registration, so the adapter field alone decides
        // whether a new service is registered.
        if (chassisAdapter == null) {
            chassisAdapter = new ChassisDeviceAdapter();
            chassisDriverRegistration = BMServiceUtil.registerService(context, DirectionDeviceAdapter.class, chassisAdapter);
        }
    }

    /**
     * Register a turret device
     */
    private void RegisterTurret() {
        if (turretAdapter == null) {
            turretAdapter = new TurretDeviceAdapter();
            turretDriverRegistration = BMServiceUtil.registerService(context, DirectionDeviceAdapter.class, turretAdapter);
        }
    }

    /**
     * Register a Commander sight device
     */
    private void RegisterCommanderSight() {
        if (commanderSightAdapter == null) {
            commanderSightAdapter = new CommanderSightDeviceAdapter();
            commanderSightDriverRegistration = BMServiceUtil.registerService(context, DirectionDeviceAdapter.class, commanderSightAdapter);
        }
    }

    /**
     * UnRegister Turret adapter
     */
    private void UnRegisterTurret()
    {
        // The registration is null when the device was never registered, so a null degree for an
        // unregistered device changes nothing.
        turretAdapter = null;
        if (turretDriverRegistration != null) {
            turretDriverRegistration.unregister();
            turretDriverRegistration = null;
        }
    }

    /**
     * UnRegister Chassis adapter
     */
    private void UnRegisterChassis()
    {
        chassisAdapter = null;
        if (chassisDriverRegistration != null) {
            chassisDriverRegistration.unregister();
            chassisDriverRegistration = null;
        }
    }

    /**
     * UnRegister Commander Sight adapter
     */
    private void UnRegisterCommandSight()
    {
        commanderSightAdapter = null;
        if (commanderSightDriverRegistration != null) {
            commanderSightDriverRegistration.unregister();
            commanderSightDriverRegistration = null;
        }
    }
    /**
     * Class representing a direction device adapter
     */
    abstract class WSDirectionDeviceAdapter implements DirectionDeviceAdapter {

        /**
         * Copy-on-write lets requestDirection iterate over a snapshot while listeners are added or
         * removed during notification.
         */
        private final List<DirectionDeviceListener> listeners = new CopyOnWriteArrayList<>();
        // the current direction, null if direction is unknown
        private Direction direction;

        /**
         * @return Direction type
         */
        @Override
        public Class<? extends Direction> getType() {
            // Always TrueNorth, because the manager only ever requests TrueNorth directions.
            return Direction.TrueNorth.class;
        }

        /**
         * Device class of the adapter
         */
        @Override
        public abstract String getDeviceClass();

        /**
         * Method to get the status of the direction adapter.
         *
         * @return DirectionDeviceStatus DEVICE_AVAILABLE
         */
        @Override
        public DirectionDeviceStatus getStatus() {
            // this method is expected to return the status of the underlying device
            return DirectionDeviceStatus.DEVICE_AVAILABLE;
        }

        /**
         * ID to register direction adapter with direction handler
         *
         * @return The adapter id
         */
        @Override
        public abstract String getId();

        /**
         * Enables the request of a direction
         *
         * @return boolean True/False
         */
        @Override
        public boolean canRequestDirection() {
            // Always true, so callers may send directions to every adapter through
            // requestDirection.
            return true;
        }

        /**
         * When direction is requested, update the listeners
         *
         * @param direction the requested direction or null to cancel any earlier direction request
         * @param distance Ignored distance parameter
         * @param distanceReliability Ignored parameter
         */
        @Override
        public void requestDirection(Direction direction, Double distance, Double distanceReliability) {
            // The direction is stored before notifying so listeners added later get it replayed. A
            // null direction is stored and passed on as well, which makes the direction unknown
            // again.
            this.direction = direction;
            for (DirectionDeviceListener listener : listeners) {
                listener.directionChanged(this, direction);
            }

        }

        /**
         * @return null, not mounted on any device id
         */
        @Override
        public String mountedOnId() {
            return null;
        }

        /**
         * @return null, not mounted on any device class
         */
        @Override
        public String mountedOnClass() {

            // only the turret adapter has a mounted-on class
            return null;
        }

        /**
         * When direction listener is added, update with the current direction
         *
         * @param listener the device listener
         */
        public void addDirectionDeviceListener(DirectionDeviceListener listener) {
            listeners.add(listener);
            // Nothing is replayed while the direction is unknown (null).
            if (direction != null) {
                listener.directionChanged(this, direction);
            }
        }

        /**
         * Remove direction listener
         *
         * @param listener the device listener
         */
        public void removeDirectionDeviceListener(DirectionDeviceListener listener) {
            listeners.remove(listener);
        }
    }

    class ChassisDeviceAdapter extends WSDirectionDeviceAdapter {

        /**
         * @return Chassis device class
         */
        @Override
        public String getDeviceClass() {
            return "CHASSIS";
        }

        /**
         * @return WSChassis name id
         */
        @Override
        public String getId() {
            // Each subclass returns a distinct id, so all three adapters can be registered at the
            // same time.
            return "WSChassis";
        }
    }

    class TurretDeviceAdapter extends WSDirectionDeviceAdapter {

        @Override
        public String getDeviceClass() { return "OVERHEAD_WEAPONS_STATION";}

        /**
         * The turret reports itself as mounted on the CHASSIS class, which is the device class the
         * chassis adapter returns.
         */
        @Override
        public String mountedOnClass() {
            return "CHASSIS";
        }

        @Override
        public String getId() {
            return "WSTurret";
        }

    }

    class CommanderSightDeviceAdapter extends WSDirectionDeviceAdapter {

        @Override
        public String getDeviceClass() { return "COMMANDER_SIGHT";}

        @Override
        public String getId() {
            return "WSCommanderSight";
        }

    }
}
