package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.TrackConverter;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.GunNameCache;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunNameItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GunNameUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GunNameUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionUpdateNotification;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller responsible for monitoring all gun names and caching them.
 * Started when an STC connection has been established.
 */
@Singleton
public class GunNameCacheController implements GunNameCache {

    private static final Logger logger = LoggerFactory.getLogger(GunNameCacheController.class);

    //Cache of fft gun names by gun track id.
    private final Map<Id, String> gunFftNameCache = new HashMap<>();
    //Cache stores callsign id in String format.
    private final Map<String, String> gunCallsignCache = new HashMap<>();

    // gun callsign ID and gun track UUID map used when track geometry changes
    private final Map<UUID, String> gunCallsignIdMap = new HashMap<>();
    /**
     * Track ids whose FFT lookup failed. Fire mission updates skip these ids, and only an FFT
     * update for the same track looks them up again.
     */
    private final List<UUID> unknownFftTrackIds = new ArrayList<>();
    /**
     * Callsign track ids whose lookup failed. An FFT update for one of these ids triggers another
     * lookup.
     */
    private final List<UUID> unknownCallsignTrackIds = new ArrayList<>();

    /**
     * A custom attribute key that starts with this marker carries the callsign after it, e.g. key
     * "_CAlpha" gives "Alpha".
     */
    private static final String callsignDelimiter = "_C";
    /**
     * Only symbols whose id starts with this prefix are treated as tracks.
     */
    private static final String trackPrefix = "6:";
    /**
     * The short gun id is taken from the text after the last occurrence of this character.
     */
    private static final char idDelimiter = '=';

    private final NotificationService notificationService;
    private UUID fireMissionSubscription = null;
    private UUID trackSubscription = null;
    private final TrackService trackService;

    @Inject
    public GunNameCacheController(NotificationService notificationService, TrackService trackService) {
        this.notificationService = notificationService;
        this.trackService = trackService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GunNameItem[] getGunNameItems() {
        // FFT names come first, without a callsign key, then callsign names, without a track id. A
        // gun present in both caches appears twice.
        List<GunNameItem> gunNameItems = new ArrayList<>();

        for (Map.Entry<Id, String> entry : gunFftNameCache.entrySet()) {
            gunNameItems.add(new GunNameItem(entry.getKey(), null, entry.getValue()));
        }

        for (Map.Entry<String, String> entry: gunCallsignCache.entrySet()) {
            gunNameItems.add(new GunNameItem(null, entry.getKey(), entry.getValue()));
        }

        return gunNameItems.toArray(new GunNameItem[0]);
    }

    /**
     * Starts monitoring when the STC is connected and stops it otherwise
     * @param isStcConnected whether the STC is connected
     */
    public void setStcConnection(boolean isStcConnected) {
        if (isStcConnected) {
            start();
        }
        else {
            stop();
        }
    }

    /**
     * Start subscribers for fire missions and fft
     */
    private void start() {
        // New and updated fire missions can both introduce or rename guns, so both lists are
        // scanned.
        fireMissionSubscription = notificationService.subscribe("fire-support/fire-missions/update", notification ->
        {
            addGunToCache(((FireMissionUpdateNotification) notification).getData().getNewFireMissions());
            addGunToCache(((FireMissionUpdateNotification) notification).getData().getUpdatedFireMissions());
        });

        // Only updated symbols are inspected. This notification drives renames and retries of
        // earlier failed lookups.
        trackSubscription = notificationService.subscribe("fft", notification ->
                checkForTrackNameChanges(((FftUpdateNotification) notification).getData().getUpdatedSymbols()));
    }

    /**
     * Stop and unsubscribe from fire mission and fft notifications
     */
    private void stop() {
        // The null checks let stop run when start never ran or stop has already run.
        if (fireMissionSubscription != null) {
            notificationService.unsubscribe(fireMissionSubscription);
            fireMissionSubscription = null;
        }
        if (trackSubscription != null) {
            notificationService.unsubscribe(trackSubscription);
            trackSubscription = null;
        }
    }

    /**
     * Adds new gun names to cache
     * @param update Fire missions related to gun names
     */
    private void addGunToCache(Collection<FireMissionItem> update) {
        for (FireMissionItem fireMission : update) {
            for (GunFireMission gfm : fireMission.getGunFireMissions()) {
                if (gfm.getExtension() != null && gfm.getExtension().getTrackId() != null) {
                    UUID uuid = FireSupportUtil.fromStcIdToUuid(gfm.getExtension().getTrackId());
                    // Tracks whose lookup failed before are not looked up again here. A later FFT
                    // update retries them.
                    if (!unknownFftTrackIds.contains(uuid)) {
                        addFftGunName(gfm.getExtension().getTrackId());
                    }
                }
                // A gun whose callsign is already cached is not resolved again from fire missions.
                if (gfm.getGunId() != null && !gunCallsignCache.containsKey(gfm.getGunId().toString())) {
                    getCallsignFromVolatileId(gfm);
                }
            }
        }
    }

    /**
     * Find the callsign with a volatile id lookup
     * @param gfm Gun fire mission used to get the volatile id and the name
     */
    private void getCallsignFromVolatileId(GunFireMission gfm) {
        UUID callsignUuid = null;
        try {
            // Keeps the text after the last '=' and drops the final character, e.g. "x=42]" gives
            // "42". With no '=', the whole string minus its last character is kept.
            String volatileId = getShortGunIdString(gfm);
            // Integer.valueOf throws on a non-numeric short id. The catch below then logs, and
            // because callsignUuid is still null it records nothing.
            callsignUuid = trackService.getTrackIdByVolatileId(Integer.valueOf(volatileId));
            gunCallsignIdMap.put(callsignUuid, volatileId);
            addCallsignGunName(volatileId, callsignUuid);
        }
        catch (Exception e) {
            logger.debug("Unable to retrieve track for gun callsign due to: {}", e);
            // A failure after the track id was found marks that id for another lookup on FFT
            // updates.
            if (callsignUuid != null) {
                unknownCallsignTrackIds.add(callsignUuid);
            }
        }
    }

    /**
     * Get the short gun id from a long gun id string.
     * @param gfm Gun fire mission used to get long gun id string
     * @return String containing short gun id
     */
    private String getShortGunIdString (GunFireMission gfm) {
        //Get long gun id string
        String gunIdLong = gfm.getGunId().toString();
        //Find last delimiter char
        int lastDelimiter = gunIdLong.lastIndexOf(idDelimiter);
        //Return substring of long id without prefix and ending delimiter
        return gunIdLong.substring(lastDelimiter + 1, gunIdLong.length() - 1);
    }

    /**
     * Add callsign gun name to cache
     * @param volatileId Callsign from gun fire mission
     * @param callsignUuid track UUID of gun callsign
     */
    private void addCallsignGunName(String volatileId, UUID callsignUuid) {
        try {
            Track callsignTrack = trackService.getTrack(callsignUuid);
            // With several matching keys, which one comes first depends on the key set's iteration
            // order.
            Optional<String> callsign = callsignTrack.getCustomAttributes().keySet().stream().filter(key -> key.startsWith(callsignDelimiter)).findFirst();

            if (callsign.isPresent()) {
                // replaceFirst takes a regex. "_C" has no special characters, so only the leading
                // marker is removed.
                String callsignName = callsign.get().replaceFirst(callsignDelimiter, "");
                // The callsign is published only when it is new or has changed.
                if (gunCallsignCache.containsKey(volatileId)) {
                    if (!gunCallsignCache.get(volatileId).contentEquals(callsignName)) {
                        updateCallsignCache(volatileId, callsignName);
                    }
                }
                else {
                    updateCallsignCache(volatileId, callsignName);
                }

            }
            else if (!gunCallsignCache.containsKey(volatileId)) {
                updateCallsignCache(volatileId, callsignTrack.getTrackName());
            }
        }
        catch (Exception e) {
            logger.debug("Unable to retrieve track for gun calsign due to: {}", e);
        }
    }

    /**
     * Add fft gun name to cache
     * @param gun Gun fire mission gun track id
     */
    private void addFftGunName(Id gun) {
        UUID gunUuid = FireSupportUtil.fromStcIdToUuid(gun);
        try {
            // A known gun is re-fetched, and republished only if its track name changed.
            if (gunFftNameCache.containsKey(gun)) {
                Track gunTrack = trackService.getTrack(gunUuid);
                if (!gunFftNameCache.get(gun).contentEquals(gunTrack.getTrackName())) {
                    updateFftCache(gun, gunTrack);
                }
            }
            else {
                updateFftCache(gun, trackService.getTrack(gunUuid));
            }
        }
        catch (Exception e) {
            // Any failure, including a missing track, marks the id as unknown, so fire mission
            // updates stop looking it up.
            unknownFftTrackIds.add(gunUuid);
            logger.debug("Unable to retrieve track for gun fft due to: {}", e);
        }
    }

    /**
     * The cache is written before publishing, so listeners reading getGunNameItems see the new
     * name.
     */
    private void updateFftCache(Id gun, Track gunTrack) {
        gunFftNameCache.put(gun, gunTrack.getTrackName());
        notificationService.publish(new GunNameUpdateNotification(new GunNameUpdate(gun, null, gunTrack.getTrackName())));
    }

    private void updateCallsignCache(String gun, String callsign) {
        gunCallsignCache.put(gun, callsign);
        notificationService.publish(new GunNameUpdateNotification(new GunNameUpdate(null, gun, callsign)));
    }

    /**
     * Check for any changes to tracks which may affect gun track and callsign names
     * @param symbols Symbols updated relating to all tracks
     */
    private void checkForTrackNameChanges(Collection<Symbol> symbols) {
        for (Symbol s : symbols) {
            if (s.getId().startsWith(trackPrefix)) {
                // Converts the symbol id to the same Id form used as the FFT cache key.
                UUID symbolUuid = TrackConverter.convertSymbolId(s.getId());
                Id fftId = FireSupportUtil.toStcIdFromUuid(symbolUuid);
                //FFT track check
                if (gunFftNameCache.containsKey(fftId) || unknownFftTrackIds.contains(symbolUuid)) {
                    addFftGunName(fftId);
                }
                //Callsign track check
                if (gunCallsignIdMap.containsKey(symbolUuid) || unknownCallsignTrackIds.contains(symbolUuid)) {
                    addCallsignGunName(gunCallsignIdMap.get(symbolUuid), symbolUuid);
                }
            }
        }
    }
}
