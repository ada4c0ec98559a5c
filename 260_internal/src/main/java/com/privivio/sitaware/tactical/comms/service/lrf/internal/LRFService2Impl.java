/*
 * Collects laser range finder measurements from every registered device adapter, turns each into
 * an LRFMeasurement2 with a position, and serves the newest ones still within their lifetime.
 * Adapters arrive through adapterFound or oldAdapterFound, which first wraps an old-style adapter.
 * Each adapter gets a numbered LRFDeviceId and this object as its listener, and stopService
 * unsubscribes them all. Stored measurements sit in measurementsWithOrigin, keyed by adapter and
 * device-side id, so a repeated id replaces the earlier one. expireAndUpdateMeasurements rebuilds
 * the published measurements list from it after each stored arrival, on each read, and from a
 * delayed task.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFStatus;
import com.privivio.sitaware.tactical.comms.service.lrf.Position;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implementation of the LRF service.
 *
 */
public class LRFService2Impl implements LRFService2, LRFDeviceListener2, StoppableService {

    /**
     * Cap applied at each rebuild: only this many of the newest entries are even considered, so
     * older ones are dropped while still within their lifetime.
     */
    private final int maxNoMeasurements;

    /**
     * Lifetime in seconds, compared against receive times in milliseconds, hence the
     * multiplication by 1000 in expireAndUpdateMeasurements.
     */
    private final int measurementTimeToLiveSeconds;

    private final PositionService positionService;

    /**
     * incrementAndGet runs before first use, so the first adapter gets number 1, and two adapters
     * with the same name still get distinct ids.
     */
    private final AtomicInteger idSeq = new AtomicInteger();

    /**
     * Every access synchronizes on the map itself.
     */
    private final Map<LRFDeviceId, LRFDeviceAdapter2> idToAdapter = new HashMap<LRFDeviceId, LRFDeviceAdapter2>();

    private final Object measurementsWithOriginSync = new Object();

    /**
     * Only read, changed or replaced while holding measurementsWithOriginSync; order is whatever
     * the last rebuild left, newest first.
     */
    private ArrayList<LRFMeasurementOrigin> measurementsWithOrigin = new ArrayList<LRFMeasurementOrigin>();

    /**
     * Published list, oldest first. Each rebuild builds a new list and swaps the reference;
     * volatile lets readers see the latest reference without locking.
     */
    private volatile ArrayList<LRFMeasurement2> measurements = new ArrayList<LRFMeasurement2>();

    private static final Comparator<LRFMeasurementOrigin> MEASUREMENT_TIME_COMPARATOR_NEW_FIRST = new Comparator<LRFMeasurementOrigin>() {
        public int compare(LRFMeasurementOrigin o1, LRFMeasurementOrigin o2) {
            // Descending receive time, so newest sorts first: receive times 5000 and 3000 give
            // 5000 - 3000 = 2000 > 0 when the 3000 entry is o1, placing the 5000 entry ahead.
            return (int) (o2.getMeasurementReceiveTime() - o1.getMeasurementReceiveTime());
        }
    };

    private ScheduledExecutorService ses;

    /**
     * Constructor.
     *  @param maxNoMeasurements max number of measurements kept.
     * @param lifetimeinsecs max number of seconds a valid measurement remain valid, time to live.
     * @param positionService PositionService
     */
    LRFService2Impl(int maxNoMeasurements, int lifetimeinsecs, PositionService positionService) {
        this.ses = ExecutorServiceFactory.getMainScheduledExecutorService();
        this.maxNoMeasurements = maxNoMeasurements;
        this.measurementTimeToLiveSeconds = lifetimeinsecs;
        this.positionService = positionService;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<LRFMeasurement2> getMeasurements() {
        // Make sure we did not miss any time-expiration moment
        expireAndUpdateMeasurements();
        // Returns the list reference that the rebuild just above installed.
        return measurements;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<LRFDeviceInfo> getInfo() {
        List<LRFDeviceInfo> result = new LinkedList<LRFDeviceInfo>();
        synchronized (idToAdapter) {
            for (Map.Entry<LRFDeviceId, LRFDeviceAdapter2> entry : idToAdapter.entrySet()) {
                LRFDeviceAdapter2 value = entry.getValue();
                // The id is rebuilt from the key's name and number rather than handing out the map
                // key.
                LRFDeviceId lrfDeviceId = new LRFDeviceId(entry.getKey().getName(), entry.getKey().getNumber());
                result.add(new LRFDeviceInfo(lrfDeviceId,asStatus(value.getStatus()), value.canTriggerMeasurement()));
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void triggerMeasurement(LRFDeviceId id) {
        LRFDeviceAdapter2 adapter2;
        synchronized (idToAdapter) {
            // Lookup happens under the lock, but the adapter is called after it is released.
            adapter2 = idToAdapter.get(id);
        }
        if (adapter2 == null) {
            throw new IllegalArgumentException("No adapter found");
        }
        // Every OldAdapterAdapter answers false here, so legacy devices always end in this
        // exception.
        if (!adapter2.canTriggerMeasurement()) {
            throw new UnsupportedOperationException("Adapter does not support triggerMeasurement");
        }
        adapter2.triggerMeasurement();
    }

    /** {@inheritDoc} */
    @Override
    public void measurement(LRFDeviceAdapter2 adapter, LRFDeviceMeasurement deviceMeasurement) {
        // Captured before augmenting; this receive time, not the device's measurement time, drives
        // ordering and expiry.
        long receiveTime = SystemTimeProvider.getSystemTime();
        //TODO: If we are to support multiple adapters the augment-part needs to
        // be in the right context, namely the one that provides the needed information in the preference order chosen.
        LRFMeasurement2 measurement = augment(deviceMeasurement, adapter.getMountingHeight());
        // Null when neither the device nor the position service supplies a position; the
        // measurement is dropped but the expiry task below is still scheduled.
        if (measurement != null) {
            boolean isUpdate = false;
            synchronized (measurementsWithOriginSync) {
                for (LRFMeasurementOrigin measurementOrigin : measurementsWithOrigin) {
                    // Matches by adapter identity and device id. An update keeps the first receive
                    // time, so a re-sent measurement neither extends its lifetime nor moves in the
                    // order.
                    if (measurementOrigin.getAdapter() == adapter && measurementOrigin.getMeasurementId() == deviceMeasurement.getId()) {
                        isUpdate = true;
                        measurementOrigin.setMeasurement(measurement);
                        break;
                    }
                }
                if (!isUpdate) {
                    measurementsWithOrigin.add(new LRFMeasurementOrigin(adapter, deviceMeasurement.getId(), measurement,
                            receiveTime));
                }
            }
            // Called outside the lock, since the rebuild takes measurementsWithOriginSync itself.
            expireAndUpdateMeasurements();
        }

        // Make sure we catch the next time-expiration moment
        ses.schedule(new Runnable() {

            @Override
            public void run() {
                // Runs lifetime + 1 seconds after arrival, e.g. 61 s for a 60 s lifetime, when the
                // measurement just received is past the cutoff and gets removed.
                expireAndUpdateMeasurements();
            }
        },measurementTimeToLiveSeconds + 1, TimeUnit.SECONDS);
    }

    /**
     * Synchronized method to keep the lists in sync.
     */
    private synchronized void expireAndUpdateMeasurements() {
        int maxElementsToCopy = Math.min(maxNoMeasurements, measurementsWithOrigin.size());
        ArrayList<LRFMeasurement2> updatedMeasurements = new ArrayList<LRFMeasurement2>(maxElementsToCopy);
        ArrayList<LRFMeasurementOrigin> updatedMeasurementsWithOrigin = new ArrayList<LRFMeasurementOrigin>(maxElementsToCopy);
        // Cutoff time: with a 60 s lifetime and now = 100000 ms, anything received before 40000 ms
        // is dropped.
        long notOlderThan = SystemTimeProvider.getSystemTime() - measurementTimeToLiveSeconds * 1000;
        synchronized (measurementsWithOriginSync) {
            LRFMeasurementOrigin[] moArray = measurementsWithOrigin.toArray(new LRFMeasurementOrigin[measurementsWithOrigin.size()]);
            // Sorts a copy, so the stored list's order is never changed in place.
            Arrays.sort(moArray, MEASUREMENT_TIME_COMPARATOR_NEW_FIRST);
            // With maxNoMeasurements 10 and 12 entries, only the 10 newest are checked; any of
            // those past the cutoff are skipped too, so fewer than 10 may remain.
            for (int i = 0; i < maxElementsToCopy; i++) {
                LRFMeasurementOrigin measurementOrigin = moArray[i];
                if (measurementOrigin.getMeasurementReceiveTime() >= notOlderThan) {
                    updatedMeasurements.add(measurementOrigin.getMeasurement());
                    // Entries not copied are forgotten, so a later measurement with their id
                    // becomes a new entry.
                    updatedMeasurementsWithOrigin.add(moArray[i]);
                }
            }
            // So far everything has been from newest to oldest. We want to go back to oldest-first order again
            Collections.reverse(updatedMeasurements);
            // Only the published list is reversed; the origin list stays newest first, which is
            // harmless because measurement() searches it linearly.
            measurements = updatedMeasurements;
            measurementsWithOrigin = updatedMeasurementsWithOrigin;
        }
    }

    private LRFMeasurement2 augment(LRFDeviceMeasurement dm, Double mountingHeight) {
        // Falls back to SystemTimeProvider.getTime() when the device gave no measurement time.
        Long measurementTime = dm.getMeasurementTime() != null ? dm.getMeasurementTime() : SystemTimeProvider.getTime();
        Position deviceLrfPosition = dm.getLrfPosition();
        Position lrfPosition;
        if (deviceLrfPosition == null) {
            // get position from position service. This may be null. If so, return null.
            com.privivio.sitaware.tactical.comms.service.position.Position gpsPosition = positionService.getPosition();
            if (gpsPosition == null) {
                return null;
            }
            // Converts the position service's Position into the LRF Position type; only latitude,
            // longitude and altitude carry over.
            lrfPosition = new Position(gpsPosition.getLatitude(), gpsPosition.getLongitude(), gpsPosition.getAltitude());
        } else {
            // Copied into a new Position rather than keeping the device's instance.
            lrfPosition = new Position(deviceLrfPosition.getLatitude(), deviceLrfPosition.getLongitude(),
                deviceLrfPosition.getAltitude());
        }

        LRFMeasurement2 measurement = new LRFMeasurement2(measurementTime, dm.getBearing(), dm.getDistance(), lrfPosition);
        // Null for adapters wrapped in OldAdapterAdapter.
        measurement.setMountingHeight(mountingHeight);
        measurement.setHeightOverHorizon(dm.getHeightOverHorizon());
        measurement.setAngleOverHorizon(dm.getAngleOverHorizon());
        Position dmMeasurementPosition = dm.getMeasurementPosition();
        // The measured target position is optional and copied only when the device supplies one.
        if (dmMeasurementPosition != null) {
            measurement.setMeasurementPosition(new Position(dmMeasurementPosition.getLatitude(),dmMeasurementPosition.getLongitude(),dmMeasurementPosition.getAltitude()));
        }
        return measurement;
    }

    /**
     * Called when an old-style adapter has appeared.
     *
     * @param deviceAdapter The adapter.
     */
    void oldAdapterFound(LRFDeviceAdapter deviceAdapter) {
        // Add an adapter containing a layer of compatibility around the old
        // adapter contract, then use this to register the new adapter properly
        OldAdapterAdapter adapter2 = new OldAdapterAdapter(deviceAdapter);
        adapterFound(adapter2);
    }

    /**
     * Called when a new-style adapter has appeared.
     *
     * @param deviceAdapter The adapter.
     */
    void adapterFound(LRFDeviceAdapter2 deviceAdapter) {
        int i = idSeq.incrementAndGet();
        // Example: adapters named "A" and then "B" become ("A", 1) and ("B", 2).
        LRFDeviceId id = new LRFDeviceId(deviceAdapter.getName(), i);
        synchronized (idToAdapter) {
            idToAdapter.put(id, deviceAdapter);
        }
        // TODO: - could / should this be done before adding the adapter to the map?
        // A status update can be flushed before.
        deviceAdapter.addLRFDeviceListener(this);
    }

    private LRFStatus asStatus(LRFDeviceStatus status) {
        // Any non-null device status maps to AVAILABLE, whatever its value; only null means
        // NO_CONNECTION.
        return status != null ? LRFStatus.AVAILABLE : LRFStatus.NO_CONNECTION;
    }

    @Override
    public void stopService() {
        List<LRFDeviceAdapter2> adapters;
        synchronized (idToAdapter) {
            // Copies and clears under the lock, then unsubscribes outside it; afterwards getInfo
            // is empty and triggerMeasurement rejects every id.
            adapters = new LinkedList<LRFDeviceAdapter2>(idToAdapter.values());
            idToAdapter.clear();
        }
        for (LRFDeviceAdapter2 adapter2 : adapters) {
            adapter2.removeLRFDeviceListener(this);
        }
    }
}
