package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import java.util.List;

/**
 * The versions of a synchronisation conflict as one log field: "[3; 5]" for the versions 3 and 5,
 * so the list adds no commas to the comma separated log entry.
 */
class AggregatedVersion {

    private final List<Integer> versions;

    AggregatedVersion(List<Integer> versions) {
        this.versions = versions;
    }

    @Override
    public String toString() {
        return versions.toString().replace(",", ";");
    }
}
