package com.privivio.sitaware.mobile.common.services.fftclient.internal.model;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.PositionSymbolConverter;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.TrackConverter;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Database object for tracks. Tracks and their positions are handles separately to avoid unknown tracks with no position or untrusted positions without track state
 */
@Singleton
public class FftTrackModel {
    private static final Logger logger = LoggerFactory.getLogger(FftTrackModel.class);

    /**
     * Every method that changes the maps or the own-track fields below holds this lock while doing
     * so.
     */
    private final Object trackLock;
    private final Map<UUID, Symbol> fftSymbols;
    private final Map<UUID, String> users;
    /**
     * Tracks and positions are stored apart. A symbol is only built once both exist for an id,
     * because createFftSymbol throws otherwise.
     */
    private final Map<UUID, Track> tracks;
    private final Map<UUID, TrackPosition> positions;
    private final DirectionDeviceModel directionDeviceModel = new DirectionDeviceModel();

    /**
     * Ids whose position arrived before their track. An id is added on REFRESH in updatePosition
     * and dropped as soon as updateTrack receives that track.
     */
    private final Set<UUID> unknownTracks;
    /**
     * Checked in getAction before any presence test, so a filtered id yields FILTERED even when
     * its track or position is missing.
     */
    private final Set<UUID> filteredTracks;
    private final Set<UUID> inactiveTracks;

    /**
     * The own track and the own position may arrive in either order. setOwnTrack and
     * setCurrentOwnPosition each apply the other's data when it is already present.
     */
    private Track ownTrack;
    private Symbol currentOwnPosition;

    /**
     * Constructor
     */
    @Inject
    public FftTrackModel () {
        fftSymbols = new HashMap<>();
        users = new HashMap<>();
        tracks = new HashMap<>();
        positions = new HashMap<>();
        unknownTracks = new HashSet<>();
        filteredTracks = new HashSet<>();
        inactiveTracks = new HashSet<>();

        trackLock = new Object();
    }

    /**
     * Updates database and return TrackUpdate
     * @param track the own Fft Track
     * @return TrackUpdate with the track information
     */
    public TrackUpdate setOwnTrack (Track track) {
        synchronized (trackLock) {
            ownTrack = track;

            // Without an own position symbol there is nothing to update, so the result is IGNORE
            // with a null symbol. Status and hide flag are applied later in setCurrentOwnPosition.
            if (currentOwnPosition != null) {
                String[] callSigns = getTrackCallSigns(track);
                TrackConverter.updateSymbol(currentOwnPosition, callSigns);
                PositionSymbolConverter.updateTacticalStatus(currentOwnPosition, track);
                PositionSymbolConverter.updateHideLocalTrack(currentOwnPosition, track);
                return new TrackUpdate(TrackUpdateAction.UPDATE, currentOwnPosition);
            } else {
                return new TrackUpdate(TrackUpdateAction.IGNORE, null);
            }
        }
    }

    /**
     * Sets the current position.
     * When there is no own position symbol yet it will create one.
     * @param position needs to bve send when created
     * @param status of the position
     * @return the own position symbol.
     */
    public Symbol setCurrentOwnPosition (Position position, PositionStatus status) {
        synchronized (trackLock) {
            if (currentOwnPosition == null) {
                // No position yet, we need to create it
                currentOwnPosition = PositionSymbolConverter.convertPositionToOwnPositionSymbol(position, status);

                // Only tactical status and the hide flag are copied here. Call signs reach the own
                // symbol on the next setOwnTrack.
                if (ownTrack != null) {
                    // We already have own track value
                    PositionSymbolConverter.updateTacticalStatus(currentOwnPosition, ownTrack);
                    PositionSymbolConverter.updateHideLocalTrack(currentOwnPosition, ownTrack);
                }
            } else {
                // We already have a position that we can just update
                PositionSymbolConverter.updateOwnPositionSymbol(currentOwnPosition, position, status);
            }

            return currentOwnPosition;
        }
    }

    /**
     * Get the current position.
     * @return the own position symbol.
     */
    public Symbol getOwnPositionSymbol() {
        synchronized (trackLock) {
            if (ownTrack == null) {
                return null;
            }

            // A new symbol is built on every call. The position is null when none was stored under
            // the own track id.
            String[] callSigns = getTrackCallSigns(ownTrack);
            TrackPosition position = positions.get(ownTrack.getTrackId());

            return TrackConverter.convertFftTrackToSymbol(ownTrack, position, callSigns);
        }
    }

    /**
     * Set direction.
     * @param key accessor for what should be updated
     * @param value heading value
     */
    public void setDirection(String key, Double value) {
        // OVERHEAD_WEAPONS_STATION feeds the turret bearing. Keys that match no type are logged
        // and dropped.
        switch (DirectionType.fromValue(key)) {
            case CHASSIS:
                directionDeviceModel.setChassis(value);
                break;
            case OVERHEAD_WEAPONS_STATION:
                directionDeviceModel.setTurret(value);
                break;
            case COMMANDER_SIGHT:
                directionDeviceModel.setCommanderSight(value);
                break;
            case COMPASS:
                directionDeviceModel.setCompass(value);
                break;
            default:
                logger.warn("Direction type not found {}", key);
        }
    }

    /**
     * Get direction device model
     * @return object with the model
     */
    public DirectionDeviceModel getDirectionDeviceModel() {
        return directionDeviceModel;
    }

    /**
     * Returns the currently stored track for this device
     */
    public Track getOwnTrack () {
        synchronized (trackLock) {
            return ownTrack;
        }
    }

    /**
     * Updates the user database and the symbol for the associated track
     */
    public Symbol updateUser (UUID id, String callSign) {
        synchronized (trackLock) {
            users.put(id, callSign);
            List<UUID> existingTracksWithUser = getTracksWithUser(id);

            // Only the first track with this user that already has a symbol is updated and
            // returned. The result is null when no such track exists.
            for (UUID trackId : existingTracksWithUser) {
                if (fftSymbols.containsKey(trackId)) {
                    Symbol fftSymbol = fftSymbols.get(trackId);
                    String[] fftSymbolCallsign = getTrackCallSigns(tracks.get(trackId));

                    TrackConverter.updateSymbol(fftSymbol, fftSymbolCallsign);
                    return fftSymbol;
                }
            }

            return null;
        }
    }

    /**
     * Symbols that already show this call sign keep it until their track is updated again.
     */
    public void removeUser (UUID id) {
        synchronized (trackLock) {
            users.remove(id);
        }
    }

    /**
     * Match list of call signs to fft ids.
     * @param otherCallSigns a list of call signs.
     * @return a map containing the call signs and fft ids.
     */
    public Map<String,Long> getFftIds(String[] otherCallSigns) {
        synchronized (trackLock) {
            Map<String,Long> fftIds = new HashMap<>();
            for (Track track : tracks.values()) {
                String[] callSigns =  getTrackCallSigns(track);
                for (String otherCallSign : otherCallSigns) {
                    // Matching ignores case, but the key is the caller's spelling. If one call sign
                    // matches several tracks, the track iterated last in the HashMap wins.
                    if (Arrays.stream(callSigns).anyMatch(otherCallSign::equalsIgnoreCase)) {
                        fftIds.put(otherCallSign, (long) track.getVolatileTrackId());
                    }
                }
            }

            return fftIds;
        }
    }

    /**
     * Removes the track from the symbol database
     * @param trackId trackId for the track to clean
     * @return TrackUpdate telling the Fft Service what to do
     */
    public TrackUpdate removeTrack (UUID trackId) {
        synchronized (trackLock) {
            // The position is kept. A later updateTrack with the same id can therefore create the
            // symbol again.
            tracks.remove(trackId);
            Symbol removedSymbol  = fftSymbols.remove(trackId);
            TrackUpdateAction action = removedSymbol != null ? TrackUpdateAction.DELETE : TrackUpdateAction.IGNORE;
            return new TrackUpdate(action, removedSymbol);
        }
    }

    /**
     * Update FftTrackModel with a new track value
     * @param track the Fft Track
     * @return TrackUpdate telling the Fft Service what to do
     */
    public TrackUpdate updateTrack (Track track) {
        synchronized (trackLock) {
            // The track is stored before getAction, so the decision already sees it. Receiving it
            // also settles any pending refresh for the id.
            tracks.put(track.getTrackId(), track);
            unknownTracks.remove(track.getTrackId());

            TrackUpdateAction action = getAction(track.getTrackId());

            // Read before the switch, so on DELETE the returned TrackUpdate still carries the
            // removed symbol for the receiver to take down.
            Symbol trackSymbol = fftSymbols.get(track.getTrackId());

            switch (action) {
                case CREATE:
                    trackSymbol = createFftSymbol(track.getTrackId());
                    fftSymbols.put(track.getTrackId(), trackSymbol);
                    break;
                case UPDATE:
                    String[] callSigns = getTrackCallSigns(track);
                    // Track state is applied first, then call signs resolved from the current user
                    // map.
                    TrackConverter.updateSymbol(trackSymbol, track);
                    TrackConverter.updateSymbol(trackSymbol, callSigns);
                    break;
                case DELETE:
                    fftSymbols.remove(track.getTrackId());
                    break;
                case IGNORE:
                case REFRESH:
                case FILTERED:
                    // Do nothing
                    break;
                default:
                    throw new IllegalStateException("Unexpected action: " + action);
            }

            return new TrackUpdate(action, trackSymbol);
        }
    }

    /**
     * Handles the position update and returns a TrackUpdate containing the current action and symbol
     * @param position trackPosition to store
     * @return TrackUpdate containing action and symbol
     */
    public TrackUpdate updatePosition (TrackPosition position) {
        synchronized (trackLock) {
            // The position is stored first so that getAction can see it.
            positions.put(position.getTrackId(), position);
            TrackUpdateAction action = getAction(position.getTrackId());

            Symbol trackSymbol = fftSymbols.get(position.getTrackId());

            switch (action) {
                case CREATE:
                    trackSymbol = createFftSymbol(position.getTrackId());
                    fftSymbols.put(position.getTrackId(), trackSymbol);
                    break;
                case UPDATE:
                    TrackConverter.updateSymbol(trackSymbol, position);
                    break;
                case REFRESH:
                    // There is a position but no track yet. The id is remembered so the track data
                    // can be requested.
                    unknownTracks.add(position.getTrackId());
                    break;
                case DELETE:
                case IGNORE:
                case FILTERED:
                    // Do nothing
                    break;
                default:
                    throw new IllegalStateException("Unexpected action: " + action);
            }

            return new TrackUpdate(action, trackSymbol);
        }
    }

    /**
     * Gives the list of unknown tracks
     * @return set of unknown tracks
     */
    public Set<UUID> getUnknownTracks () {
        synchronized (trackLock) {
            // A copy, so callers can iterate it without holding trackLock.
            return new HashSet<>(unknownTracks);
        }
    }

    /**
     * Gives the list of all tracks in the form of a Symbol
     * @return collection of all tracks as symbols
     */
    public Collection<Symbol> getSymbols () {
        synchronized (trackLock) {
            // A copy, so callers can iterate it without holding trackLock.
            return Collections.unmodifiableCollection(new ArrayList<>(fftSymbols.values()));
        }
    }

    /**
     * Gives the symbol associated to the given ID
     * @param symbolId id associated with the symbol
     * @return the symbol associated with ID
     */
    public Symbol getSymbol (String symbolId) {
        synchronized (trackLock) {
            UUID trackId = TrackConverter.convertSymbolId(symbolId);
            return fftSymbols.get(trackId);
        }
    }

    /**
     * Extracts the array of call sign attached to a track
     * @param track associated to the callsigns
     * @return the list of callsigns linked to track
     */
    public String[] getTrackCallSigns (Track track) {
        List<String> callSigns = new ArrayList<>();

        // Users with no known call sign are skipped. The order follows track.getUsers(), and the
        // array is empty when no user is known.
        for (UUID userId : track.getUsers()) {
            if (users.containsKey(userId)) {
                callSigns.add(users.get(userId));
            }
        }

        return callSigns.toArray(new String[0]);
    }

    /**
     * Gets the list of inactive tracks
     * @return set of inactive tracks
     */
    public Set<UUID> getInactiveTracks () {
        synchronized (trackLock) {
            return new HashSet<>(inactiveTracks);
        }
    }

    /**
     * Sets the inactive tracks
     * @param inactiveTracks clean the list and copy in the new values
     */
    public void updateInactiveTracks (Set<UUID> inactiveTracks) {
        synchronized (trackLock) {
            // The whole set is replaced within one locked step.
            this.inactiveTracks.clear();
            this.inactiveTracks.addAll(inactiveTracks);
        }
    }

    private Symbol createFftSymbol(UUID id) {
        // The message flags say which part is missing. For example, "track: false or position:
        // true" means only the position is absent.
        if (!tracks.containsKey(id) || !positions.containsKey(id)) {
            throw new IllegalArgumentException("Can not create for FFT symbol is missing track: "
                    + !tracks.containsKey(id) + " or position: " + !positions.containsKey(id));
        }

        Track track = tracks.get(id);
        String[] callSigns = getTrackCallSigns(track);
        TrackPosition position = positions.get(id);

        return TrackConverter.convertFftTrackToSymbol(track, position, callSigns);
    }

    /**
     * Give corresponding track from ID
     * @param id id of the track
     * @return corresponding track
     */
    public Track getTrack (UUID id) {
        return tracks.get(id);
    }

    /**
     * Give corresponding position from ID
     * @param id id of the position
     * @return corresponding position
     */
    public TrackPosition getTrackPosition (UUID id) {
        return positions.get(id);
    }

    /**
     * Clean associated position from ID
     * @param trackId id of the position
     * @return TrackUpdate telling the Fft Service what to do
     */
    public TrackUpdate removeTrackPosition (UUID trackId) {
        synchronized (trackLock) {
            // This mirrors removeTrack but keeps the track, so a later position update can
            // recreate the symbol.
            positions.remove(trackId);
            Symbol removedSymbol = fftSymbols.remove(trackId);
            TrackUpdateAction action = removedSymbol != null ? TrackUpdateAction.DELETE : TrackUpdateAction.IGNORE;
            return new TrackUpdate(action, removedSymbol);
        }
    }

    private List<UUID> getTracksWithUser(UUID id) {
        List<UUID> trackIds = new ArrayList<>();
        for (Track track : tracks.values()) {
            if (track.getUsers().contains(id)) {
                trackIds.add(track.getTrackId());
            }
        }

        return trackIds;
    }

    /**
     * Gives the action to do on the track.
     * @param trackId identifier of the track
     * @return the action to do on the track
     */
    private TrackUpdateAction getAction(UUID trackId) {
        // The order of checks decides the result. A hidden track gives DELETE if it already has a
        // symbol and IGNORE if not. A position without a track gives REFRESH, while a track
        // without a position gives DELETE or IGNORE.
        if (ownTrack != null && ownTrack.getTrackId() != null && ownTrack.getTrackId().equals(trackId)) {
            /*
             *   We are dealing with our own track, local tracks already have a symbol and is handled elsewhere.
             */
            return TrackUpdateAction.IGNORE;
        }
        else if (isFilteredTrack(trackId)) {
            logger.debug("Tried to handle FFT symbol for id: {} but it is marked as filtered: Ignoring", trackId);
            return TrackUpdateAction.FILTERED;
        }
        else if (!positions.containsKey(trackId)) {
            if (fftSymbols.containsKey(trackId)) {
                logger.debug("Tried to handle FFT symbol for id: {} but is missing position info: deleted", trackId);
                return TrackUpdateAction.DELETE;
            }
            logger.debug("Tried to handle FFT symbol for id: {} but is missing position info: Ignoring", trackId);
            return TrackUpdateAction.IGNORE;
        }
        else if (!tracks.containsKey(trackId)) {
            logger.info("Tried to handle FFT symbol for id: {} but is missing track info: Refreshing Track", trackId);
            return TrackUpdateAction.REFRESH;
        }
        else if (fftSymbols.containsKey(trackId) && tracks.get(trackId).isHideTrack()) {
            logger.debug("Tried to handle FFT symbol for id: {} but track is hidden after being shown: Delete", trackId);
            return TrackUpdateAction.DELETE;
        }
        else if (tracks.get(trackId).isHideTrack()) {
            logger.debug("Tried to handle FFT symbol for id: {} but is track is hidden Ignore", trackId);
            return TrackUpdateAction.IGNORE;
        }
        else if (!fftSymbols.containsKey(trackId)) {
            return TrackUpdateAction.CREATE;
        }
        else {
            return TrackUpdateAction.UPDATE;
        }
    }

    /**
     * Check if trackId is for a filtered track.
     * @param trackId the identifier of the track
     * @return true if the track is filtered
     */
    private boolean isFilteredTrack(UUID trackId) {
        return filteredTracks.contains(trackId);
    }

    /**
     * Filters out tracks that should not be displayed
     * @param trackId identifier of the track
     */
    public boolean filterTrack(UUID trackId) {
        // Returns true only if the id was newly added. An existing symbol stays in fftSymbols, and
        // later updates for the id return FILTERED.
        synchronized (trackLock) {
            return filteredTracks.add(trackId);
        }
    }

    /**
     * The track will be removed from the list so it will not be ignored.
     * @param trackId identifier of the track
     */
    public boolean removeTrackFromFilter(UUID trackId) {
        synchronized (trackLock) {
            return filteredTracks.remove(trackId);
        }
    }

    /**
     * Gets the current own position.
     * @return own position symbol.
     */
    public Symbol getCurrentOwnPosition() {
        synchronized (trackLock) {
            return currentOwnPosition;
        }
    }

    /**
     * Disconnect stream item is published but the last position is sent to a late subscriber. This is achieved by
     * setting position status to NO fix on the current position. If not, the late subscriber will get the last valid
     * position status.
     */
    public Symbol getCurrentOwnPositionForStcDisconnectEvent() {
        synchronized (trackLock) {
            // This writes to the shared own position symbol itself, so every holder of it sees
            // NO_FIX.
            currentOwnPosition.getProperties().getCustomAttributes().put("POSITION_STATUS", PositionStatus.NO_FIX.toString());
            return currentOwnPosition;
        }
    }
}
