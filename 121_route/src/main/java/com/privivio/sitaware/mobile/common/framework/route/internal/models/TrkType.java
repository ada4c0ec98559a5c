/*
 * Serializable holder of a GPX track's segments. The list is created empty on first access and has
 * no setter, so segments are added through the returned list.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A GPX track (trk): its segments.
 */
public class TrkType implements Serializable {

    private List<TrksegType> trkSegList;

    public List<TrksegType> getTrkSegList() {
        if (trkSegList == null) {
            this.trkSegList = new ArrayList<>();
        }
        return trkSegList;
    }
}
