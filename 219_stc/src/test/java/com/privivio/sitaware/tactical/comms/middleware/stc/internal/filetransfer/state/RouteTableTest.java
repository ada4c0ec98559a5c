package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class RouteTableTest {

    /**
     * Two routes for one file that are both due a resend are both dropped in one scan.
     */
    @Test
    void allStaleRoutesOfAFileAreRemoved() {
        RouteTable table = new RouteTable(null, 4);
        FileID file = new FileID(new byte[20]);
        table.getOrCreate(file, new Address() { });
        table.getOrCreate(file, new Address() { });

        assertEquals(Collections.singleton(file), table.removeStaleRoutes(0, null));
        assertTrue(table.getRoutes(file).isEmpty());
    }
}
