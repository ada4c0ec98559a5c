/*
 * Serializable track segment holding a list of track points. The getter swaps a null list for a
 * new empty one, so an unset segment reads as empty.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrksegType implements Serializable {

    private List<TrkptType> trkptList;

    public TrksegType() {
    }

    public TrksegType(List<TrkptType> trkptList) {
        this.trkptList = trkptList;
    }

    public List<TrkptType> getTrkptList() {
        if (trkptList == null) {
            this.trkptList = new ArrayList<>();
        }
        return trkptList;
    }

    public void setTrkptList(List<TrkptType> trkptList) {
        this.trkptList = trkptList;
    }
}
