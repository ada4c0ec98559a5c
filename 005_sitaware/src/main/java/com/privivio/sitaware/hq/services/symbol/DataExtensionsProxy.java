package com.privivio.sitaware.hq.services.symbol;

/**
 * Gives the symbol mapper access to a beacon object's data extensions.
 */
public class DataExtensionsProxy {

    private DataExtensionsProxy() {
    }

    public static DataExtensionMap getInternalDataExtensionsMap(BeaconObject beaconObject) {
        return beaconObject.dataExtensions;
    }

    public static void setInternalDataExtensionsMap(BeaconObject beaconObject, DataExtensionMap dataExtensions) {
        beaconObject.dataExtensions = dataExtensions;
    }
}
