/*
 * Builds GlobalFields values preset with the standard maximum ordinate of 10000, through a private
 * constructor that blocks instantiation.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;

/**
 * Helper factory for creating GlobalFields objects.
 */
public class GlobalFieldsFactory {

    public final static int STANDARD_GLOBAL_MAX_ORDINATE = 10000;

    private GlobalFieldsFactory() {
    }

    public final static GlobalFields simple() {
        // Uses a last-modified value of 0 and null for the remaining four arguments.
        return new GlobalFields(STANDARD_GLOBAL_MAX_ORDINATE, 0, null, null, null, null);
    }

    public final static GlobalFields withLastModified(long lastModified) {
        // Same as simple, but sets the given lastModified and the string "Operator" as the third
        // argument.
        return new GlobalFields(STANDARD_GLOBAL_MAX_ORDINATE, lastModified, "Operator", null, null, null);
    }

}
