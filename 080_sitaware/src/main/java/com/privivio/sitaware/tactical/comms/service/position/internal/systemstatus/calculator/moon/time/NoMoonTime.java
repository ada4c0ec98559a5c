/*
 * Represents a moonrise or moonset that does not happen, returning the localized message for the
 * missing event.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.time;

import com.privivio.sitaware.tactical.comms.service.position.internal.PositionResourceManager;

import java.util.Locale;

public class NoMoonTime implements MoonTime {
    private final boolean risingMoon;
    private final Locale locale;
    /**
     * One shared resource manager is looked up when the class loads.
     */
    private static final PositionResourceManager RM = PositionResourceManager.getRM();

    public NoMoonTime(boolean risingMoon, Locale locale) {
        this.risingMoon = risingMoon;
        this.locale = locale;
    }

    @Override
    public String getTimeString() {
        // True picks the no-moonrise key, false the no-moonset key, both in the instance's locale.
        return risingMoon ? RM.getString("SystemStatus.Provider.Position.DerivedData.NoMoonrise", locale)
                : RM.getString("SystemStatus.Provider.Position.DerivedData.NoMoonset", locale);
    }
}
