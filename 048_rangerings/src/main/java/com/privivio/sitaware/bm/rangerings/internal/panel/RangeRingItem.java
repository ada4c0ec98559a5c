package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

import java.awt.Color;

/**
 * Class representing the information of a single range ring.
 */
public class RangeRingItem {

    /**
     * Name of the range ring.
     */
    private String name;

    /**
     * Radius of the range ring.
     */
    private double radius;

    /**
     * Color of the ring.
     */
    private int color;

    /**
     * Line width of the ring.
     */
    private RangeRingsGisModelObject.LineWidth lineWidth;

    /**
     * Line style of the ring.
     */
    private RangeRingsGisModelObject.LineStyle lineStyle;

    /**
     * Create an empty instance of RangeRingItem.
     */
    public RangeRingItem() {
    }

    /**
     * Create a new instance of RangeRingItem.
     *
     * @param name the name of the range ring
     * @param radius the radius of the range ring
     * @param color  the color of the range ring
     * @param lineWidth the line width of the range ring
     * @param lineStyle the line style of the range ring
     */
    public RangeRingItem(String name, double radius, Color color, RangeRingsGisModelObject.LineWidth lineWidth,
                         RangeRingsGisModelObject.LineStyle lineStyle) {
        this.name = name;
        this.radius = radius;
        // The color is kept as one packed int from getRGB(); a null color throws here.
        this.color = color.getRGB();
        this.lineWidth = lineWidth;
        this.lineStyle = lineStyle;
    }


    /**
     * Create a new instance of RangeRingItem with medium line width and normal line style.
     *
     * @param name          the name of the range ring
     * @param radius        the radius of the range ring
     * @param color         the color of the range ring
     */
    public RangeRingItem(String name, double radius, Color color) {
        // Uses MEDIUM line width and NORMAL line style.
        this(name, radius, color, RangeRingsGisModelObject.LineWidth.MEDIUM, RangeRingsGisModelObject.LineStyle.NORMAL);
    }

    /**
     * Create a new instance of RangeRingItem from a RangeRingsGisModelObject instance.
     * @param rrGisModelObject the instance to extract values from
     */
    public RangeRingItem(RangeRingsGisModelObject rrGisModelObject) {
        // Copies the current values; later changes to the model object do not affect this item.
        this(rrGisModelObject.getName(), rrGisModelObject.getRadius(), rrGisModelObject.getColor(),
                rrGisModelObject.getLineWidth(), rrGisModelObject.getLineStyle());
    }

    /**
     * Get the name.
     * @return the name of the range ring
     */
    public String getName() {
        return name;
    }

    /**
     * Set the range rings name.
     * @param name the name of the range ring
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the radius.
     * @return the radius of the range ring
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Set the range rings radius.
     * @param radius the radius of the range ring
     */
    public void setRadius(double radius) {
        this.radius = radius;
    }

    /**
     * Get the color of the range ring.
     * @return the range rings color
     */
    public Color getColor() {
        // Returns a new Color on each call. The alpha bits are kept, so
        // for example 0x80FF0000 comes back as semi-transparent red.
        return new Color(color, true);
    }

    /**
     * Set the color of the range ring.
     * @param color the color of the range ring
     */
    public void setColor(Color color) {
        // A null color throws here.
        this.color = color.getRGB();
    }

    /**
     * Gets the ring line width.
     * @return the line width of range ring
     */
    public RangeRingsGisModelObject.LineWidth getLineWidth() {
        return lineWidth;
    }

    /**
     * Set the ring line width.
     * @param lineWidth the width of the ring
     */
    public void setLineWidth(RangeRingsGisModelObject.LineWidth lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Gets the ring line style.
     * @return the line style of the range ring
     */
    public RangeRingsGisModelObject.LineStyle getLineStyle() {
        return lineStyle;
    }

    /**
     * Set the ring line style.
     * @param lineStyle the style of the ring
     */
    public void setLineStyle(RangeRingsGisModelObject.LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    /**
     * Create a new instance of RangeRingsGisModelObject filled with data from the RangeRingItem instance.
     * @return the GIS object representation of the RangeRingItem instance
     */
    public RangeRingsGisModelObject createRangeRingGisModelObject() {
        // Builds a new model object whose color is rebuilt from the packed int, keeping alpha,
        // as in getColor().
        return new RangeRingsGisModelObject(name, radius, new Color(color, true), lineWidth, lineStyle);
    }
}
