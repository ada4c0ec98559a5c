/*
 * Supplies a fixed default UUID, parsing the same constant string anew on every call.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp;

import java.util.UUID;

public class PropertiesHelper {

    public static UUID getDefaultId() {
        return UUID.fromString("0000-00-00-00-000000");
    }
}
