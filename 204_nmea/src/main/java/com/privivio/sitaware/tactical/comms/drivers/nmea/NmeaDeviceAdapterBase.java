/*
 * Keeps the latest fix of a position device built from NMEA 0183 text lines handed in one at a
 * time. consumeSentence trims each line and passes it to parse, which requires a leading dollar
 * sign, checks the optional XOR checksum, splits the body on commas and picks a factory by the
 * last three letters of the first field; only RMC has one. An RMC sentence then goes to update,
 * which replaces the position, speed, heading, fix time and the offset between the system clock
 * and the fix time. All of these sit in volatile fields read by the getters, and getTime and
 * getAccuracy derive corrected time from the stored offset.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmea;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.framework.utility.types.NMEAFieldList;
import com.privivio.sitaware.tactical.comms.service.position.adapter.BasePositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Position and time device adapter fed with NMEA 0183 sentences, one at a time, as a driver reads
 * them from its device. The recommended minimum sentence (RMC) of any talker gives the fix;
 * other sentences, and sentences whose checksum does not match, are ignored.
 */
public abstract class NmeaDeviceAdapterBase extends BasePositionDeviceAdapter implements TimeProvider {

    private static final Logger logger = LoggerFactory.getLogger(NmeaDeviceAdapterBase.class);

    /** The sentence types read, by the three letters after the talker id. */
    private static final Map<String, NMEA0183SentenceFactory> FACTORIES = Collections.singletonMap("RMC", RMCSentence.FACTORY);

    /**
     * One nautical mile is 1852 metres, so knots times 1.852 gives km/h: 22.4 knots becomes about
     * 41.48 km/h.
     */
    private static final float KNOTS_TO_KM_PER_HOUR = 1.852f;

    /**
     * Reported by getAccuracy once a fix has given a time offset; before that it reports
     * Long.MAX_VALUE.
     */
    private static final long TIME_ACCURACY = 1000;

    private final Float deviceAccuracy;

    /**
     * Changes only through setStatus, which update calls and subclasses can call.
     */
    private volatile DeviceStatus status = DeviceStatus.NO_CONNECTION_TO_DEVICE;

    private volatile DevicePosition position;

    // kilometer per hour
    private volatile Float speed;

    // degrees
    private volatile Float heading;

    /**
     * Stays at the last active fix when a void fix arrives, since update returns before touching
     * it.
     */
    private volatile Long timeOfLastFix;

    // The system time less the time of the last fix, null before the first fix
    private volatile Long timeDelta;

    protected NmeaDeviceAdapterBase() {
        this(null);
    }

    /**
     * @param deviceAccuracy the accuracy of the device, or null if unknown
     */
    protected NmeaDeviceAdapterBase(Float deviceAccuracy) {
        this.deviceAccuracy = deviceAccuracy;
    }

    /**
     * Reads one sentence, such as "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A".
     */
    public void consumeSentence(String sentence) {
        NMEA0183Sentence parsed;
        try {
            // Trimming first keeps line endings such as CR LF out of the checksum digits, where
            // parseInt would fail.
            parsed = parse(sentence.trim());
        } catch (RuntimeException e) {
            // Any runtime failure, such as non-hex checksum digits or a factory rejecting its
            // fields, drops only this sentence and leaves the stored fix as it was.
            logger.debug("Ignoring malformed NMEA sentence '{}'", sentence, e);
            return;
        }
        // Null from parse fails instanceof, so sentences parse ignores fall through here.
        if (parsed instanceof RMCSentence) {
            update((RMCSentence) parsed);
        }
    }

    /**
     * @return the sentence, or null when it is not one of the types read or its checksum is wrong
     */
    static NMEA0183Sentence parse(String sentence) {
        if (!sentence.startsWith("$")) {
            return null;
        }
        // The last asterisk is taken; with none at all the sentence is accepted without a checksum
        // check.
        int checksumIndex = sentence.lastIndexOf('*');
        String body = checksumIndex < 0 ? sentence.substring(1) : sentence.substring(1, checksumIndex);
        if (checksumIndex >= 0) {
            int checksum = 0;
            // XOR of every character between the dollar sign and the asterisk, as NMEA 0183
            // defines the checksum.
            for (char c : body.toCharArray()) {
                checksum ^= c;
            }
            // The digits are read as hex, so "*6A" gives 106; the same sentence ending "*6B" gives
            // 107 and is rejected. An empty or non-hex suffix throws NumberFormatException, caught
            // in consumeSentence.
            if (checksum != Integer.parseInt(sentence.substring(checksumIndex + 1), 16)) {
                return null;
            }
        }
        // Limit -1 keeps trailing empty fields, so a void RMC with blank fields still has its full
        // field count.
        String[] fields = body.split(",", -1);
        // Only the last three characters count, so GPRMC and GNRMC both map to RMC; a first field
        // shorter than three characters maps to nothing.
        NMEA0183SentenceFactory factory = fields[0].length() < 3 ? null
                : FACTORIES.get(fields[0].substring(fields[0].length() - 3));
        if (factory == null) {
            return null;
        }
        // The fields after the address field, copied into a new modifiable list.
        return factory.createSentence(new NMEAFieldList(new ArrayList<>(Arrays.asList(fields).subList(1, fields.length))));
    }

    private void update(RMCSentence rmc) {
        // A status other than ACTIVE sets NOFIX and keeps the previous position, speed, heading,
        // fix time and offset.
        if (rmc.getStatus() != RMCSentence.Status.ACTIVE) {
            setStatus(DeviceStatus.NOFIX);
            return;
        }
        // The anonymous position captures this fix's GeoPosition, so a DevicePosition already
        // handed out keeps its coordinates while later fixes build new ones.
        final GeoPosition geoPosition = rmc.getPosition();
        position = new DevicePosition() {
            @Override
            public double getLatitude() {
                return geoPosition.getLatitude();
            }

            @Override
            public double getLongitude() {
                return geoPosition.getLongitude();
            }

            @Override
            public Float getPrecision() {
                return null;
            }

            @Override
            public Integer getAltitude() {
                return null;
            }

            @Override
            public Float getDeviceAccuracy() {
                return deviceAccuracy;
            }
        };
        // A NaN from the sentence becomes null, meaning unknown; otherwise knots are converted to
        // km/h.
        speed = rmc.getSpeed().isNaN() ? null : rmc.getSpeed() * KNOTS_TO_KM_PER_HOUR;
        heading = rmc.getCourse().isNaN() ? null : rmc.getCourse();
        timeOfLastFix = rmc.getDateOfFix();
        // The system clock's lead over the fix time: a system time of 1,000,500 and a fix time of
        // 1,000,000 give 500.
        timeDelta = SystemTimeProvider.getSystemTime() - timeOfLastFix;
        // Status is written last, so a thread that reads FIXAVAILABLE from the volatile field also
        // sees the position, speed and time written before it.
        setStatus(DeviceStatus.FIXAVAILABLE);
    }

    protected void setStatus(DeviceStatus status) {
        this.status = status;
    }

    @Override
    public DeviceStatus getDeviceStatus() {
        return status;
    }

    @Override
    public DevicePosition getPosition() {
        return position;
    }

    /**
     * Speed and heading are reported as available even though their getters return null before the
     * first fix or after a NaN value.
     */
    @Override
    public boolean canProvideSpeed() {
        return true;
    }

    @Override
    public Float getSpeed() {
        return speed;
    }

    @Override
    public boolean canProvideHeading() {
        return true;
    }

    @Override
    public Float getHeading() {
        return heading;
    }

    @Override
    public boolean canProvideDOP() {
        return false;
    }

    @Override
    public Float getDOP() {
        return null;
    }

    @Override
    public boolean canProvideNumberOfSatellites() {
        return false;
    }

    @Override
    public Integer getNumberOfSatellites() {
        return null;
    }

    @Override
    public Long getTimeOfLastFix() {
        return timeOfLastFix;
    }

    @Override
    public long getTime() {
        // Read once into a local so the null check and the subtraction use the same value even if
        // update runs meanwhile; with an offset of 500 and a system time of 2,000,000 it returns
        // 1,999,500.
        Long delta = timeDelta;
        return delta == null ? SystemTimeProvider.getSystemTime() : SystemTimeProvider.getSystemTime() - delta;
    }

    @Override
    public long getAccuracy() {
        return timeDelta == null ? Long.MAX_VALUE : TIME_ACCURACY;
    }
}
