/*
 * For each hour step, evaluates sin(lat)sin(dec) + cos(lat)cos(dec)cos(H) minus a threshold set by
 * the parallax, at the start, middle and end of the hour. Each call first advances the declination
 * and hour angle, which in turn advances right ascension. After each step, reassignStartValue must
 * be called so the next hour starts from this hour's end. signum then reports whether the value
 * changed sign within the hour.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters;

import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.DayTime;

public class Parallax extends MoonParameter {

    private static final double RADIANS_PER_DEGREE = 0.017453292519943295;

    private final Declination declination;
    private final HourAngle hourAngle;

    private final double latitude;
    private final double parallax;

    public Parallax(Declination declination, HourAngle hourAngle, double latitude, double parallax) {
        this.declination = declination;
        this.hourAngle = hourAngle;
        this.latitude = latitude;
        this.parallax = parallax;
    }

    @Override
    public void calculateForHour(int hour) {
        declination.calculateForHour(hour);
        hourAngle.calculateForHour(hour);

        // The start value is computed only on the first step; later steps reuse the previous end
        // copied in by reassignStartValue.
        if (hour <= 0) {
            startdayValue = calculateValueFor(DayTime.STARTDAY);
        }

        enddayValue = calculateValueFor(DayTime.ENDDAY);
        middayValue = calculateValueFor(DayTime.MIDDAY);

    }

    @Override
    public void reassignStartValue() {
        // Rolls this value forward first, then the parameters it depends on, so all of them agree
        // on the next hour's start.
        super.reassignStartValue();
        this.hourAngle.reassignStartValue();
        this.declination.reassignStartValue();
    }

    /**
     * Returns 0 when start and end share a sign, -1 from negative to positive, 1 from positive to
     * negative; e.g. start -0.02, end 0.01 gives compare(-1.0, 1.0) = -1.
     */
    public int signum() {
        return Double.compare(Math.signum(startdayValue), Math.signum(enddayValue));
    }

    private double calculateValueFor(DayTime dayTime) {
        // Latitude is in degrees, while declination and hour angle are used as radians directly.
        double latitudeSine = Math.sin(RADIANS_PER_DEGREE * latitude);
        double latitudeCosine = Math.cos(RADIANS_PER_DEGREE * latitude);
        // Depends only on the parallax, so it is the same for all three times of the day.
        double zenithAngle = Math.cos(RADIANS_PER_DEGREE * (90.567 - (41.685 / parallax)));

        double x = latitudeSine * Math.sin(declination.of(dayTime)) + latitudeCosine * Math.cos(declination.of(dayTime)) * Math.cos(
                hourAngle.of(dayTime));

        return x - zenithAngle;
    }
}
