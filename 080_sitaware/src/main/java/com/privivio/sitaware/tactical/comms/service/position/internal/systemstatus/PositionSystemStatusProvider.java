package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus;

import com.ibm.icu.util.ULocale;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.position.internal.PositionResourceManager;
import com.privivio.sitaware.tactical.comms.service.position.internal.PositionServiceImpl;
import com.privivio.sitaware.tactical.comms.service.position.util.PrecisePositionStatus;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Provides Position status information for the SystemStatusService.
 */
public class PositionSystemStatusProvider implements SystemStatusProvider2 {

    private static final PositionResourceManager RM = PositionResourceManager.getRM();
    private static final String PROVIDER_NAME_KEY = "SystemStatus.Provider.Position.ProviderName";
    private static final String GPS_STATUS_KEY = "SystemStatus.Provider.Position.Status.GPSStatus";
    private static final String SPEED_KEY = "SystemStatus.Provider.Position.Status.Speed";
    private static final String DIRECTION_KEY = "SystemStatus.Provider.Position.Status.Direction";
    private static final String PRECISION_KEY = "SystemStatus.Provider.Position.Status.Precision";
    private static final String SATELLITES_NUM_KEY = "SystemStatus.Provider.Position.Status.SatellitesNumber";
    private static final String SPEED_PATTERN_KEY = "SystemStatus.Provider.Position.Status.Speed.Pattern";
    private static final String PRECISION_PATTERN_KEY = "SystemStatus.Provider.Position.Status.Precision.Pattern";
    private static final String NOT_AVAILABLE_KEY = "SystemStatus.Provider.Position.NotAvailable";
    private static final String DERIVED_DATA_KEY = "SystemStatus.Provider.Position.DerivedData.Name";
    private static final String SUNRISE_KEY = "SystemStatus.Provider.Position.DerivedData.Sunrise";
    private static final String SUNSET_KEY = "SystemStatus.Provider.Position.DerivedData.Sunset";
    private static final String MOONRISE_KEY = "SystemStatus.Provider.Position.DerivedData.Moonrise";
    private static final String MOONSET_KEY = "SystemStatus.Provider.Position.DerivedData.Moonset";
    private static final String STATUS_KEY_PREFIX = "SystemStatus.Provider.Position.Status.";
    private static final String STATUS_DETAILS_KEY_PREFIX = "SystemStatus.Provider.Position.Status.Details.";
    private static final String STATUS_DETAILS_MANUAl_POSITION = STATUS_DETAILS_KEY_PREFIX + "MANUAL";
    private final PositionServiceImpl positionService;

    /**
     * The ninth entry repeats North because rounding heading/45 gives 8 for headings from 337.5 up
     * to just under 360. For example, 350 / 45 = 7.78, which rounds to 8 and must still read as
     * North.
     */
    private static final String[] compassDirections = {
        STATUS_KEY_PREFIX + "CompassDirection.North",
        STATUS_KEY_PREFIX + "CompassDirection.NorthEast",
        STATUS_KEY_PREFIX + "CompassDirection.East",
        STATUS_KEY_PREFIX + "CompassDirection.SouthEast",
        STATUS_KEY_PREFIX + "CompassDirection.South",
        STATUS_KEY_PREFIX + "CompassDirection.SouthWest",
        STATUS_KEY_PREFIX + "CompassDirection.West",
        STATUS_KEY_PREFIX + "CompassDirection.NorthWest",
        STATUS_KEY_PREFIX + "CompassDirection.North"
    };
    /**
     * Full turn in degrees. Headings are reduced modulo this before they are mapped to a compass
     * point.
     */
    private static final int MAX_HEADING_DEGREES = 360;
    /**
     * Width of each compass sector. 360 / 45 gives eight points, plus the repeated North at index
     * 8.
     */
    private static final int DIRECTION_CHANGE_DEGREES = 45;

    /**
     * Constructor.
     *
     * @param service {@code PositionService} that the system status is gathered from.
     */
    public PositionSystemStatusProvider(PositionServiceImpl service) {
        // Rejecting null here means every later call can use positionService without a null check.
        ArgumentValidation.assertNotNull("PositionService", service);
        this.positionService = service;
    }

    /**
     * Get the name of the provider in English.
     *
     * @return In English
     */
    @Override
    public String getDisplayName() {
        return getDisplayName(ULocale.ENGLISH.toLanguageTag());
    }

    /**
     * Get all the status items in English. You should call this method only if
     * you want the text in English. In other cases call {@link #getStatusItems(java.lang.String)
     * } instead.
     *
     * @return The position status items.
     */
    @Override
    public List<SystemStatusItem> getStatusItems() {
        return getStatusItems(ULocale.ENGLISH.toLanguageTag());
    }

    /**
     * Returns the status of the GPS device as infered from the position fix.
     *
     * @param position
     * @param locale Locale to use for status message text.
     *
     * @return Status of the GPS device.
     */
    private SystemStatusItem<String> getDeviceStatus(Position position, PositionStatus status, Locale locale) {
        // A null position and a null precision are treated the same way: both end up as UNKNOWN or
        // NO_CONNECTION, depending on status.
        final Float deviceAccuracy = position != null ? position.getPrecision() : null;
        final PrecisePositionStatus preciseStatus = getPreciseStatusFor(status, deviceAccuracy);
        // A manually set position overrides the status text and details shown, but the error flag
        // below is still taken from preciseStatus.
        final boolean isManuallySetPosition = position != null && position.isManual();
        final String statusString = statusAsString(preciseStatus, locale, isManuallySetPosition);

        SystemStatusItem<String> details = null;
        // Details are built only when the service reports a status; otherwise details stays null.
        if (status != null){
            String detailsString;
            if (isManuallySetPosition) {
                detailsString = RM.getString(STATUS_DETAILS_MANUAl_POSITION, locale);
            } else {
                detailsString = RM.getString(STATUS_DETAILS_KEY_PREFIX + preciseStatus.toString(), locale);
            }

            details = new SystemStatusItem<>(
                    detailsString,
                    SystemStatusItemType.STRING,
                    detailsString,
                    detailsString,
                    null, false);
        }

        // The item is flagged as an error for NO_CONNECTION, NO_FIX and TEMPORARY_LOSS, or when
        // the status text equals the localized not-available text.
        return new SystemStatusItem<>(
                RM.getString(GPS_STATUS_KEY, locale),
                SystemStatusItemType.GPS_STATUS,
                preciseStatus.toString(),
                statusString,
                details != null ? Collections.singletonList(details) : null,
                isErrorStatus(preciseStatus) || isNotAvailable(statusString, locale));
    }

    /**
     * Precision thresholds: a value above 10 maps to TEMPORARY_LOSS, above 5 to POOR, and anything
     * else to GOOD.
     */
    private static int PRECISE_TEMPORARY_LOSS_VALUE = 10;
    private static int PRECISE_POOR_VALUE = 5;

    /**
     * This method never returns null. A null status, or any status other than NO_FIX or
     * FIX_AVAILABLE, maps to NO_CONNECTION.
     */
    private static PrecisePositionStatus getPreciseStatusFor(PositionStatus status, Float deviceAccuracy) {
        if (status != null) {
            switch (status) {
                case NO_FIX:
                    return PrecisePositionStatus.NO_FIX;
                case FIX_AVAILABLE:
                    if (deviceAccuracy == null) {
                        return PrecisePositionStatus.UNKNOWN;
                    }
                    // The comparisons are strict, so exactly 10 maps to POOR and exactly 5 maps to
                    // GOOD. For example, 7.5 gives POOR and 12 gives TEMPORARY_LOSS.
                    if (deviceAccuracy > PRECISE_TEMPORARY_LOSS_VALUE) {
                        return PrecisePositionStatus.TEMPORARY_LOSS;
                    }
                    if (deviceAccuracy > PRECISE_POOR_VALUE) {
                        return PrecisePositionStatus.POOR;
                    }
                    return PrecisePositionStatus.GOOD;
            }
        }
        return PrecisePositionStatus.NO_CONNECTION;
    }

    /**
     * Gets a representation of the GPS status as a String value.
     *
     * @param status
     * @param locale
     * @param isManuallySetPosition
     * @return the status as a string.
     */
    private String statusAsString(PrecisePositionStatus status, Locale locale, boolean isManuallySetPosition) {
        // Manual wins over any fix state. The resource key is built from the prefix plus MANUAL.
        if (isManuallySetPosition) {
            return RM.getString(STATUS_KEY_PREFIX + "MANUAL", locale);
        } else if (status == null) {
            return RM.getString(NOT_AVAILABLE_KEY, locale);
        }
        // The resource key is the prefix plus the enum's toString(), so each PrecisePositionStatus
        // value needs a matching resource entry.
        return RM.getString(STATUS_KEY_PREFIX + status.toString(), locale);
    }

    /**
     * Returns the speed status item.
     *
     * @param position
     * @param locale Locale to use for status message text.
     *
     * @return Speed status item.
     */
    private SystemStatusItem<String> getSpeed(Position position, PositionStatus status, Locale locale) {
        Float speed = position != null ? position.getSpeed() : null;
        String speedString = speedAsString(speed, status, locale);
        SystemStatusItemType systemStatusItemType = SystemStatusItemType.SPEED;
        String speedDisplayName = RM.getString(SPEED_KEY, locale);
        return createNewSystemStatusItem(speedDisplayName, speedString, systemStatusItemType, locale);
    }

    /**
     * Gets a representation of the speed status as a string value.
     *
     * @param speed
     * @param positionStatus
     * @param locale
     * @return the speed as a string.
     */
    private String speedAsString(Float speed, PositionStatus positionStatus, Locale locale) {
        // Speed is shown only with a current fix. intValue() truncates rather than rounds, so 12.9
        // displays as 12.
        return speed != null && positionStatus == PositionStatus.FIX_AVAILABLE
                ? MessageFormat.format(RM.getString(SPEED_PATTERN_KEY, locale),
                        speed.intValue()) : RM.getString(NOT_AVAILABLE_KEY, locale);
    }

    /**
     * Returns the direction status item.
     *
     * @param position
     * @param locale Locale to use for status message text.
     *
     * @return Direction status item.
     */
    private SystemStatusItem<String> getDirection(Position position, PositionStatus status, Locale locale) {
        Float heading = position != null ? position.getHeading() : null;
        String headingString = directionAsString(heading, status, locale);
        return new SystemStatusItem<>(
                RM.getString(DIRECTION_KEY, locale),
                SystemStatusItemType.STRING,
                headingString,
                headingString,
                null, false);
    }

    /**
     * Returns sunrise, sunset, moonrise, moonset.
     *
     * @param position
     * @param locale Locale to use.
     *
     * @return derivedData
     */
    private SystemStatusItem<String> getDerivedData(Position position, Locale locale) {
        List<SystemStatusItem> derivedItemList = new ArrayList<>();

        // With no position, the derived-data item has a null value and an empty child list.
        if (position != null) {
            SystemStatusItems derivedDataItems = new SystemStatusItems(position, locale);
            // One Calendar is shared by all four lookups, so sun and moon times refer to the same
            // instant and date.
            Calendar now = Calendar.getInstance();
            derivedItemList.add(new SystemStatusItem<>(
                    RM.getString(SUNRISE_KEY, locale),
                    SystemStatusItemType.STRING,
                    derivedDataItems.getSunriseForDate(now),
                    derivedDataItems.getSunriseForDate(now),
                    null, false));
            derivedItemList.add(new SystemStatusItem<>(
                    RM.getString(SUNSET_KEY, locale),
                    SystemStatusItemType.STRING,
                    derivedDataItems.getSunsetForDate(now),
                    derivedDataItems.getSunsetForDate(now),
                    null, false));
            derivedItemList.add(new SystemStatusItem<>(
                    RM.getString(MOONRISE_KEY, locale),
                    SystemStatusItemType.STRING,
                    derivedDataItems.getMoonriseForDate(now),
                    derivedDataItems.getMoonriseForDate(now),
                    null, false));
            derivedItemList.add(new SystemStatusItem<>(
                    RM.getString(MOONSET_KEY, locale),
                    SystemStatusItemType.STRING,
                    derivedDataItems.getMoonsetForDate(now),
                    derivedDataItems.getMoonsetForDate(now),
                    null, false));
        }

        return new SystemStatusItem<>(
                RM.getString(DERIVED_DATA_KEY, locale),
                SystemStatusItemType.STRING,
                null,
                null,
                derivedItemList, false);
    }

    /**
     * Gets a representation of the heading as a compass direction String.
     *
     * @param heading
     * @param locale
     * @return the compass direction as a string.
     */
    private String directionAsString(Float heading, PositionStatus status, Locale locale) {
        // Without a fix, any heading still stored in the last position is ignored.
        if (heading == null || status != PositionStatus.FIX_AVAILABLE) {
            return RM.getString(NOT_AVAILABLE_KEY, locale);
        }
        // Java's % keeps the sign of the dividend, so -90 stays -90 and is shifted to 270 below.
        // 725 becomes 5.
        double normalizedHeadingDegrees = heading.floatValue() % MAX_HEADING_DEGREES;
        if (normalizedHeadingDegrees < 0) {
            normalizedHeadingDegrees += MAX_HEADING_DEGREES;
        }
        // The result is always in the range 0..8 because the normalized heading is in [0, 360).
        // For example, 200 / 45 = 4.44, which rounds to 4 (South).
        int arrayIndex = (int) Math.round(normalizedHeadingDegrees / DIRECTION_CHANGE_DEGREES);
        return RM.getString(compassDirections[arrayIndex], locale);
    }

    /**
     * Gets the status item for the precision.
     *
     * @param position
     * @param locale
     * @return the precision status item.
     */
    private SystemStatusItem<String> getPrecision(Position position, PositionStatus status, Locale locale) {
        // DOP comes from the service, while device accuracy comes from the position, so both are
        // read independently on each call.
        Float dop = positionService.getDOP();
        Float deviceAccuracy = position != null ? position.getDeviceAccuracy() : null;
        String precisionString = precisionAsString(dop, deviceAccuracy, status, locale);
        SystemStatusItemType type = SystemStatusItemType.DISTANCE;
        String displayName = RM.getString(PRECISION_KEY, locale);
        return createNewSystemStatusItem(displayName, precisionString, type, locale);
    }

    /**
     * Gets a representation of the precision as a string value.
     *
     * @param dop
     * @param deviceAccuracy
     * @param status
     * @param locale
     * @return the precision as a string.
     */
    private String precisionAsString(Float dop, Float deviceAccuracy, PositionStatus status, Locale locale) {
        // Precision is actually multiplication of accuracy and dop values. If one of them is absent,
        // there is no point of calculating precision.
        if (dop == null || dop == 0 || deviceAccuracy == null || deviceAccuracy == 0 || status != PositionStatus.FIX_AVAILABLE) {
            return RM.getString(NOT_AVAILABLE_KEY, locale);
        }
        // Displayed precision is the product of the two values, rounded half up. For example, DOP
        // 1.5 × accuracy 3.0 = 4.5, which displays as 5.
        int precision = Math.round(dop * deviceAccuracy);
        return MessageFormat.format(RM.getString(PRECISION_PATTERN_KEY, locale), precision);
    }

    /**
     * Get status item for number of connected satellites.
     *
     * @param position
     * @return the number of satellites status item.
     */
    private SystemStatusItem<String> getSatellitesNumber(Position position, PositionStatus status, Locale locale) {
        Integer numberOfSatellites = position != null ? position.getNumberOfSatellites() : null;
        String numberOfSatellitesString = numberOfSatellitesAsString(numberOfSatellites, status, locale);
        return new SystemStatusItem<>(
                RM.getString(SATELLITES_NUM_KEY, locale),
                SystemStatusItemType.STRING,
                numberOfSatellitesString,
                numberOfSatellitesString,
                null, false);
    }

    /**
     * Get the number of connected satellites as string.
     *
     * @param numOfSat Number of satellites.
     * @param locale Locale.
     * @return the number of satellites as a string.
     */
    private String numberOfSatellitesAsString(Integer numOfSat, PositionStatus status, Locale locale) {
        // The satellite count is shown as a plain number and only while a fix is available.
        return numOfSat != null && status == PositionStatus.FIX_AVAILABLE ? numOfSat.toString() : RM.getString(NOT_AVAILABLE_KEY, locale);
    }

    private boolean isErrorStatus(PrecisePositionStatus status) {
        // POOR and GOOD do not count as errors.
        return status == PrecisePositionStatus.NO_CONNECTION ||
               status == PrecisePositionStatus.NO_FIX ||
               status == PrecisePositionStatus.TEMPORARY_LOSS;
    }

    private boolean isNotAvailable(String statusString, Locale locale) {
        // Detection relies on string equality with the localized not-available text, so both sides
        // must be resolved with the same locale.
        return RM.getString(NOT_AVAILABLE_KEY, locale).equals(statusString);
    }

    @Override
    public String getDisplayName(String languageTag) {
        ULocale uLoc = ULocale.forLanguageTag(languageTag);
        // Only language, country and variant carry over from the tag. Any script subtag is dropped
        // before the resource lookup.
        Locale loc = new Locale(uLoc.getLanguage(), uLoc.getCountry(), uLoc.getVariant());
        return RM.getString(PROVIDER_NAME_KEY, loc);
    }

    /**
     *
     * @param key display name from resource
     * @param value the value as a string
     * @param systemStatusItemType as speed, distance etc
     * @param locale in use
     * @return SystemStatusItem
     */
    private SystemStatusItem<String> createNewSystemStatusItem(String key, String value, SystemStatusItemType systemStatusItemType, Locale locale) {
        // A not-available value is not a speed or distance, so its type is reduced to STRING.
        // Consumers then will not try to interpret it as a measurement.
        if(isNotAvailable(value, locale)) {
            systemStatusItemType = SystemStatusItemType.STRING;
        }
        return new SystemStatusItem<>(key, systemStatusItemType, value, value, null, false);
    }

    @Override
    public List<SystemStatusItem> getStatusItems(String languageTag) {
        ULocale uLoc = ULocale.forLanguageTag(languageTag);
        Locale loc = new Locale(uLoc.getLanguage(), uLoc.getCountry(), uLoc.getVariant());
        // Position and status are read in separate calls and then passed together to every item
        // builder.
        Position position = positionService.getPosition();
        PositionStatus status = positionService.getStatus();
        List<SystemStatusItem> extensionStatusItems = positionService.getStatusPageExtension(loc);
        ArrayList<SystemStatusItem> systemStatusItemsList = new ArrayList<>();
        // This order fixes the display order: GPS status, precision, satellites, direction, speed
        // and sun/moon data, followed by any extension items.
        systemStatusItemsList.add(getDeviceStatus(position, status, loc));
        systemStatusItemsList.add(getPrecision(position, status, loc));
        systemStatusItemsList.add(getSatellitesNumber(position, status, loc));
        systemStatusItemsList.add(getDirection(position, status, loc));
        systemStatusItemsList.add(getSpeed(position, status, loc));
        systemStatusItemsList.add(this.getDerivedData(position, loc)); // Moon and sun info.
        // A null extension list is skipped. A non-null list is appended in full after the built-in
        // items.
        if (extensionStatusItems != null) {
            systemStatusItemsList.addAll(extensionStatusItems);
        }
        return systemStatusItemsList;
    }
}
