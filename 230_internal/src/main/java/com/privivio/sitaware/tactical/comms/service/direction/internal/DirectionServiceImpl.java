/*
 * Keeps a registry of direction device adapters and answers direction queries and change requests
 * from it. Adapters enter and leave through addAdapter and removeAdapter, and addAdapter
 * subscribes the service to the adapter so that directionChanged records each adapter's latest
 * direction. A relative adapter is mounted on a parent found through mountedOnClass and
 * mountedOnId. Its absolute direction is the parent's absolute direction plus its own relative
 * one, resolved recursively up the chain, and requested absolute directions are converted back
 * into offsets the same way. The registry is guarded by its own monitor, and the latest-direction
 * map is a synchronized map.
 */
package com.privivio.sitaware.tactical.comms.service.direction.internal;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceListener;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceStatus;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

@WebService(endpointInterface = "com.privivio.sitaware.tactical.comms.service.direction.DirectionService")
public class DirectionServiceImpl implements DirectionService, DirectionDeviceListener {
    /**
     * The outer key is the device class and the inner key is the adapter id, so an id only needs
     * to be unique within its class. Every read and write holds this map's monitor.
     */
    private final Map<String, Map<String, DirectionDeviceAdapter>> adapterByClassById = new HashMap<>();
    /**
     * Holds the last value reported by each adapter, which may be null for unknown. The entry is
     * dropped in removeAdapter. It is written from adapter callbacks and read by queries.
     */
    private final Map<DirectionDeviceAdapter, Direction> latestDirection = Collections.synchronizedMap(new HashMap<DirectionDeviceAdapter, Direction>());

    void addAdapter(DirectionDeviceAdapter adapter) {
        assertValid(adapter);
        String deviceClass = adapter.getDeviceClass();
        String id = adapter.getId();
        // The lookup, the duplicate check and the insert share one lock, so two adapters with the
        // same class and id cannot both be registered.
        synchronized (adapterByClassById) {
            Map<String, DirectionDeviceAdapter> adapters = adapterByClassById.get(deviceClass);
            if (adapters == null) {
                adapters = new HashMap<>();
                adapterByClassById.put(deviceClass, adapters);
            } else if (adapters.containsKey(id)) {
                throw new IllegalStateException("Id: " + id + " is not unique for class: " + adapter.getDeviceClass());
            }
            adapters.put(id, adapter);
        }
        // The listener is attached outside the lock, after the adapter is findable, so updates
        // recorded from now on belong to a registered adapter.
        adapter.addDirectionDeviceListener(this);
    }

    void removeAdapter(DirectionDeviceAdapter adapter) {
        assertValid(adapter);
        String deviceClass = adapter.getDeviceClass();
        String id = adapter.getId();
        synchronized (adapterByClassById) {
            Map<String, DirectionDeviceAdapter> adapters = adapterByClassById.get(deviceClass);
            adapters.remove(id);
        }
        adapter.removeDirectionDeviceListener(this);
        latestDirection.remove(adapter);
    }

    @Override
    public void directionChanged(DirectionDeviceAdapter adapter, Direction direction) {
        
        // A null direction is stored as-is and means unknown. A non-null direction must be an
        // instance of the adapter's getType() class or a subclass of it.
        if (direction != null) {
            if (!adapter.getType().isAssignableFrom(direction.getClass())) {
                throw new IllegalArgumentException("direction value is not compatible with type adapter defined to be using");
            }    
        }
        latestDirection.put(adapter, direction);
    }

    @Override
    public Collection<DirectionDeviceDescription> getDirectionDeviceDescriptions() {
        // Only usable adapters are listed, as decided by isUsable.
        List<DirectionDeviceDescription> result = new LinkedList<>();
        synchronized (adapterByClassById) {
            for (Map<String, DirectionDeviceAdapter> adapters : adapterByClassById.values()) {
                addUsableAdapters(result, adapters);
            }
        }
        return result;
    }

    @Override
    public Collection<DirectionDeviceDescription> getDirectionDeviceDescriptionsForClass(String deviceClass) {
        List<DirectionDeviceDescription> result = new LinkedList<>();
        synchronized (adapterByClassById) {
            // An unknown class yields an empty list rather than an error.
            final Map<String, DirectionDeviceAdapter> adapters = adapterByClassById.get(deviceClass);
            if (adapters != null) {
                addUsableAdapters(result, adapters);
            }
        }
        return result;
    }

    @Override
    public Direction getDirection(DirectionDeviceId id) {
        // Throws IllegalArgumentException if no adapter matches the id.
        DirectionDeviceAdapter adapter = getAdapter(id);
        Direction direction = latestDirection.get(adapter);
        // A relative value is never returned directly. It is resolved through the parents and
        // becomes null if any link in the chain is unknown. Absolute and null values pass through
        // unchanged.
        if(direction instanceof Direction.Relative){
            return getAbsDirection(adapter);
        } else{
            return direction;
        }
    }

    /**
     * Calculates the absolute direction of the adapter.
     * If direction of the adapter is relative calculates absolute direction recursively
     * Returns null if the direction of the adapter or of one of its parents is unknown.
     * @param adapter the adapter to get absolute direction for
     * @return absolute direction or null if direction is unknown. Method never returns {@link Direction.Relative}
     */
    private Direction.Absolute getAbsDirection(DirectionDeviceAdapter adapter) {
        final Direction direction = latestDirection.get(adapter);
        if(direction==null){
            return null;
        }
        if(direction instanceof Direction.Absolute){
            return (Direction.Absolute)direction;
        }
        if(direction instanceof Direction.Relative){
            Direction.Relative relativeDirection = (Direction.Relative)direction;
            // Recurses up the mount chain. For example, a parent's absolute direction plus a
            // child's relative direction gives the child's absolute direction, and a grandchild
            // then adds its own relative direction to that sum.
            final Direction.Absolute absDirection = getAbsDirection(getParent(adapter));
            if(absDirection!=null){
                return absDirection.add(relativeDirection);    
            } else{
                return null;
            }
        }
        // Reached only for a value that is neither Absolute nor Relative.
        return null;
    }


    @Override
    public void requestDirectionChange(DirectionDeviceId id, Direction.Absolute direction, Double distance, Double angle) {
        DirectionDeviceAdapter adapter = getAdapter(id);
        // The accepted type is the declared type of the first non-relative adapter up the chain.
        Class<? extends Direction.Absolute> requestType = getRequestType(adapter);
        if (requestType.isAssignableFrom(direction.getClass())) {
            // A relative adapter receives an offset rather than the target. The target's
            // difference from the parent's current absolute direction is computed with
            // getDifference.
            if (isRelativeAdapter(adapter)) {
                final Direction.Absolute latestParent = getAbsDirection(getParent(adapter));
                // Without the parent's direction the offset cannot be computed, so the request is
                // refused.
                if (latestParent == null) {
                    throw new IllegalStateException("Direction of parent for " + adapter.getId() + " is unknown");
                }
                adapter.requestDirection(direction.getDifference(latestParent), distance, angle);
            } else {
                adapter.requestDirection(direction, distance, angle);
            }
        } else {
            throw new IllegalArgumentException("direction is not compatible with " + requestType.getSimpleName());
        }
    }

    /**
     * Resolves the adapter this one is mounted on. Throws IllegalStateException when the parent
     * cannot be identified, which isUsable relies on to treat the adapter as unusable.
     */
    private DirectionDeviceAdapter getParent(DirectionDeviceAdapter adapter) {
        String parentId = adapter.mountedOnId();
        String parentDeviceClass = adapter.mountedOnClass();
        synchronized (adapterByClassById) {
            Map<String, DirectionDeviceAdapter> adapterMap = adapterByClassById.get(parentDeviceClass);
            if (adapterMap == null) {
                throw new IllegalStateException("No adapters with class " + parentDeviceClass + " is registered");
            }
            // With no parent id, the class alone must identify the parent: a single registered
            // adapter of that class is taken, and more than one throws.
            if (parentId == null) {
                if (adapterMap.size() > 1) {
                    throw new IllegalStateException("Cannot derive parent for " + adapter.getId() + " only based on information from mountedOnClass()");
                }
                return adapterMap.values().iterator().next();
            } else {
                final DirectionDeviceAdapter parent = adapterMap.get(parentId);
                if(parent==null){
                    throw new IllegalStateException("Cannot derive parent for " + adapter.getId() + " no parent with id=" + adapter.mountedOnId() + " and class=" + adapter.mountedOnClass() + " has been registered");
                }
                return parent;
            }
        }
    }

    private DirectionDeviceAdapter getAdapter(DirectionDeviceId id) {
        DirectionDeviceAdapter adapter;
        synchronized (adapterByClassById) {
            // An unknown class and an unknown id within a known class both end in the same
            // IllegalArgumentException.
            Map<String, DirectionDeviceAdapter> adapterMap = adapterByClassById.get(id.getDeviceClass());
            DirectionDeviceAdapter foundAdapter = null;
            if (adapterMap != null) {
                foundAdapter = adapterMap.get(id.getId());
            }

            if (foundAdapter == null) {
                throw new IllegalArgumentException("Cannot find adapter with id=" + id.getId() + " and class=" + id.getDeviceClass());
            }
            adapter = foundAdapter;
        }
        return adapter;
    }

    private void assertValid(DirectionDeviceAdapter adapter) {
        ArgumentValidation.assertNotNull("adapter", adapter);
        ArgumentValidation.assertNotNull("adapter.getDeviceClass()", adapter.getDeviceClass());
        ArgumentValidation.assertNotNull("adapter.getId()", adapter.getId());
        ArgumentValidation.assertNotNull("adapter.getType()", adapter.getType());
        // A relative adapter needs at least mountedOnClass. mountedOnId may be null and is then
        // resolved by class alone in getParent.
        if (isRelativeAdapter(adapter) && adapter.mountedOnClass() == null) {
            throw new IllegalArgumentException("Adapter with relative type must define what it is mounted on");
        }
    }

    private void addUsableAdapters(List<DirectionDeviceDescription> result, Map<String, DirectionDeviceAdapter> adapters) {
        for (DirectionDeviceAdapter adapter : adapters.values()) {
            if (isUsable(adapter)) {
                // Each description pairs the id and class with the adapter's canRequestDirection
                // flag and the absolute type it accepts, taken from getRequestType.
                result.add(new DirectionDeviceDescription(new DirectionDeviceId(adapter.getId(), adapter.getDeviceClass()),
                        adapter.canRequestDirection(), getRequestType(adapter)));
            }
        }
    }

    /**
     * An adapter is usable when it reports DEVICE_AVAILABLE and, if it is relative, its whole
     * parent chain is usable too. A missing or ambiguous parent makes it unusable instead of
     * failing the listing.
     */
    private boolean isUsable(DirectionDeviceAdapter adapter) {
        if (adapter.getStatus() == DirectionDeviceStatus.DEVICE_AVAILABLE) {
            if (isRelativeAdapter(adapter)) {
                try {
                    return isUsable(getParent(adapter));
                } catch (IllegalStateException ignored) {
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks up the mount chain until it reaches a non-relative adapter and returns that adapter's
     * declared type.
     */
    Class<? extends Direction.Absolute> getRequestType(DirectionDeviceAdapter adapter) {
        if (!isRelativeAdapter(adapter)) {
            return (Class<? extends Direction.Absolute>) adapter.getType();
        } else {
            return getRequestType(getParent(adapter));
        }
    }

    /**
     * True when the declared type is Direction.Relative or a subtype of it.
     */
    private boolean isRelativeAdapter(DirectionDeviceAdapter adapter) {
        return Direction.Relative.class.isAssignableFrom(adapter.getType());
    }
}
