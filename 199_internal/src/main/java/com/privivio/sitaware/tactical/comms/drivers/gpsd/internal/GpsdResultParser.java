package com.privivio.sitaware.tactical.comms.drivers.gpsd.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import de.taimos.gpsd4java.backend.AbstractResultParser;
import de.taimos.gpsd4java.backend.ResultParser;
import de.taimos.gpsd4java.types.IGPSObject;
import de.taimos.gpsd4java.types.ParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decorator for the internal GpsD {@link ResultParser} that allows parsing epoch times as well as the standard
 * ISO 8601 time stamps.
 *
 * This decorator checks if the time string provided by the GPSD JSON object is an epoch time that is either:
 * --> Milliseconds since 1 January 1970
 * --> Seconds since 1 January 1970
 *
 * If the string is an epoch time the decorator converts this into as ISO-8601 time stamp and passes it on to the
 * internal result parser using the time key.
 */
public class GpsdResultParser extends AbstractResultParser {

    private static final int NO_DIGITS_IN_EPOCH_SECONDS = getNoDigitsInEpochSeconds();

    private final ResultParser internalParser;

    // Pattern used to check if the time string provided by GPSD is an epoch time in scientific notation (i.e. 1.4812057799E+9)
    private static final Pattern pattern = Pattern.compile("\\d\\.\\d+E(\\d)");

    private static int getNoDigitsInEpochSeconds() {
        long currentTime = SystemTimeProvider.getSystemTime() / 1000;
        return String.valueOf(currentTime).length();
    }

    public GpsdResultParser(ResultParser resultParser) {
        internalParser = resultParser;
    }

    public IGPSObject parse(JSONObject jsonObject) throws ParseException {

        try {
            String timeString = jsonObject.get("time").toString();
            Matcher m = pattern.matcher(timeString);

            if (!m.find()) {
                // The timeString is not using scientific notation and is therefore using the ISO 8601 time format
                // and can be parsed by the internal parser directly.
                return internalParser.parse(jsonObject);
            }

            // time string is not using the regular ISO-8601 time format, instead it is an epoch time as a Double
            // in scientific notation. First we check if the epoch time is given in milliseconds or seconds.
            // m.group(1) is the exponent, so the exponent + 1 is the number of digits before the decimal point.
            final int noDigits = Integer.parseInt(m.group(1)) + 1;
            double timeValue = Double.valueOf(timeString);

            if (noDigits == NO_DIGITS_IN_EPOCH_SECONDS) {
                // The time has been given in seconds since 1 January 1970 so we convert this into milliseconds to be on
                // the safe side when converting the timeValue to a Long
                timeValue *= 1000;
            }

            // Convert the time value to an ISO 8601 time string
            final Date date = new Date((long) timeValue);
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            jsonObject.put("time", formatter.format(date));
        } catch (JSONException e) {
            return internalParser.parse(jsonObject);
        }

        // This parser is only used to adapt the time string so the inner parser can parse the
        // adapted string to an ISO 8601 time string
        return internalParser.parse(jsonObject);

    }

}
