/*
 * Publishes up to three direction devices (chassis, turret, commander sight) as OSGi
 * DirectionDeviceAdapter services, each created only when first needed. Each setter follows the
 * same path: a non-null value creates and registers the adapter if it is absent, then passes a
 * TrueNorth direction to it, which stores the value and notifies its listeners. A null value drops
 * the adapter reference and withdraws its service. A later non-null value then builds a fresh
 * adapter, so earlier listeners and the stored direction are not carried over. Each device's
 * adapter field and registration field are set and cleared together.
 */
package com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.internal;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceListener;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceStatus;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.WSDirectionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Handles web service based direction adapter 
 *
 */
public class WSBasedDirectionDeviceManager implements WSDirectionManager {
    /**
     * Handles returned when each adapter is published. They are non-null only while that device's
     * service is registered, and are used only to unregister it.
     */
    ServiceRegistration chassisDriverRegistration;
    ServiceRegistration turretDriverRegistration;
    ServiceRegistration commanderSightDriverRegistration;
    /**
     * A null adapter means the device is not registered. The Register methods test this field, not
     * the registration, to decide whether to build a new adapter.
     */
    WSDirectionDeviceAdapter chassisAdapter;
    WSDirectionDeviceAdapter turretAdapter;
    WSDirectionDeviceAdapter commanderSightAdapter;


    /**
     * Bundle context used both to publish the adapter services and, through the registrations, to
     * withdraw them.
     */
    final BundleContext context;

    public WSBasedDirectionDeviceManager(BundleContext context) {
        this.context = context;
    }

    /**
     * Registers the Chassis direction DeviceAdapter if needed and
     * notifies all listeners configured on the DeviceAdapter.
     * A null value unregisters the DeviceAdapter.
     *
     * @param degrees the direction in degrees, or null
     */

    public void setChassisDirection(Double degrees) {
        if (degrees != null) {
            // Registering first guarantees chassisAdapter is non-null before the call below. For
            // example, 90.0 creates, registers and sets the adapter, and a following 45.0 reuses
            // the same adapter.
            RegisterChassis();
            // Distance and angle are passed as null; the adapter ignores both.
            chassisAdapter.requestDirection(new Direction.TrueNorth(degrees), null, null);
        } else {
            UnRegisterChassis();
        }
    }

    /**
     * Registers the Turret direction DeviceAdapter if needed and
     * notifies all listeners configured on the DeviceAdapter.
     * A null value unregisters the DeviceAdapter.
     *
     * @param degrees the direction in degrees, or null
     */
    public void setTurretDirection(Double degrees) {
        if (degrees != null) {
            RegisterTurret();
            turretAdapter.requestDirection(new Direction.TrueNorth(degrees), null, null);
        } else {
            UnRegisterTurret();
        }
    }

    /**
     * Registers the Commander sight direction DeviceAdapter if needed and
     * notifies all listeners configured on the DeviceAdapter.
     * A null value unregisters the DeviceAdapter.
     *
     * @param degrees the direction in degrees, or null
     */
    public void setCommanderSightDirection(Double degrees) {
        if (degrees != null) {
            RegisterCommanderSight();
            commanderSightAdapter.requestDirection(new Direction.TrueNorth(degrees), null, null);
        } else {
            UnRegisterCommandSight();
        }
    }

    /**
     * Calling this again while the adapter exists does nothing, so at most one chassis service is
     * published at a time.
     */
    private void RegisterChassis() {
        if (chassisAdapter == null) {
                chassisAdapter = new ChassisDeviceAdapter();
                chassisDriverRegistration = BMServiceUtil.registerService(context, DirectionDeviceAdapter.class, chassisAdapter);
        }
    }

    private void RegisterTurret() {
        if (turretAdapter == null) {
                turretAdapter = new TurretDeviceAdapter();
                turretDriverRegistration = BMServiceUtil.registerService(context, DirectionDeviceAdapter.class, turretAdapter);
        }
    }

    private void RegisterCommanderSight() {
        if (commanderSightAdapter == null) {
                commanderSightAdapter = new CommanderSightDeviceAdapter();
                commanderSightDriverRegistration = BMServiceUtil.registerService(context, DirectionDeviceAdapter.class, commanderSightAdapter);
        }
    }

    /**
     * Safe to call when nothing is registered, because the null check skips unregister. Clearing
     * the registration makes a repeated call a no-op.
     */
    private void UnRegisterTurret() {
        turretAdapter = null;
        if (turretDriverRegistration != null) {
            turretDriverRegistration.unregister();
            turretDriverRegistration = null;
        }
    }

    private void UnRegisterChassis() {
        chassisAdapter = null;
        if (chassisDriverRegistration != null) {
            chassisDriverRegistration.unregister();
            chassisDriverRegistration = null;
        }
    }

    private void UnRegisterCommandSight() {
        commanderSightAdapter = null;
        if (commanderSightDriverRegistration != null) {
            commanderSightDriverRegistration.unregister();
            commanderSightDriverRegistration = null;
        }
    }

    /**
     * Simple DirectionDeviceAdapter implementation.
     */
    abstract class WSDirectionDeviceAdapter implements DirectionDeviceAdapter {
        /**
         * Iterating a CopyOnWriteArrayList does not throw if listeners are added or removed while
         * notification is running. The list also keeps duplicates, so a listener added twice is
         * notified twice.
         */
        private final List<DirectionDeviceListener> listeners = new CopyOnWriteArrayList<>();
        /**
         * Last requested direction, null until the first requestDirection call; new listeners are
         * sent this value.
         */
        private Direction direction;

        /**
         * Always reports TrueNorth, matching the Direction.TrueNorth values the manager passes in.
         */
        public Class<? extends Direction> getType() {
            return Direction.TrueNorth.class;
        }

        public abstract String getDeviceClass();

        /**
         * Availability and canRequestDirection are constant, so a registered adapter always
         * reports that it can take a direction.
         */
        public DirectionDeviceStatus getStatus() {
            return DirectionDeviceStatus.DEVICE_AVAILABLE;
        }

        public abstract String getId();

        public boolean canRequestDirection() {
            return true;
        }

        /**
         * Records the direction, then calls every current listener with this adapter as the
         * source.
         */
        public void requestDirection(Direction direction, Double distance, Double angle) {
            this.direction = direction;
            for (DirectionDeviceListener listener : listeners) {
                listener.directionChanged(this, direction);
            }
        }

        /**
         * No mounting by default; only the turret overrides mountedOnClass, and mountedOnId stays
         * null for all three devices.
         */
        public String mountedOnId() {
            return null;
        }

        public String mountedOnClass() {
            return null;
        }

        /**
         * A listener added after a direction was set receives the current value at once instead of
         * waiting for the next update.
         */
        public void addDirectionDeviceListener(DirectionDeviceListener listener) {
            listeners.add(listener);
            if (direction != null) {
                listener.directionChanged(this, direction);
            }
        }

        public void removeDirectionDeviceListener(DirectionDeviceListener listener) {
            listeners.remove(listener);
        }

    }

    /**
     * Subclasses only fix the device class and id strings that identify the registered service.
     */
    class ChassisDeviceAdapter extends WSBasedDirectionDeviceManager.WSDirectionDeviceAdapter {
        @Override
        public String getDeviceClass() {
            return "CHASSIS";
        }

        @Override
        public String getId() {
            return "WSChassis";
        }


    }

    class TurretDeviceAdapter extends WSBasedDirectionDeviceManager.WSDirectionDeviceAdapter {
        @Override
        public String getDeviceClass() {
            return "OVERHEAD_WEAPONS_STATION";
        }

        @Override
        public String getId() {
            return "WSTurret";
        }

        /**
         * Declares the turret as mounted on the chassis device class.
         */
        @Override
        public String mountedOnClass() {
            return "CHASSIS";
        }

    }

    class CommanderSightDeviceAdapter extends WSBasedDirectionDeviceManager.WSDirectionDeviceAdapter {
        @Override
        public String getDeviceClass() {
            return "COMMANDER_SIGHT";
        }

        @Override
        public String getId() {
            return "WSCommanderSight";
        }
    }
}
