package com.privivio.sitaware.tactical.comms.drivers.gpsd.internal;

import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdConfiguration;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.tactical.comms.service.position.adapter.BasePositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import de.taimos.gpsd4java.api.IObjectListener;
import de.taimos.gpsd4java.backend.GPSdEndpoint;
import de.taimos.gpsd4java.backend.ResultParser;
import de.taimos.gpsd4java.types.ATTObject;
import de.taimos.gpsd4java.types.DeviceObject;
import de.taimos.gpsd4java.types.DevicesObject;
import de.taimos.gpsd4java.types.ENMEAMode;
import de.taimos.gpsd4java.types.SKYObject;
import de.taimos.gpsd4java.types.TPVObject;
import de.taimos.gpsd4java.types.subframes.SUBFRAMEObject;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link PositionDeviceAdapter2 } that connects to a GPSD service instance listening on a specified IP/port address.
 */
public class GpsdAdapter extends BasePositionDeviceAdapter implements TimeProvider, IObjectListener, AutoCloseable {

    private static final double SECONDS_IN_AN_HOUR = 3600;

    private static final double METERS_ON_KM = 1000;

    private static final Float DEFAULT_PRECISION = 1.0f;

    private GPSdEndpoint gpsdClient;

    private static final Logger logger = LoggerFactory.getLogger(GpsdAdapter.class);

    private ScheduledFuture<?> connectTask;

    private final GpsdConfiguration configuration;

    private static final int RECONNECT_INTERVAL_SECONDS = 10;

    // The most recent time stamp (in milliseconds since midnight 1/1/1970)
    private Long timeOfLastFix;

    private Integer numberOfSatellites;

    private DevicePosition devicePosition;

    private DeviceStatus deviceStatus = DeviceStatus.NO_CONNECTION_TO_DEVICE;

    // kilometer per hour
    private Float speed;

    // degrees
    private Float heading;

    // The delta between time reported from GPSD and the clock on the system running this service.
    private long timeDelta;

    // DOP - either Dilution Of Precision or Desired Operational Precision
    private Float dop;

    private static final long TIME_ACCURACY = 1000;

    private static final int MS_ON_A_SECOND = 1000;

    // System time of the last message received from GPSD, 0 if none since the last reset
    private long lastMessageReceivedTimeStamp;

    private static final long MESSAGE_TIMEOUT_IN_MILLIS = 60000;

    private static final long LAST_FIX_TIMEOUT_IN_MILLIS = 20000;

    public GpsdAdapter(GpsdConfiguration configuration) {
        this.configuration = configuration;
        this.lastMessageReceivedTimeStamp = 0;
        startConnectionTask();
    }

    private void tryConnect(GpsdConfiguration configuration) {
        if (configuration.isRawMode()) {
            throw new IllegalStateException("configuration set to raw mode");
        }
        try {
            gpsdClient = new GPSdEndpoint(configuration.getGpsdHostAddress(),
                    configuration.getTcpPort(), new GpsdResultParser(new ResultParser()));
            gpsdClient.addListener(this);
            gpsdClient.start();
            gpsdClient.watch(true, true);
        } catch (IOException e) {
            logger.error("Failed creating GPSD connection.", e);
            deviceStatus = DeviceStatus.NO_CONNECTION_TO_DEVICE;
        } catch (JSONException e) {
            logger.error("Failed starting to watch GPS data.", e);
        }
    }

    private void disconnect() {
        if (connectTask != null) {
            connectTask.cancel(true);
        }
        if (gpsdClient != null) {
            gpsdClient.stop();
        }
        gpsdClient = null;
    }

    /**
     * Starts background task that tries to connect to GPSD service.
     */
    private void startConnectionTask() {
        connectTask = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(() -> {
            try {
                if (timedOut()) {
                    // If service has not received messages from GPSD for more than 1 min. dispose GPSD client
                    // and try to reconnect.
                    resetClient();
                    // try to connect to Gpsd Service
                    tryConnect(configuration);
                }
            } catch (Throwable e) {
                logger.error("Error while trying to connect to gpsd.", e);
            }
        }, 0, RECONNECT_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * @return True if the gpsd localClient has not received a message from GPSD in the last 1 minute (60.0 seconds)
     */
    private boolean timedOut() {
        return (SystemTimeProvider.getSystemTime() - lastMessageReceivedTimeStamp) > MESSAGE_TIMEOUT_IN_MILLIS;
    }

    /**
     * Reset (remove listener) of gpsd localClient and reset the time stamp for when the last message was received.
     */
    private void resetClient() {
        if (gpsdClient != null) {
            // Remove listener
            gpsdClient.removeListener(this);
            gpsdClient.stop();
            // Reset gpsd localClient
            gpsdClient = null;
        }
        lastMessageReceivedTimeStamp = 0;

    }

    @Override
    public DeviceStatus getDeviceStatus() {
        if (timeOfLastFix != null && (getTime() - timeOfLastFix) > LAST_FIX_TIMEOUT_IN_MILLIS) {
            logger.debug("Returning '{}' because time of last fix is too old or null. time of last "
                            + "fix is '{}', getTime() is '{}'.", DeviceStatus.NOFIX, timeOfLastFix, getTime());
            return DeviceStatus.NOFIX;
        }

        return deviceStatus;
    }

    @Override
    public DevicePosition getPosition() {
        return devicePosition;
    }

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
        return true;
    }

    @Override
    public Float getDOP() {
        return dop;
    }

    @Override
    public boolean canProvideNumberOfSatellites() {
        return true;
    }

    @Override
    public Integer getNumberOfSatellites() {
        return numberOfSatellites;
    }

    @Override
    public Long getTimeOfLastFix() {
        return timeOfLastFix;
    }

    @Override
    public long getTime() {
        return SystemTimeProvider.getSystemTime() - timeDelta;
    }

    @Override
    public long getAccuracy() {
        return TIME_ACCURACY;
    }

    @Override
    public void close() {
        disconnect();
    }

    @Override
    public void handleTPV(final TPVObject tpv) {
        try {
            setLastMessageReceivedTimestamp();
            deviceStatus = createDeviceStatus(tpv.getMode());
            if (tpv.getMode() == ENMEAMode.NoFix || tpv.getMode() == ENMEAMode.NotSeen) {
                logger.info("The TPV object mode is not supported for updating status and position ignoring this TPV. " +
                        "mode is '{}'.", tpv.getMode());
                return;
            }

            // If we do not get a time stamp from GPSD we ignore this TPV-message
            final double timestamp = tpv.getTimestamp();
            if (Double.isNaN(timestamp)) {
                return;
            }

            // Time stamps provided by GPSD are in seconds. Convert them into milliseconds as a Long value here.
            timeOfLastFix = (long) (timestamp * MS_ON_A_SECOND);
            timeDelta = SystemTimeProvider.getSystemTime() - timeOfLastFix;

            // GPSD reports speed in m/s, convert it to km/h
            speed = convertMeterPSecondToKmPHour(tpv.getSpeed());

            heading = (float) tpv.getCourse();

            Float precision;
            // Check if latitude and longitude error is reported by the GPS
            if (Double.isNaN(tpv.getLatitudeError()) && Double.isNaN(tpv.getLongitudeError())) {
                // Error has not been reported, coordinates are perfect (1:1)
                precision = DEFAULT_PRECISION;
                dop = precision / configuration.getDeviceAccuracy();
            } else {
                // If error is reported then use the highest value of the latitude/longitude error
                precision = (float) (Double.isNaN(tpv.getLatitudeError()) ? tpv.getLongitudeError()
                        : Double.isNaN(tpv.getLongitudeError()) ? tpv.getLatitudeError()
                        : Math.max(tpv.getLatitudeError(), tpv.getLongitudeError()))
                        / configuration.getDeviceAccuracy();
                dop = precision;
            }

            devicePosition = new DevicePosition() {

                @Override
                public double getLatitude() {
                    return tpv.getLatitude();
                }

                @Override
                public double getLongitude() {
                    return tpv.getLongitude();
                }

                @Override
                public Float getPrecision() {
                    return precision;
                }

                @Override
                public Integer getAltitude() {
                    if (Double.isNaN(tpv.getAltitude())) {
                        return null;
                    }
                    return (int) UnitConversionUtil.metersToFeet(tpv.getAltitude());
                }

                @Override
                public Float getDeviceAccuracy() {
                    return configuration.getDeviceAccuracy();
                }
            };
        } catch (Throwable e) {
            logger.error("Error while handling TPV", e);
        }
    }

    private DeviceStatus createDeviceStatus(ENMEAMode mode) {
        switch (mode) {
            case TwoDimensional:
            case ThreeDimensional:
                return DeviceStatus.FIXAVAILABLE;
            default:
                // Any other mode (NoFix, NotSeen) means no fix
                return DeviceStatus.NOFIX;
        }
    }

    private Float convertMeterPSecondToKmPHour(final double speedInMetersPSecond) {
        return (float) (speedInMetersPSecond * SECONDS_IN_AN_HOUR / METERS_ON_KM);
    }

    @Override
    public void handleSKY(SKYObject sky) {
        try {
            setLastMessageReceivedTimestamp();
            dop = convertToDop(sky);
            numberOfSatellites = sky.getSatellites().size();
        } catch (Throwable e) {
            logger.error("Error while handling SKY object", e);
        }
    }

    private Float convertToDop(SKYObject sky) {
        // select the DOP that is the least precise/highest number
        return (float) Math.max(sky.getLongitudeDOP(), sky.getLatitudeDOP());
    }

    @Override
    public void handleATT(ATTObject att) {
        setLastMessageReceivedTimestamp();
        logger.debug("handleATT: {}", att);
    }

    @Override
    public void handleSUBFRAME(SUBFRAMEObject subframe) {
        setLastMessageReceivedTimestamp();
        logger.debug("SUBFRAMEObject: {}", subframe);
    }

    @Override
    public void handleDevices(DevicesObject devices) {
        setLastMessageReceivedTimestamp();
        logger.debug("handleDevices: {}", devices);
    }

    @Override
    public void handleDevice(DeviceObject device) {
        setLastMessageReceivedTimestamp();
        logger.debug("handleDevice: {}", device);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GpsdAdapter{");
        sb.append("deviceStatus=").append(deviceStatus);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public List<SystemStatusItem> getStatusPageExtension(Locale locale) {
        return Collections.emptyList();
    }

    private void setLastMessageReceivedTimestamp() {
        this.lastMessageReceivedTimeStamp = SystemTimeProvider.getSystemTime();
    }
}
