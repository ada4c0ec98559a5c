/*
 * Holds the output of LevelIndexer.buildLevels: aggregate nodes grouped by level, plus the array
 * steps that the codec writes after them.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync;

import com.google.common.collect.Multimap;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.ArrayStep;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TreeLevels {
    private final Multimap<Integer, AggregateNode> hashesByLevel;
    private final List<ArrayStep> fragments;

    TreeLevels(Multimap<Integer, AggregateNode> hashesByLevel, List<ArrayStep> fragments) {
        this.hashesByLevel = hashesByLevel;
        this.fragments = fragments;
    }

    int levelCount() {
        // Number of distinct levels, which is how many level groups writeLevels emits.
        return hashesByLevel.asMap().keySet().size();
    }

    boolean hasHashes() {
        return !hashesByLevel.values().isEmpty();
    }

    long getLowestVersion() {
        // Start of the first aggregate node in multimap order, or of the first array step when
        // there are none; with both empty, next() throws NoSuchElementException.
        return hasHashes() ?
                hashesByLevel.values().iterator().next().getInterval().getStart() :
                fragments.iterator().next().getInterval().getStart();
    }

    List<ArrayStep> getFragments() {
        return fragments;
    }

    Set<Map.Entry<Integer, Collection<AggregateNode>>> getLevelEntries() {
        return hashesByLevel.asMap().entrySet();
    }

}
