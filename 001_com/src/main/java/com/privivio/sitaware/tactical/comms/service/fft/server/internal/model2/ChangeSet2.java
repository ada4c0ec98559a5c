package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2;

import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Class containing a set of TrackAndPosition elements. Holds a map for
 * corresponding tokens for the individual track updates.
 *
 */
public class ChangeSet2 {

    private final Collection<TrackAndPosition> changes;
    private final Map<String, Long> tokens;

    /**
     * Creates a new empty set of changes.
     */
    public ChangeSet2() {
        // An ArrayList keeps insertion order and duplicates; ModelConverter sorts the changes and
        // drops equal entries later.
        changes = new ArrayList<>();
        tokens = new HashMap<>();
    }

    /**
     * Adds the given track and position objects to the ChangeSet2.
     *
     * @param trackObject The search object of a track that has been changed.
     * @param positionObject The position object corresponding to the changed track.
     */
    public void addChange(final SearchObject trackObject, final SearchObject positionObject) {
        // ModelConverter treats every change added here as a POSITION_CHANGE, so the position's
        // primary key orders it and goes into the token.
        changes.add(new TrackAndPosition(trackObject, positionObject));
    }

    /**
     * @return Returns a collection of the Track and its corresponding TrackAndPosition data.
     */
    public Collection<TrackAndPosition> getChanges() {
        // The live list is returned, not a copy.
        return changes;
    }

    /**
     * @return Returns a map of all the positions' tokens.
     */
    public Map<String, Long> getTokens() {
        return tokens;
    }

    /**
     * Adds the given tokens (related to a given TrackAndPositionData).
     * @param tokens The tokens that should be added to the tokens set.
     */
    public void addTokens(final Map<String, Long> tokens) {
        // putAll overwrites an existing entry for the same track id, so the most recently added
        // token for a track is kept.
        this.tokens.putAll(tokens);
    }
}
