package com.privivio.sitaware.commons.gis.layer;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.awt.Color;

/**
 * Range rings model object
 * 
 */
public class RangeRingsGisModelObject implements GisModelObject, Comparable<RangeRingsGisModelObject> {
    /** Radius in range ring */
    private double radius;
    /** Color used to mark a rring. Note, AWT color as it is used by map engine */
    private Color color;
    /** Name of range ring */
    private String name;
    /** Style of range ring line */
    private LineStyle lineStyle;
    /** Line width of range ring */
    private LineWidth lineWidth;

    /** Boolean value to identify the first range ring (center) */
    private boolean isCenterRangeRing;

    /** RangeRingsContainer for the ring */
    private RangeRingsContainer rrContainer;

    /** The radius to be added to create a new rangering */
    public static final double RADIUS_ADDED = 500;
    
    /** Maximum radius of range ring */
    public static final double MAX_RADIUS = 50000;

    /**
     * Constructor for creating a range ring that will be the outer ring.
     * Uses as default values that is not decided by the user
     *
     * @param rrContainer point of origin
     */
    public RangeRingsGisModelObject(RangeRingsContainer rrContainer) {
        // Reads the container's outer radius before rrContainer is assigned, because this(...)
        // must be the first statement. The ring is not added to the container here.
        this("", calculateMaxRadius(rrContainer), Color.BLACK, LineWidth.MEDIUM, LineStyle.NORMAL);
        this.rrContainer = rrContainer;
    }

    /**
     * Copy constructor (shallow copy)
     * 
     * @param rangeRingsGisModelObject Model to be copied
     */
    public RangeRingsGisModelObject(RangeRingsGisModelObject rangeRingsGisModelObject) {
        // rrContainer and isCenterRangeRing are not copied. Until setRrContainer is called,
        // setRadius, getGisPoint, getId and the other delegating methods see a null container.
        super();
        this.name = rangeRingsGisModelObject.getName();
        this.radius = rangeRingsGisModelObject.getRadius();
        this.color = rangeRingsGisModelObject.getColor();
        this.lineStyle = rangeRingsGisModelObject.getLineStyle();
        this.lineWidth = rangeRingsGisModelObject.getLineWidth();
    }

    /**
     * Constructor
     *
     * @param name        Set name
     * @param radius      Set radius in meters
     * @param color       Set color
     * @param lineWidth   Set width of the line
     * @param lineStyle   Set style of the line
     */
    public RangeRingsGisModelObject(String name, double radius, Color color, LineWidth lineWidth, LineStyle lineStyle) {
        this.name = name;
        this.radius = radius;
        this.color = color;
        this.lineWidth = lineWidth;
        this.lineStyle = lineStyle;
    }

    /**
     * Enum for different line styles
     */
    public enum LineStyle {
        NORMAL, 
        DASHED;

        /**
         * Gets the line style from a Boolean value
         *
         * @param isDashed
         *            if true dashed else normal
         * 
         * @return LineType
         */
        public static LineStyle getLineStyleFromBoolean(boolean isDashed) {
            return isDashed ? DASHED : NORMAL;
        }
    }

    /**
     * Enum for different line widths
     */
    public enum LineWidth {
        /**
         * Widths must stay distinct so that getLineWidthFromNumber maps a number back to exactly
         * one constant.
         */
        THIN(4), 
        MEDIUM(7), 
        THICK(10);

        private final int lineWidth;

        /**
         * Constructor
         * 
         * @param lineWidth
         *            LineWidth for the enumerator
         */
        private LineWidth(int lineWidth) {
            this.lineWidth = lineWidth;
        }

        /**
         * Gets the LineWidth
         * 
         * @return lineWidth
         */
        public int getWidth() {
            return lineWidth;
        }

        /**
         * Get enumerator for number of width
         * 
         * @param width
         *            number
         * @return LineWidth enum
         */
        public static LineWidth getLineWidthFromNumber(int width) {
            // Any width other than 4, 7 or 10 gives null, so callers must handle a missing match.
            for (LineWidth lineWidth : LineWidth.values()) {
                if (lineWidth.getWidth() == width) {
                    return lineWidth;
                }
            }
            return null;
        }
    }

    /**
     * Calculates the max radius to be used for a the outer range ring
     *
     * @param rrContainer the container of range rings to calculate the new max radius from
     * @return max radius calculated to be at most {@code MAX_RADIUS}
     */
    static double calculateMaxRadius (RangeRingsContainer rrContainer) {
        // The container must already have an outer ring. For example, an outer radius of 1,200
        // gives 1,700, while 49,800 gives 50,300, which is capped to 50,000.
        double lastRadius = rrContainer.getOuterRangeRing().getRadius();
        return lastRadius + RADIUS_ADDED > MAX_RADIUS ? 
                MAX_RADIUS : 
                lastRadius + RADIUS_ADDED;
    }

    /**
     * Returns the RangeRingsContainer of which this object is part of
     *
     * @return rrContainer
     */
    public RangeRingsContainer getRrContainer() {
        return rrContainer;
    }

    /**
     * Sets the RangeRingsContainer of which this object is part of
     *
     * @param rrContainer
     */
    public void setRrContainer(RangeRingsContainer rrContainer) {
        this.rrContainer = rrContainer;
    }

    /**
     * Get the position of the center coordinate that the range ring is standing on.
     *
     * @return Position of center coordinate
     */
    public GisPoint getGisPoint() {
        // Delegates to the container, so this needs rrContainer to be set.
        return rrContainer.getGisPoint();
    }

    /**
     * Get radius of ring
     *
     * @return Radius in meters
     */
    public double getRadius() {
        return radius;
    }
    
    /**
     * Set radius of ring
     *
     * @param radius
     *            Radius in meters
     */
    public void setRadius(double radius) {
        // The radius is assigned before sorting so the container orders rings by the new value,
        // using ascending compareTo. It needs a non-null container.
        this.radius = radius;
        rrContainer.sortRings();
    }

    /**
     * Get color of ring
     *
     * @return Color
     */
    public Color getColor() {
        return color;
    }

    /**
     * Set color of ring
     *
     * @param color
     *            Set AWT color
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Get name of ring
     *
     * @return Name
     */
    public String getName() {
        return name;
    }

    /**
     * Set name of ring
     *
     * @param name
     *            Name of ring
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the LineStyle
     *
     * @return {@code LineStyle}
     */
    public LineStyle getLineStyle() {
        return lineStyle;
    }

    /**
     * Set the LineStyle
     *
     * @param lineStyle The style of the line in the range ring
     */
    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    /**
     * Get the line width
     *
     * @return {@code LineWidth}
     */
    public LineWidth getLineWidth() {
        return lineWidth;
    }

    /**
     * Set the line width
     *
     * @param lineWidth The width of the line of the range ring
     */
    public void setLineWidth(LineWidth lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Returns true if ring is center ring
     *
     * @return true if center ring
     */
    public boolean isCenterRangeRing() {
        return isCenterRangeRing;
    }

    /**
     * @return The outermost range ring of the container for this ring
     */
    public RangeRingsGisModelObject getOuterRing() {
        return rrContainer.getOuterRangeRing();
    }

    /**
     * @return The second-last range ring of the container for this ring
     */
    public RangeRingsGisModelObject getSecondLastRing() {
        return rrContainer.getSecondLastRangeRing();
    }

    /**
     * @return Is the corresponding RangeRingsContainer for owm position
     */
    public boolean isOwnPositionRangeRing() {
        return rrContainer.isOwnPositionContainer();
    }

    /**
     * Defines the ring being a center ring
     *
     * @param centerRangeRing true if the ring is to be seen as a center ring
     */
    public void setCenterRangeRing(boolean centerRangeRing) {
        isCenterRangeRing = centerRangeRing;
    }

    /**
     * @return True if the extended turret should be shown
     */
    public boolean isExtendedTurretVisible() {
        return rrContainer.isExtendedTurretVisible();
    }

    /**
     * @return The direction turret direction to be used when showing the extended turret
     */
    public double getTurretDirectionAngle() {
        return rrContainer.getTurretDirectionAngle();
    }

    /**
     * @return The color of the turret (to be the same as layer color)
     */
    public Color getExtendedTurretColor() {
        return rrContainer.getExtendedTurretColor();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getId() {
        // The id is the container, so all rings in the same container report the same id.
        return rrContainer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(RangeRingsGisModelObject o) {
        //Sort ascending by radius
        return (o.getRadius() > radius)?-1:(o.getRadius() < radius)?1:0;
    }
}
