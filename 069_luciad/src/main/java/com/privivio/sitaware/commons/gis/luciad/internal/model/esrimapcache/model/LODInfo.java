/*
 * JAXB bean for one LODInfo element inside an ArrayOfLODInfo, holding a level id with its scale
 * and resolution.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class representing level of detail (see LODInfo in the map cache XML).
 */
@XmlRootElement(name = "LODInfo")
public class LODInfo {
    /**
     * Primitive fields keep their defaults (0 and 0.0) when the matching element is absent, so a
     * missing LevelID cannot be told apart from level 0.
     */
    private int levelID;
    private double scale;
    private double resolution;

    @XmlElement(name = "LevelID")
    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    @XmlElement(name = "Scale")
    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    @XmlElement(name = "Resolution")
    public double getResolution() {
        return resolution;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }
}
