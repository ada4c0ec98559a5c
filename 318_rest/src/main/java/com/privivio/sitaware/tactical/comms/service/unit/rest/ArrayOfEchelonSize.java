/*
 * Holds a list of echelon sizes, and unknown JSON properties are skipped on read.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfEchelonSize {

    private List<EchelonSize> echelonSize;

    /**
     * There is no setter, so the list is filled through the one returned here, created empty on
     * first access.
     */
    public List<EchelonSize> getEchelonSize() {
        if (echelonSize == null) {
            echelonSize = new ArrayList<EchelonSize>();
        }
        return this.echelonSize;
    }
}
