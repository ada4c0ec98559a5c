package com.privivio.sitaware.hq.services.symbol;

import java.util.HashMap;
import java.util.Map;

/**
 * The data extensions of a beacon object: protobuf-encoded messages by their data extension key.
 */
public class DataExtensionMap extends HashMap<Short, byte[]> {

    public DataExtensionMap() {
    }

    public DataExtensionMap(Map<Short, byte[]> dataExtensions) {
        super(dataExtensions);
    }
}
