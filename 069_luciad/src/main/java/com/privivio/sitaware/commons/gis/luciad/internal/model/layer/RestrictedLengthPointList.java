/*
 * Wraps an editable lon/lat point list whose length the editor may not push past set limits. The
 * limit is stored as a positive count plus a flag that says whether more points may be added. Both
 * are read and written as one signed number: a negative value means "at least this many, more
 * allowed", and a positive value means the count is fixed. Inserts and removals that would break
 * the limit are dropped without an error.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.symbology.milstd2525b.model.ILcdEditableRestrictedLengthPointList;

/**
 * Restricted length list implementation that can be used for both fixed and variable stopover isolines
 */
public class RestrictedLengthPointList extends TLcd2DEditablePointList implements ILcdEditableRestrictedLengthPointList {

    private int minPointCount;
    /** Whether more points can be added. */
    private boolean morePointsAllowed = false;

    public RestrictedLengthPointList(TLcdLonLatPoint[] points) {
        super(points, true);
        setMinPointCount(1);
    }

    /**
     * Gives back the signed form passed to setMinPointCount. For example, after
     * setMinPointCount(-3) this returns -3, while minPointCount holds 3.
     */
    public int getMinPointCount() {
        if(morePointsAllowed) {
            return -minPointCount;
        }
        return minPointCount;
    }

    public void setMinPointCount(int aMinPointCount) {
        if(aMinPointCount < 0) {
            minPointCount = -aMinPointCount;
            morePointsAllowed = true;
        }
        else {
            minPointCount = aMinPointCount;
            morePointsAllowed = false;
        }
    }

    @Override
    public void insert2DPoint(int aIndex, double aX, double aY) {
        // With a fixed count, no insert goes through once the list holds minPointCount points.
        // Under the constructor's default of 1, that means as soon as there is one point.
        if(!morePointsAllowed && getPointCount() >= minPointCount) {
            return;
        }
        super.insert2DPoint(aIndex, aX, aY);
    }

    @Override
    public void insert2DPoint(int aIndex, ILcd2DEditablePoint aPoint) {
        if(!morePointsAllowed && getPointCount() >= minPointCount) {
            return;
        }
        super.insert2DPoint(aIndex, aPoint);
    }
    @Override
    public void removePointAt(int aIndex) {
        // A removal is ignored once the count is at or below the minimum, whether or not more
        // points are allowed.
        if(getPointCount() <= minPointCount) {
            return;
        }
        super.removePointAt(aIndex);
    }

    /**
     * Points that the list creates itself are lon/lat points, the same kind the constructor takes.
     */
    protected ILcd2DEditablePoint create2DEditablePoint(double aX, double aY) {
        return new TLcdLonLatPoint(aX, aY);
    }
}
