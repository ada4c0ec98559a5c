/*
 * Serializable root model of a GPX document, holding one waypoint plus lists of routes and tracks.
 * Each list getter creates an empty list when none is set, so callers can add items without a null
 * check. The constructor stores the given lists as they are, without copying them.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GpxObject implements Serializable {

    private WptType wpt;
    private List<RteType> rteList;
    private List<TrkType> trkList;

    public GpxObject() {
    }

    public GpxObject(WptType wpt, List<RteType> rteList, List<TrkType> trkList) {
        this.wpt = wpt;
        this.rteList = rteList;
        this.trkList = trkList;
    }

    /**
     * Returns a fresh, empty GpxObject rather than a copy, so none of this instance's fields are
     * carried over.
     */
    public Object createNewInstance() {
        return new GpxObject();
    }

    public WptType getWpt() {
        return wpt;
    }

    public void setWpt(WptType wpt) {
        this.wpt = wpt;
    }

    public List<RteType> getRteList() {
        if (rteList == null) {
            this.rteList = new ArrayList<>();
        }
        return rteList;
    }

    public void setRteList(List<RteType> rteList) {
        this.rteList = rteList;
    }

    public List<TrkType> getTrkList() {
        if (trkList == null) {
            this.trkList = new ArrayList<>();
        }
        return trkList;
    }

    public void setTrkLis(List<TrkType> trkList) {
        this.trkList = trkList;
    }
}
