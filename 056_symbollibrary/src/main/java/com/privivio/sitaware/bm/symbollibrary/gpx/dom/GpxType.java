/*
 * JAXB binding of the GPX root type: lists of waypoints, routes and tracks, written in that order,
 * plus the required version and creator attributes.
 */
package com.privivio.sitaware.bm.symbollibrary.gpx.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gpxType", propOrder = {
    "wpt", "rte", "trk"
})
public class GpxType {

    // Each list stays null until first read; its getter then creates an empty ArrayList and
    // returns the live list, so callers add items to it rather than set it.
    protected List<WptType> wpt;
    protected List<RteType> rte;
    protected List<TrkType> trk;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "creator", required = true)
    protected String creator;

    public List<WptType> getWpt() {
        if (wpt == null) {
            wpt = new ArrayList<WptType>();
        }
        return this.wpt;
    }

    public List<RteType> getRte() {
        if (rte == null) {
            rte = new ArrayList<RteType>();
        }
        return this.rte;
    }

    public List<TrkType> getTrk() {
        if (trk == null) {
            trk = new ArrayList<TrkType>();
        }
        return this.trk;
    }

    public String getVersion() {
        // The schema fixes the version at 1.1.
        return version == null ? "1.1" : version;
    }

    // Any value may be stored; getVersion reports 1.1 only while version is null.
    public void setVersion(String value) {
        this.version = value;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        this.creator = value;
    }
}
