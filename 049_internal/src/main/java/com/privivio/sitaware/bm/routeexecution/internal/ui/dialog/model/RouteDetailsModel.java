/*
 * Holds the values edited in the route details view: an optional start time, time and distance
 * deviation alerts with their buffers, a subordinates distance alert and a read-only flag. It is a
 * plain mutable holder, and its setters store values unchanged with no validation or range checks.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model;

import java.util.Date;

/**
 * Model for the Route details view.
 */
public class RouteDetailsModel {

    /**
     * Null until set, and callers may read that as no start time.
     */
    private Date startTime;
    private boolean timeDeviationAlert;
    /**
     * The buffers are boxed Long and Double, unlike the boolean flags, so they can be left unset
     * as null; callers must check for null before unboxing.
     */
    private Long timeBuffer;

    private boolean distanceDeviationAlert;
    private Double distanceBuffer;
    private boolean alertForSubordinatesDistanceDeviation;
    private boolean readOnly;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Long getTimeBuffer() {
        return timeBuffer;
    }

    public void setTimeBuffer(Long timeBuffer) {
        this.timeBuffer = timeBuffer;
    }

    public Double getDistanceBuffer() {
        return distanceBuffer;
    }

    public void setDistanceBuffer(Double distanceBuffer) {
        this.distanceBuffer = distanceBuffer;
    }

    public boolean isAlertForSubordinatesDistanceDeviation() {
        return alertForSubordinatesDistanceDeviation;
    }

    public void setAlertForSubordinatesDistanceDeviation(boolean alertForSubordinatesDistanceDeviation) {
        this.alertForSubordinatesDistanceDeviation = alertForSubordinatesDistanceDeviation;
    }

    public boolean isTimeDeviationAlert() {
        return timeDeviationAlert;
    }

    public void setTimeDeviationAlert(boolean timeDeviationAlert) {
        this.timeDeviationAlert = timeDeviationAlert;
    }

    public boolean isDistanceDeviationAlert() {
        return distanceDeviationAlert;
    }

    public void setDistanceDeviationAlert(boolean distanceDeviationAlert) {
        this.distanceDeviationAlert = distanceDeviationAlert;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
