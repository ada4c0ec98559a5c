/*
 * Evaluates trigonometric series for the Moon at one day offset from the epoch. Six angle helpers
 * each turn a linear function of the day count into radians in [0, 2π). The u, v and w series
 * combine those angles with sines and cosines, and the public getters turn the series into right
 * ascension, declination and parallax. Nothing is cached, so every call recomputes each angle.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon;

class MoonPosition {

    private final double julianTimeInDays;

    /**
     * @param julianTimeInDays Julian date relative to 1.5 January 2000
     */
    public MoonPosition(final double julianTimeInDays) {
        this.julianTimeInDays = julianTimeInDays;
    }

    /**
     * @return Right Ascension
     */
    public double getRightAscension() {
        // atan(s / √(1 − s²)) equals asin(s), so the added term lies in (−π/2, π/2). Its sum with
        // h(), which is in [0, 2π), can therefore fall outside one turn.
        final double s = w() / Math.sqrt(u() - v() * v());

        return h() + Math.atan(s / Math.sqrt(1 - s * s));
    }

    /**
     * @return Declination
     */
    public double getDeclination() {
        // The same asin form turns v / √u into an angle in radians within (−π/2, π/2).
        final double s = v() / Math.sqrt(u());

        return Math.atan(s / Math.sqrt(1 - s * s));
    }

    /**
     * @return parallax in arc minutes
     */
    public double getParallax() {
        // u stays within 1 ± 0.147, the sum of its cosine coefficients, so the result stays
        // between about 55.8 and 64.7.
        return 60.40974 * Math.sqrt(u());
    }

    private double v() {
        double result = 0.39558 * Math.sin(f() + n());
        result += 0.082 * Math.sin(f());
        result += 0.03257 * Math.sin(m() - f() - n());
        result += 0.01092 * Math.sin(m() + f() + n());
        result += 0.00666 * Math.sin(m() - f());
        result -= 0.00644 * Math.sin(m() + f() - 2 * d() + n());
        result -= 0.00331 * Math.sin(f() - 2 * d() + n());
        result -= 0.00304 * Math.sin(f() - 2 * d());
        result -= 0.0024 * Math.sin(m() - f() - 2 * d() - n());
        result += 0.00226 * Math.sin(m() + f());
        result -= 0.00108 * Math.sin(m() + f() - 2 * d());
        result -= 0.00079 * Math.sin(f() - n());
        result += 0.00078 * Math.sin(f() + 2 * d() + n());
        return result;
    }

    private double u() {
        double result = 1 - 0.10828 * Math.cos(m());
        result -= 0.0188 * Math.cos(m() - 2 * d());
        result -= 0.01479 * Math.cos(2 * d());
        result += 0.00181 * Math.cos(2 * m() - 2 * d());
        result -= 0.00147 * Math.cos(2 * m());
        result -= 0.00105 * Math.cos(2 * d() - g());
        result -= 0.00075 * Math.cos(m() - 2 * d() + g());
        return result;
    }

    private double w() {
        double result = 0.10478 * Math.sin(m());
        result -= 0.04105 * Math.sin(2 * f() + 2 * n());
        result -= 0.0213 * Math.sin(m() - 2 * d());
        result -= 0.01779 * Math.sin(2 * f() + n());
        result += 0.01774 * Math.sin(n());
        result += 0.00987 * Math.sin(2 * d());
        result -= 0.00338 * Math.sin(m() - 2 * f() - 2 * n());
        result -= 0.00309 * Math.sin(g());
        result -= 0.0019 * Math.sin(2 * f());
        result -= 0.00144 * Math.sin(m() + n());
        result -= 0.00144 * Math.sin(m() - 2 * f() - n());
        result -= 0.00113 * Math.sin(m() + 2 * f() + 2 * n());
        result -= 0.00094 * Math.sin(m() - 2 * d() + g());
        result -= 0.00092 * Math.sin(2 * m() - 2 * d());
        return result;
    }

    private double h() {
        double result = 0.606434 + 0.03660110129 * julianTimeInDays;// Moon's mean longitude corrected for parallax
        // Math.floor, unlike an int cast, keeps the fraction in [0, 1) for negative values too:
        // −1.2 becomes 0.8.
        result -= Math.floor(result); //get rid of integer part
        // At day 0 this gives 0.606434 × 2π ≈ 3.8103 radians.
        result *= 2 * Math.PI;
        return result;
    }

    private double m() {
        double result = 0.374897 + 0.03629164709 * julianTimeInDays;// Moon's mean anomaly
        result -= Math.floor(result); //get rid of integer part
        result *= 2 * Math.PI;
        return result;
    }

    private double f() {
        double result = 0.259091 + 0.0367481952 * julianTimeInDays;//Moon's argument of latitude,
        result -= Math.floor(result); //get rid of integer part
        result *= 2 * Math.PI;
        return result;
    }

    private double d() {
        double result = 0.827362 + 0.03386319198 * julianTimeInDays;//Moon's mean elongation
        result -= Math.floor(result); //get rid of integer part
        result *= 2 * Math.PI;
        return result;
    }

    private double n() {
        // The rate here is negative, so this angle falls as the day count grows; floor still wraps
        // it into [0, 1).
        double result = 0.347343 - 0.00014709391 * julianTimeInDays;//longitude of the node
        result -= Math.floor(result);//get rid of integer part
        result *= 2 * Math.PI;
        return result;
    }

    private double g() {
        double result = 0.993126 + 0.0027377785 * julianTimeInDays;
        result -= Math.floor(result);//get rid of integer part
        result *= 2 * Math.PI;
        return result;
    }

}
