package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CSLayer complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CSLayer", namespace = "http://schemas.privivio.com/2011/products/clipnship", propOrder = {
    "rows",
    "columns",
    "scale",
    "resolution"
})
public class CSLayer {

    // Primitive fields are always written when marshalling and read back as 0 or 0.0 when their
    // element is absent, so an unset value cannot be told apart from a real zero. Element names
    // are the field names, in propOrder.
    protected int rows;
    protected int columns;
    protected int scale;
    protected double resolution;

    /**
     * Gets the value of the rows property.
     * 
     */
    public int getRows() {
        return rows;
    }

    /**
     * Sets the value of the rows property.
     * 
     */
    public void setRows(int value) {
        this.rows = value;
    }

    /**
     * Gets the value of the columns property.
     * 
     */
    public int getColumns() {
        return columns;
    }

    /**
     * Sets the value of the columns property.
     * 
     */
    public void setColumns(int value) {
        this.columns = value;
    }

    /**
     * Gets the value of the scale property.
     * 
     */
    public int getScale() {
        return scale;
    }

    /**
     * Sets the value of the scale property.
     * 
     */
    public void setScale(int value) {
        this.scale = value;
    }

    /**
     * Gets the value of the resolution property.
     * 
     */
    public double getResolution() {
        return resolution;
    }

    /**
     * Sets the value of the resolution property.
     * 
     */
    public void setResolution(double value) {
        this.resolution = value;
    }

}
