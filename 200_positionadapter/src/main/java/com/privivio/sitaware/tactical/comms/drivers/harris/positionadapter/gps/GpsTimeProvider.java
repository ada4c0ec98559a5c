/*
 * Time source backed by the latest GPS fix. While the stored fix is valid and current, time and
 * accuracy come from that fix. Otherwise time falls back to system time and accuracy to
 * Long.MAX_VALUE. A lock guards the fix because the client sets it from its reader while callers
 * query it.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.gps;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a.a.a.GpsData;

public class GpsTimeProvider implements TimeProvider {

    private GpsData fix;

    private final Object lock = new Object();

    /**
     * Callers must hold lock.
     */
    private boolean hasFix() {
        return fix != null && fix.isValid() && fix.hasCurrentFix();
    }

    public void setFix(GpsData fix) {
        synchronized (lock) {
            this.fix = fix;
        }
    }

    @Override
    public long getTime() {
        synchronized (lock) {
            if (hasFix()) {
                return fix.getTimestamp();
            }
        }
        // The system time fallback needs no fix, so it is read after the lock is released.
        return SystemTimeProvider.getTime();
    }

    @Override
    public long getAccuracy() {
        synchronized (lock) {
            if (hasFix()) {
                return fix.getTimeAccuracy();
            }
            return Long.MAX_VALUE;
        }
    }

}
