package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorFunction;

import java.util.Map;

/**
 * Maps a change entry to the stored object it names; an object no longer stored maps to null.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class EntryMapper implements DcsObjectProcessorFunction<Object, Object> {

    final DcsChangesManager owner;
    private final Map storedObjects;

    EntryMapper(DcsChangesManager owner, Map storedObjects) {
        this.owner = owner;
        this.storedObjects = storedObjects;
    }

    @Override
    public Object apply(Object entry) {
        return storedObjects.get(((ObjectEntry) entry).getId());
    }
}
