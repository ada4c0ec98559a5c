package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d;

/**
 * An enum representing the currently known versions of the file transfer protocol.
 */
public enum ProtocolVersion {
    /**
     * This constant represents the most recent version of the protocol
     */
    CURRENT(2),

    /**
     * Protocol version 2
     */
    REVISION_2(1),

    /**
     * Protocol version 3
     */
    REVISION_3(2);

    /**
     * The revision number of the protocol.
     */
    private final int protocolRevision;

    /**
     * Private constructor
     *
     * @param protocolRevision the revision number of the protocol
     */
    private ProtocolVersion(int protocolRevision) {
        this.protocolRevision = protocolRevision;
    }

    /**
     * Gets the lowest (oldest) version of the protocol
     *
     * @param versionA the first version to compare
     * @param versionB the second version to compare
     *
     * @return the lowest version
     */
    public static ProtocolVersion getLowestVersion(ProtocolVersion versionA, ProtocolVersion versionB) {
        // CURRENT and REVISION_3 both carry revision 2. On equal revisions the second argument is
        // returned, so getLowestVersion(CURRENT, REVISION_3) gives REVISION_3.
        if (versionA.protocolRevision < versionB.protocolRevision) {
            return versionA;
        }
        return versionB;
    }
}
