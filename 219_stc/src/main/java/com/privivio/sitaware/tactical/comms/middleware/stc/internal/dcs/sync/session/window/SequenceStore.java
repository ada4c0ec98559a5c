/*
 * Holds DcsCounters entries in the inherited MultiIndex; its only code is the constructor, which
 * hands MultiIndex a new LinkedHashMap and a new HashMap as its backing maps.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.index.MultiIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Index of {@link DcsCounters} entries backed by an insertion-ordered map.
 */
public class SequenceStore extends MultiIndex<DcsCounters>
{
    public SequenceStore()
    {
        super(new LinkedHashMap<>(), new HashMap<>());
    }
}
