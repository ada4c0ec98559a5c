/*
 * Routes parsed position messages to three services: the own position, the own device's clock and
 * the tracks of other units. Each endpoint's provider feeds raw messages through its parser into
 * handle. handle sends OWN messages to the position adapter, the time provider and the own-name
 * registration, and REMOTE messages to the track provider. A service stays null, and its messages
 * are dropped, until its enable method creates and registers it. The fields are volatile because
 * enabling and message handling can run on different threads.
 */
package com.privivio.sitaware.tactical.comms.drivers.position.lib;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.DevicePositionImpl;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionMessage;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionMessageInputPair;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionType;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackChanges;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformationChanges;
import com.privivio.sitaware.tactical.comms.service.position.adapter.BasePositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns the position messages of the device message endpoints into services: the own position
 * (a {@link PositionDeviceAdapter3}), the time of the own device (a {@link TimeProvider}) and the
 * other units as tracks (an {@link ExternalTrackProvider}). The own device's name is registered in the
 * {@link ExternalIdRegistry} as an id of this installation. Each service is registered when it is enabled.
 */
public class PositionServiceController {

    private static final Logger logger = LoggerFactory.getLogger(PositionServiceController.class);

    /**
     * Accuracy reported once a device time is known; before that the time provider reports
     * Long.MAX_VALUE.
     */
    private static final long TIME_ACCURACY = 1000;

    private final BundleContext osgiContext;
    private final ExternalIdRegistry uidRegistry;

    private volatile TrackProvider trackProvider;
    private volatile OwnPositionAdapter ownPosition;
    private volatile DeviceTimeProvider timeProvider;

    public PositionServiceController(BundleContext osgiContext, ExternalIdRegistry uidRegistry) {
        this.osgiContext = osgiContext;
        this.uidRegistry = uidRegistry;
    }

    /**
     * Reads the messages of the endpoint with its parser from now on.
     */
    public void addPositionMessageEndpoint(final PositionMessageInputPair messageInputPair) {
        // The consumer runs on whatever thread the provider delivers on. A parser result of null
        // is ignored by handle.
        messageInputPair.getMessageProvider().setMessageConsumer(
                message -> handle(messageInputPair.getMessageParser().parseMessage(message)));
    }

    void handle(PositionMessage message) {
        // Messages without a position are dropped for all three services, so a track or own
        // position always has coordinates.
        if (message == null || message.getPosition() == null) {
            return;
        }
        if (message.getPositionType() == PositionType.OWN) {
            if (ownPosition != null) {
                ownPosition.update(message);
            }
            // A message without a device time leaves the previous delta in place.
            if (timeProvider != null && message.getDeviceTime() != null) {
                timeProvider.update(message);
            }
            if (trackProvider != null) {
                // Each own message offers its name; TrackProvider registers each name once.
                trackProvider.registerOwnName(message.getDeviceName());
            }
        } else if (message.getPositionType() == PositionType.REMOTE && trackProvider != null) {
            trackProvider.update(message);
        }
    }

    public void enableTimeProvider() {
        timeProvider = new DeviceTimeProvider();
        BMServiceUtil.registerService(osgiContext, TimeProvider.class, timeProvider);
    }

    public void enableTrackProvider(String providerName) {
        trackProvider = new TrackProvider(providerName);
        BMServiceUtil.registerService(osgiContext, ExternalTrackProvider.class, trackProvider);
    }

    /**
     * @param positionTimeoutSeconds the age after which the own position no longer counts as a fix
     */
    public void enableOwnPosition(int positionTimeoutSeconds) {
        // The timeout is stored in milliseconds, so 30 seconds becomes 30,000.
        ownPosition = new OwnPositionAdapter(TimeUnit.SECONDS.toMillis(positionTimeoutSeconds));
        BMServiceUtil.registerService(osgiContext, PositionDeviceAdapter3.class, ownPosition);
    }

    /**
     * The time of the own device, from the device time of its last position.
     */
    private static class DeviceTimeProvider implements TimeProvider {
        // The system time less the device time, null before the first own position
        private volatile Long timeDelta;

        void update(PositionMessage message) {
            // For a message captured at system time 10,000 ms with device time 9,000 ms, the delta
            // is 1,000 and getTime returns the system time minus 1,000.
            timeDelta = message.getSystemCaptureTime() - message.getDeviceTime();
        }

        @Override
        public long getTime() {
            // Reading the field once keeps the null check and the subtraction on the same value.
            Long delta = timeDelta;
            return delta == null ? SystemTimeProvider.getSystemTime() : SystemTimeProvider.getSystemTime() - delta;
        }

        @Override
        public long getAccuracy() {
            return timeDelta == null ? Long.MAX_VALUE : TIME_ACCURACY;
        }
    }

    /**
     * The own position, a fix while the last own position is younger than the timeout.
     */
    private static class OwnPositionAdapter extends BasePositionDeviceAdapter {
        private final long positionTimeoutMillis;
        /**
         * Replaced whole on each own message; readers copy it to a local so that one call sees a
         * single message.
         */
        private volatile PositionMessage last;

        OwnPositionAdapter(long positionTimeoutMillis) {
            this.positionTimeoutMillis = positionTimeoutMillis;
        }

        void update(PositionMessage message) {
            last = message;
        }

        @Override
        public DeviceStatus getDeviceStatus() {
            PositionMessage message = last;
            if (message == null) {
                return DeviceStatus.NO_CONNECTION_TO_DEVICE;
            }
            // Strictly greater: with a 30,000 ms timeout, a message exactly 30,000 ms old is still
            // a fix, and one 1 ms older is not.
            return SystemTimeProvider.getSystemTime() - message.getSystemCaptureTime() > positionTimeoutMillis
                    ? DeviceStatus.NOFIX : DeviceStatus.FIXAVAILABLE;
        }

        @Override
        public DevicePosition getPosition() {
            PositionMessage message = last;
            return message != null ? message.getPosition() : null;
        }

        /**
         * The adapter supplies only position and time, so each canProvide method returns false and
         * each matching getter returns null.
         */
        @Override
        public boolean canProvideSpeed() {
            return false;
        }

        @Override
        public Float getSpeed() {
            return null;
        }

        @Override
        public boolean canProvideHeading() {
            return false;
        }

        @Override
        public Float getHeading() {
            return null;
        }

        @Override
        public boolean canProvideDOP() {
            return false;
        }

        @Override
        public Float getDOP() {
            return null;
        }

        @Override
        public boolean canProvideNumberOfSatellites() {
            return false;
        }

        @Override
        public Integer getNumberOfSatellites() {
            return null;
        }

        @Override
        public Long getTimeOfLastFix() {
            PositionMessage message = last;
            if (message == null) {
                return null;
            }
            // Prefers the device's own time of the fix and falls back to when the message was
            // captured.
            return message.getDeviceTime() != null ? message.getDeviceTime() : message.getSystemCaptureTime();
        }
    }

    /**
     * The other units, one track per device name. Each change of a track takes the next change
     * token, so the changes since a token are the tracks changed with a later one.
     */
    private class TrackProvider implements ExternalTrackProvider {
        private final String providerName;
        /**
         * Both maps are guarded by this object's monitor. Re-putting an existing key keeps its
         * first-insert place, so changes are listed in first-seen order.
         */
        private final Map<String, ProvidedTrack> tracks = new LinkedHashMap<>();
        private final Map<String, Long> trackTokens = new LinkedHashMap<>();
        /**
         * A concurrent set, because registerOwnName runs without the monitor.
         */
        private final Set<String> ownNames = ConcurrentHashMap.newKeySet();
        /**
         * Last token handed out; it starts at 0 and only grows, so the first update gets token 1.
         */
        private long changeToken;

        TrackProvider(String providerName) {
            this.providerName = providerName;
        }

        void update(PositionMessage message) {
            String trackId = message.getDeviceName();
            // The device name is the track id and map key, so unnamed messages cannot become
            // tracks.
            if (trackId == null || trackId.isEmpty()) {
                return;
            }
            DevicePositionImpl position = message.getPosition();
            long time = message.getDeviceTime() != null ? message.getDeviceTime() : message.getSystemCaptureTime();
            // Track and token are stored under one lock so a reader never sees a track without its
            // token.
            synchronized (this) {
                tracks.put(trackId, new ProvidedTrack(trackId, position.getLatitude(), position.getLongitude(), time));
                // Three first updates take tokens 1, 2 and 3; updating the first track again moves
                // it to 4.
                trackTokens.put(trackId, ++changeToken);
            }
        }

        /**
         * The own device, heard under its name by the other units, is this installation: the name is an
         * external id of the own track.
         */
        void registerOwnName(String name) {
            // add returns false for a name already seen, so the registry is called once per name,
            // and a failed call is not retried.
            if (name != null && !name.isEmpty() && ownNames.add(name)) {
                try {
                    uidRegistry.registerExternalId(providerName, name);
                } catch (RuntimeException e) {
                    logger.warn("Could not register the external id of the own device {}", name, e);
                }
            }
        }

        @Override
        public String getProviderName() {
            return providerName;
        }

        @Override
        public ProvidedTrackChanges getAllTracks() {
            // Tokens start at 1, so asking for changes after 0 returns every track.
            return getTrackChanges(0);
        }

        @Override
        public synchronized ProvidedTrackChanges getTrackChanges(long changeToken) {
            Collection<ProvidedTrack> changed = new ArrayList<>();
            for (Map.Entry<String, ProvidedTrack> track : tracks.entrySet()) {
                // The parameter shadows the field: it is the caller's last token, while
                // this.changeToken is returned as the one to pass next time. With tokens A:4, B:2
                // and C:3, a call with 2 returns A and C together with 4.
                if (trackTokens.get(track.getKey()) > changeToken) {
                    // Returns clones, not the stored tracks.
                    changed.add((ProvidedTrack) track.getValue().clone());
                }
            }
            return new ProvidedTrackChanges(this.changeToken, changed);
        }

        @Override
        public ProvidedTrackInformationChanges getAllTrackInformation() {
            return getTrackInformationChanges(0);
        }

        @Override
        public synchronized ProvidedTrackInformationChanges getTrackInformationChanges(long changeToken) {
            Collection<ProvidedTrackInformation> changed = new ArrayList<>();
            for (Map.Entry<String, ProvidedTrack> track : tracks.entrySet()) {
                if (trackTokens.get(track.getKey()) > changeToken) {
                    // One information entry per track, with its id as the only alias and no extra
                    // attributes, dated by the track's last update.
                    changed.add(new ProvidedTrackInformation(track.getKey(), null, Collections.singletonList(track.getKey()),
                            Collections.emptyMap(), track.getValue().getLastUpdatedTime()));
                }
            }
            return new ProvidedTrackInformationChanges(this.changeToken, changed);
        }

        @Override
        public synchronized ProvidedTrackChanges getDeletedTrackChanges(long changeToken) {
            // Tracks are never removed, so the deleted list is always empty, paired with the
            // current token.
            return new ProvidedTrackChanges(this.changeToken, new ArrayList<>());
        }
    }
}
