package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.VolatileIdInUseListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the volatile ids the id mapper connects to a track, or releases, on to the track update sinks, and
 * remembers which ids are in use.
 */
public class FftTrackUpdateHub implements VolatileIdInUseListener {

    private final List<FftTrackUpdateSink> sinks = new CopyOnWriteArrayList<>();
    private final Set<Long> volatileIdsInUse = ConcurrentHashMap.newKeySet();

    public void addSink(FftTrackUpdateSink sink) {
        sinks.add(sink);
        sink.hub = this;
    }

    boolean isInUse(long volatileId) {
        return volatileIdsInUse.contains(volatileId);
    }

    @Override
    public void trackAdded(long volatileId) {
        if (volatileIdsInUse.add(volatileId)) {
            for (FftTrackUpdateSink sink : sinks) {
                sink.trackAdded(volatileId);
            }
        }
    }

    @Override
    public void trackRemoved(long volatileId) {
        if (volatileIdsInUse.remove(volatileId)) {
            for (FftTrackUpdateSink sink : sinks) {
                sink.trackRemoved(volatileId);
            }
        }
    }
}
