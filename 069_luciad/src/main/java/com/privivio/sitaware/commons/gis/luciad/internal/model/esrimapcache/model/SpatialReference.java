/*
 * JAXB bean for a SpatialReference element, used by both TileCacheInfo and EnvelopeN; it only
 * carries values, with each getter naming the XML child it is filled from and each setter used by
 * the unmarshaller.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *  Defines a spatial reference (see spatialReference in the map cache XML).
 */
@XmlRootElement(name = "SpatialReference")
public class SpatialReference {
    /**
     * Null when the WKT element is absent; the text is kept as read, without parsing.
     */
    private String WKT;
    /**
     * X and Y share one origin pair and a single XYScale, while Z and M below each get their own
     * origin and scale.
     */
    private double XOrigin;
    private double YOrigin;
    private double XYScale;
    private double ZOrigin;
    private double ZScale;
    private double MOrigin;
    private double MScale;
    /**
     * Tolerances are likewise kept per axis group: one for XY, one for Z and one for M.
     */
    private double XYTolerance;
    private double ZTolerance;
    private double MTolerance;
    /**
     * Read from HighPrecision through the is-prefixed getter that JAXB accepts for boolean
     * properties; false when the element is missing.
     */
    private boolean highPrecision;
    /**
     * Stays 0 when WKID is absent, a value this class does not tell apart from an explicit 0.
     */
    private int WKID;
    /**
     * Filled from LeftLongitude and, like the other doubles, 0.0 when that element is missing.
     */
    private double leftLongitude;

    @XmlElement(name = "WKT")
    public String getWKT() {
        return WKT;
    }

    public void setWKT(String WKT) {
        this.WKT = WKT;
    }

    @XmlElement(name = "XOrigin")
    public double getXOrigin() {
        return XOrigin;
    }

    public void setXOrigin(double XOrigin) {
        this.XOrigin = XOrigin;
    }

    @XmlElement(name = "YOrigin")
    public double getYOrigin() {
        return YOrigin;
    }

    public void setYOrigin(double YOrigin) {
        this.YOrigin = YOrigin;
    }

    @XmlElement(name = "XYScale")
    public double getXYScale() {
        return XYScale;
    }

    public void setXYScale(double XYScale) {
        this.XYScale = XYScale;
    }

    @XmlElement(name = "ZOrigin")
    public double getZOrigin() {
        return ZOrigin;
    }

    public void setZOrigin(double ZOrigin) {
        this.ZOrigin = ZOrigin;
    }

    @XmlElement(name = "ZScale")
    public double getZScale() {
        return ZScale;
    }

    public void setZScale(double ZScale) {
        this.ZScale = ZScale;
    }

    @XmlElement(name = "MOrigin")
    public double getMOrigin() {
        return MOrigin;
    }

    public void setMOrigin(double MOrigin) {
        this.MOrigin = MOrigin;
    }

    @XmlElement(name = "MScale")
    public double getMScale() {
        return MScale;
    }

    public void setMScale(double MScale) {
        this.MScale = MScale;
    }

    @XmlElement(name = "XYTolerance")
    public double getXYTolerance() {
        return XYTolerance;
    }

    public void setXYTolerance(double XYTolerance) {
        this.XYTolerance = XYTolerance;
    }

    @XmlElement(name = "ZTolerance")
    public double getZTolerance() {
        return ZTolerance;
    }

    public void setZTolerance(double ZTolerance) {
        this.ZTolerance = ZTolerance;
    }

    @XmlElement(name = "MTolerance")
    public double getMTolerance() {
        return MTolerance;
    }

    public void setMTolerance(double MTolerance) {
        this.MTolerance = MTolerance;
    }

    @XmlElement(name = "HighPrecision")
    public boolean isHighPrecision() {
        return highPrecision;
    }

    public void setHighPrecision(boolean highPrecision) {
        this.highPrecision = highPrecision;
    }

    @XmlElement(name = "WKID")
    public int getWKID() {
        return WKID;
    }

    public void setWKID(int WKID) {
        this.WKID = WKID;
    }

    @XmlElement(name = "LeftLongitude")
    public double getLeftLongitude() {
        return leftLongitude;
    }

    public void setLeftLongitude(double leftLongitude) {
        this.leftLongitude = leftLongitude;
    }
}
