/*
 * Wraps an existing Luciad point and forwards every geometry query to it, so a subclass can attach
 * a domain reference while the map still sees the same location, bounds and trigonometric values.
 * Subclasses must supply clone, and those in this package copy the wrapped point there. The class
 * is package-private, so only subclasses in its own package can extend it.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters.points;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape3D.ILcd3DEditablePoint;

/**
 * Abstract class for points in Luciad, delegating to a wrapped point.
 */
abstract class AbstractLcdPoint implements ILcdPoint {

    /**
     * Shared with subclasses so that their clone can copy it; the wrapper itself holds no
     * coordinates.
     */
    protected final ILcdPoint point;

    public AbstractLcdPoint(ILcdPoint point) {
        this.point = point;
    }

    @Override
    public abstract Object clone();

    @Override
    public ILcdBounds getBounds() {
        return point.getBounds();
    }

    @Override
    public ILcdPoint getFocusPoint() {
        return point.getFocusPoint();
    }

    @Override
    public boolean contains2D(ILcdPoint iLcdPoint) {
        return point.contains2D(iLcdPoint);
    }

    @Override
    public boolean contains2D(double v, double v1) {
        return point.contains2D(v, v1);
    }

    @Override
    public boolean contains3D(ILcdPoint iLcdPoint) {
        return point.contains3D(iLcdPoint);
    }

    @Override
    public boolean contains3D(double v, double v1, double v2) {
        return point.contains3D(v, v1, v2);
    }

    @Override
    public double getX() {
        return point.getX();
    }

    @Override
    public double getY() {
        return point.getY();
    }

    @Override
    public double getZ() {
        return point.getZ();
    }

    @Override
    public double getCosX() {
        return point.getCosX();
    }

    @Override
    public double getCosY() {
        return point.getCosY();
    }

    @Override
    public double getSinX() {
        return point.getSinX();
    }

    @Override
    public double getSinY() {
        return point.getSinY();
    }

    @Override
    public double getTanX() {
        return point.getTanX();
    }

    @Override
    public double getTanY() {
        return point.getTanY();
    }

    @Override
    public ILcd2DEditablePoint cloneAs2DEditablePoint() {
        // The copy comes from the wrapped point, so it does not carry the subclass's extra
        // reference; the 3D variant below behaves the same way.
        return point.cloneAs2DEditablePoint();
    }

    @Override
    public ILcd3DEditablePoint cloneAs3DEditablePoint() {
        return point.cloneAs3DEditablePoint();
    }
}
