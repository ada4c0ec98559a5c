/*
 * Holds one editable range row: its id, range, altitude with its type, and left and right angles.
 * Each setter stores the new value and reports it with the row id to the listener, but only when
 * the value really differs under Double.compare, so writing back the value already held gives no
 * callback. The id and altitude type are fixed at construction, and a remove request is passed on
 * with no change to the model.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;

public class ItemModel {

    /**
     * The position handed out by the extractor; listeners use it to find which range entry was
     * edited.
     */
    private final int id;

    private double range;
    private final AltitudeType altitudeType;
    private double altitude;
    private double leftAngle;
    private double rightAngle;

    /**
     * Called on every real change and on remove; a model built with a null listener must never be
     * changed or removed.
     */
    private final ItemActionsListener listener;

    public ItemModel(int id, double range, AltitudeType altitudeType, double altitude, double leftAngle, double rightAngle, ItemActionsListener actionsListener) {
        this.id = id;
        this.range = range;
        this.altitudeType = altitudeType;
        this.altitude = altitude;
        this.leftAngle = leftAngle;
        this.rightAngle = rightAngle;
        this.listener = actionsListener;
    }

    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, so a change from 0.0
        // to -0.0 still notifies.
        if (Double.compare(range, this.range) != 0) {
            this.range = range;
            listener.onRangeFieldChanged(id, range);
        }
    }

    public AltitudeType getAltitudeType() {
        return altitudeType;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        if (Double.compare(altitude, this.altitude) != 0) {
            this.altitude = altitude;
            listener.onAltitudeFieldChanged(id, altitude);
        }
    }

    public double getLeftAngle() {
        return leftAngle;
    }

    public void setLeftAngle(double leftAngle) {
        if (Double.compare(leftAngle, this.leftAngle) != 0) {
            this.leftAngle = leftAngle;
            listener.onLeftAngleFieldChanged(id, leftAngle);
        }
    }

    public double getRightAngle() {
        return rightAngle;
    }

    public void setRightAngle(double rightAngle) {
        if (Double.compare(rightAngle, this.rightAngle) != 0) {
            this.rightAngle = rightAngle;
            listener.onRightAngleFieldChanged(id, rightAngle);
        }
    }

    /**
     * No guard here: every click is reported, even repeated ones.
     */
    public void onRemoveClicked() {
        listener.onRemoveButtonClicked(id);
    }
}
