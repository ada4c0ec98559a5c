/*
 * A per-file route whose equality, and so its place in a FileRouteManager RoundRobinSet, rests
 * only on the address and the getMessage value.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.Route;

class FileRouteEntry extends Route {

    FileRouteEntry(Address nextHop, NodeContext subnetToken, FileID fileId, int fileSize, long expiryDate, boolean mayBeCompressed, boolean isSizeLimited) {
        super(nextHop, subnetToken, fileId, fileSize, expiryDate, mayBeCompressed, isSizeLimited);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileRouteEntry that = (FileRouteEntry) o;

        // File id, size, expiry and flags are left out, so a later entry with the same address and
        // getMessage as an existing one is dropped by RoundRobinSet.add and the earlier entry's
        // values stay.
        if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) return false;
        return getMessage() != null ? getMessage().equals(that.getMessage()) : that.getMessage() == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two values as equals, with null counting as 0, so equal entries always get
        // equal hash codes.
        int result = getAddress() != null ? getAddress().hashCode() : 0;
        result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + ":" +
                " destination=" + getAddress() +
                ", subnet token=" + getMessage() +
                ", file id=" + getFileId() +
                ", file size=" + getHopCount() +
                ", expiry date=" + getExpiry() +
                ", is compressed=" + isComplete() +
                ", is size limited=" + isLocal();
    }
}
