package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class representing the origin (upper left corner) of the tiling scheme (see TileOrigin in the
 * map cache XML).
 */
@XmlRootElement(name = "TileOrigin")
public class TileOrigin {
    private double x;
    private double y;

    @XmlElement(name = "X")
    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    @XmlElement(name = "Y")
    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
