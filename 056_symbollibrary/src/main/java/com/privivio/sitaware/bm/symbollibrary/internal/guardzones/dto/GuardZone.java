/*
 * Holds one guard zone's map shape, display name, active flag and optional effective-from/to
 * times, plus a volatile flag that is true during an alert delay period. startTimeDelayCountdown
 * sets that flag at once and schedules a one-shot daemon Timer that clears it 30 seconds later.
 * Each call creates its own timer.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.dto;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.Timer;
import java.util.TimerTask;

import javax.xml.datatype.XMLGregorianCalendar;

public class GuardZone {
    /**
     * Alert delay in milliseconds: 30 * 1000 = 30,000 ms, the delay passed to Timer.schedule.
     */
    private static final long DELAY_30S_PERIOD = 30 * 1000L;

    private ShapeModelObject guardZoneShapeModelObject;
    private String guardZoneName;
    private boolean active;
    private XMLGregorianCalendar effectiveFrom;
    private XMLGregorianCalendar effectiveTo;

    /**
     * Volatile because the timer thread clears it while other threads read it through
     * isTimePeriodActive.
     */
    private volatile boolean isTimePeriodActive;

    public GuardZone() {
    }

    public GuardZone(ShapeModelObject guardZoneShapeModelObject) {
        this.guardZoneShapeModelObject = guardZoneShapeModelObject;
    }

    public void setShapeModelObject(ShapeModelObject guardZoneShapeModelObject) {
        this.guardZoneShapeModelObject = guardZoneShapeModelObject;
    }

    public ShapeModelObject getShapeModelObject() {
        return guardZoneShapeModelObject;
    }

    public void setName(String guardZoneName) {
        this.guardZoneName = guardZoneName;
    }

    public String getName() {
        return guardZoneName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEffectiveFrom(XMLGregorianCalendar effectiveFrom) {
        this.effectiveFrom = effectiveFrom;
    }

    public XMLGregorianCalendar getEffectiveFrom() {
        return effectiveFrom;
    }

    public void setEffectiveTo(XMLGregorianCalendar effectiveTo) {
        this.effectiveTo = effectiveTo;
    }

    public XMLGregorianCalendar getEffectiveTo() {
        return effectiveTo;
    }

    public boolean isTimePeriodActive() {
        return isTimePeriodActive;
    }

    public void startTimeDelayCountdown() {
        isTimePeriodActive = true;
        // Passing true makes the timer thread a daemon, so a pending countdown does not keep the
        // JVM running.
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isTimePeriodActive = false;
                // The timer runs only this one task, so cancelling it here ends its thread.
                timer.cancel();
            }
        }, DELAY_30S_PERIOD);
    }
}
