/*
 * JAXB bean for an EnvelopeN bounding box: four coordinate values plus the spatial reference they
 * are given in, each read from the child element named on its getter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *  Defines a bounding box with minimum and maximum X and Y coordinate.
 */
@XmlRootElement(name = "EnvelopeN")
public class EnvelopeN {
    /**
     * Absent coordinates stay 0.0, and nothing here checks that a minimum is below its maximum.
     */
    private double XMin;
    private double YMin;
    private double XMax;
    private double YMax;
    /**
     * Unmarshalled from a nested SpatialReference element; null if that element is missing.
     */
    private SpatialReference spatialReference;

    @XmlElement(name = "XMin")
    public double getXMin() {
        return XMin;
    }

    public void setXMin(double XMin) {
        this.XMin = XMin;
    }

    @XmlElement(name = "YMin")
    public double getYMin() {
        return YMin;
    }

    public void setYMin(double YMin) {
        this.YMin = YMin;
    }

    @XmlElement(name = "XMax")
    public double getXMax() {
        return XMax;
    }

    public void setXMax(double XMax) {
        this.XMax = XMax;
    }

    @XmlElement(name = "YMax")
    public double getYMax() {
        return YMax;
    }

    public void setYMax(double YMax) {
        this.YMax = YMax;
    }

    @XmlElement(name = "SpatialReference")
    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(
            SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }
}
