package com.privivio.sitaware.bm.routeexecution.internal.util;

import static java.util.Arrays.asList;
import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

import com.privivio.sitaware.bm.application.api.toppanel.TopPanel;
import com.privivio.sitaware.bm.application.api.toppanel.TopPanelHolder;
import com.privivio.sitaware.bm.mainui.ControlsPanelElement;
import com.privivio.sitaware.bm.mainui.TopPanelElement;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.routeexecution.internal.ui.RouteExecutionAlert;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteItem;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.framework.utilityjse.sound.ClipPriority;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipLoader;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Id;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.Clip;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class for route execution.
 */
public class RouteExecutionUtil {

    private static final Logger logger = LoggerFactory.getLogger(RouteExecutionUtil.class);
    private static final ResourceManager RM = new ResourceManager(RouteExecutionUtil.class);
    private static final String NO_VALUE = RM.getString("RouteExecution.InfoLabel.NoValue.Label");
    private static final String ROUTE_DATE_FORMAT = "HH:mm";
    private static final String ETA_DIFFERENCE_FORMAT = "%+03d";
    private static final String DATE_FORMAT = "yyyyMMdd";
    private static final boolean DEV_LOG_ENABLED = true;

    private static Future<Clip> waypointSound;
    private static ApplicationSettingsComponent applicationSettingsComponent;

    static {
        // The clip is loaded once, asynchronously, when the class loads, through
        // RouteExecutionAlert's class loader. playSound hands the pending Future to the player.
        SoundClipLoader loader = new SoundClipLoader(RouteExecutionAlert.class.getClassLoader());
        waypointSound = loader.loadSoundClipAsync("waypoint.wav");
    }

    /**
     * Returns a RouteItem for every route symbol found in all plans.
     * Each RouteItem holds the symbol, the plan it belongs to and the layer it belongs to.
     *
     * @param plansComponent Component providing the plans and their layers.
     * @return List of all available routes.
     */
    public static List<RouteItem> getListOfAvailableRoutes(PlansComponent plansComponent) {
        List<RouteItem> result = new ArrayList<>();
        List<PlanV2> allPlans = plansComponent.getAllPlans();
        for (PlanV2 plan : allPlans) {
            List<PlanLayer> allPlanLayers = plansComponent.getLayersById(plan.getId());
            for (PlanLayer planLayer : allPlanLayers) {
                for (Symbol symbol : planLayer.getSymbols().getSymbol()) {
                    SymbolCode symbolCode = symbol.getSymbolCode();
                    // Every symbol must have a symbol code, or this throws NullPointerException.
                    if (SymbolCodeTypeHelper.isRoute(symbolCode.getSymbolCodeString())) {
                        result.add(new RouteItem(symbol, plan, planLayer));
                    }
                }
            }
        }
        return result;
    }

    public static boolean hasRoutes(PlansComponent plansComponent) {
        List<PlanV2> allPlans = plansComponent.getAllPlans();
        for (PlanV2 plan : allPlans) {
            List<PlanLayer> allPlanLayers = plansComponent.getLayersById(plan.getId());
            for (PlanLayer planLayer : allPlanLayers) {
                for (Symbol symbol : planLayer.getSymbols().getSymbol()) {
                    SymbolCode symbolCode = symbol.getSymbolCode();
                    if (SymbolCodeTypeHelper.isRoute(symbolCode.getSymbolCodeString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Symbol getSingleVisibleRoute(PlansComponent plansComponent) {
        // Only visible layers count here, unlike the plan-wide searches above.
        Symbol route = null;
        int visibleRoutes = 0;
        List<PlanLayer> layers = plansComponent.getVisibleLayers();
        for (PlanLayer layer : layers) {
            for (Symbol symbol : layer.getSymbols().getSymbol()) {
                SymbolCode symbolCode = symbol.getSymbolCode();
                if (SymbolCodeTypeHelper.isRoute(symbolCode.getSymbolCodeString())) {
                    visibleRoutes++;
                    if (visibleRoutes > 1) {
                        // More than one visible route gives null, the same result as none, so null
                        // means "no single route".
                        return null;
                    } else {
                        route = symbol;
                    }
                }
            }
        }
        return route;
    }

    /**
     * Check if two routes can be considered equal. Since this is a quite simple comparator it only compares the ids.
     *
     * @param firstRoute Route to be compared, can be null
     * @param secondRoute Route to be compared, can be null
     * @return Are the two routes equal
     */
    public static boolean routesEqual(Route firstRoute, Route secondRoute) {
        if (firstRoute == secondRoute) {
            return true;
        }
        if (firstRoute == null || secondRoute == null) {
            return false;
        }
        Id firstRouteId = firstRoute.getId();
        Id secondRouteId = secondRoute.getId();
        // Identical ids, including both null, count as equal. Otherwise the ids are compared by
        // their two long parts, not by equals.
        if (firstRouteId == secondRouteId) {
            return true;
        }
        if (firstRouteId == null || secondRouteId == null) {
            return false;
        }
        return firstRouteId.getFirstLong() == secondRouteId.getFirstLong() &&
                firstRouteId.getSecondLong() == secondRouteId.getSecondLong();
    }

    /**
     * Check if two routes can be considered equal. Since this is a quite simple comparator it only compares the ids.
     *
     * @param firstRoute Route to be compared, can be null
     * @param secondRoute Route to be compared, can be null
     * @return Are the two routes equal
     */
    public static boolean routesEqual(Symbol firstRoute, Route secondRoute) {
        // Unlike the Route overload, two routes whose ids are both null compare as not equal here.
        if (firstRoute == null && secondRoute == null) {
            return true;
        }
        if (firstRoute == null || secondRoute == null) {
            return false;
        }
        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id firstRouteId = firstRoute.getId();
        Id secondRouteId = secondRoute.getId();
        if (firstRouteId == null || secondRouteId == null) {
            return false;
        }
        return firstRouteId.getFirstLong() == secondRouteId.getFirstLong() &&
                firstRouteId.getSecondLong() == secondRouteId.getSecondLong();
    }

    /**
     * Registers info label as top panel element.
     *
     * @param infoLabel Info label to register.
     * @param statusBar Status bar. Used for calculation of label rendering offset.
     * @param bundleContext Bundle context for service registration.
     */
    public static void registerInfoLabel(TopPanel infoLabel, StatusBar statusBar, BundleContext bundleContext) {
        Properties properties = new Properties();
        properties.setProperty("name", "RouteExecutionInfoModePanel");
        int offsetY = statusBar.getOpaqueHeight();
        // The label is placed 10 pixels above the status bar's opaque height. Example: a height of
        // 40 gives an offset of 30.
        offsetY -= 10;
        TopPanelElement infoModePanelElement = new TopPanelElement(infoLabel, 1, 0, offsetY);
        // The same element is registered under two interfaces, and only the ControlsPanelElement
        // registration carries the name property.
        BMServiceUtil.registerService(bundleContext, ControlsPanelElement.class, infoModePanelElement, properties);
        BMServiceUtil.registerService(bundleContext, TopPanelHolder.class, infoModePanelElement);
    }

    /**
     * Calculates the time when the waypoint should be reached as ordered.
     * It is calculated by adding the arrival time of the waypoint in minutes to routeStartTime.
     *
     * @param routeStartTime
     * @param wayPoint Waypoint object
     * @return Date containing the timestamp of the time when this waypoint should be arrived at as ordered,
     * or null if the waypoint has no arrival time.
     */
    public static Date calculateWayPointOrderedTime(Date routeStartTime, Waypoint wayPoint) {

        Date result = null;
        Integer orderedTimeMinutes = wayPoint.getArrivalTime();
        if (orderedTimeMinutes != null) {
            Calendar calendar = SystemTimeProvider.getCalendar();
            calendar.clear();
            calendar.setTime(routeStartTime);
            // The arrival time is an offset in minutes from the route start. Example: start 10:00
            // with arrival 90 gives 11:30. routeStartTime must not be null.
            calendar.add(Calendar.MINUTE, orderedTimeMinutes);

            result = calendar.getTime();
        }
        return result;
    }

    /**
     * Validates that the route start time string is a valid "HH:mm" time other than "00:00".
     *
     * @param dateStringZulu
     * @return boolean indicating if the route start date string is valid
     */
    public static boolean isRouteStartDateStringValid(String dateStringZulu) {
        boolean result = false;

        // The length check rejects forms like "9:30" before parsing, and "00:00" is always
        // reported as invalid. A null argument throws NullPointerException.
        if ((dateStringZulu.length() == 5) && (!dateStringZulu.equals("00:00"))) {
            result = true;

            try { // For the case that the value is not valid e.g. 27:97
                DateFormat dateFormat = getSimpleDateFormat(ROUTE_DATE_FORMAT);
                // Non-lenient parsing rejects out-of-range fields such as 27:97 instead of rolling
                // them over into the next hour or day.
                dateFormat.setLenient(false);
                dateFormat.parse(dateStringZulu);
            } catch (ParseException ex) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Creates the route start date, which is represented by the time part of the passed routeStartDate
     * and the date part of the actual day. String format must be "HH:mm".
     *
     * If the current time of the day is in an interval (12:00-23:59) the selected date can be the route start date of
     * the next day. Likewise, if the time of the day is in an interval (00:00-11:59) then, the selected date can
     * be the route start date of the previous day.
     *
     * The method then selects from these two dates the one which is the closest to the current date.
     *
     * @param routeStartDate The route start time.
     * @return The selected route start date.
     */
    public static Date getRouteStartDate(String routeStartDate) {
        Calendar currentDate = SystemTimeProvider.getCalendar();
        // Throws IllegalArgumentException if the string does not parse as "HH:mm", so callers
        // should check it with isRouteStartDateStringValid first. Only the hour and minute of the
        // parsed value are used below.
        Calendar startDate = parseStartDate(routeStartDate);

        // Works on a copy so that currentDate stays the reference point for choosing the closest
        // candidate.
        Calendar possibleStartDateToday = (Calendar)currentDate.clone();
        possibleStartDateToday.set(HOUR_OF_DAY, startDate.get(HOUR_OF_DAY));
        possibleStartDateToday.set(MINUTE, startDate.get(MINUTE));
        possibleStartDateToday.set(SECOND, 0);

        Calendar possibleShiftedStartDate = (Calendar) possibleStartDateToday.clone();
        possibleStartDateToday.setTime(possibleStartDateToday.getTime());

        // The second candidate is tomorrow when the current hour is 12 or later, and yesterday
        // otherwise. Both candidates are then passed to DateUtil.getClosestDate with now as the
        // reference. Example: at 23:30 with start "00:15", today's 00:15 is 23h15m back but
        // tomorrow's is 45 minutes ahead. Example: at 01:00 with start "23:50", yesterday's 23:50
        // is 70 minutes back but today's is 22h50m ahead.
        possibleShiftedStartDate.add(DAY_OF_MONTH, currentDate.get(HOUR_OF_DAY) >= 12 ? 1 : -1);
        Date date = DateUtil.getClosestDate(currentDate.getTime(), asList(possibleShiftedStartDate.getTime(),
                possibleStartDateToday.getTime()));

        logInfoNicely("RouteExecutionUtil", "getRouteStartDate", date, "selected route start date =");
        return date;
    }

    /**
     * Format route date to readable String in format of ROUTE_DATE_FORMAT.
     *
     * @param date
     * @return Readable date String or NO_VALUE if date is null.
     */
    public static String formatRouteDate(Date date) {
        if (date == null) {
            return NO_VALUE;
        }
        logInfoNicely("RouteExecutionUtil", "formatRouteDate", date, "passed date =");
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat(ROUTE_DATE_FORMAT);
        String formattedDate = simpleDateFormat.format(date);
        logInfoNicely("RouteExecutionUtil", "formatRouteDate", formattedDate, "formatted date =");
        return formattedDate;
    }

    /**
     * Create simple date format based on selected time zone.
     *
     * @param dateFormat
     * @return SimpleDateFormat with selected time zone.
     */
    private static SimpleDateFormat getSimpleDateFormat(String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        // Until setApplicationSettings has been called the settings component is null, and
        // formatting falls back to UTC. The unit and bearing methods below dereference it without
        // a check, so they need it set first.
        if (applicationSettingsComponent != null
                && applicationSettingsComponent.getTimeZoneType() == TimeZoneType.LOCAL) {
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
        } else {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        return simpleDateFormat;
    }

    /**
     * Formatting shows difference in minutes between real and desired time if both are given.
     *
     * @param real The actual time of arrival.
     * @param desired The ordered time.
     * @return time as time difference between desired and real or formatted real time string
     */
    public static String formatEtaDiff(Date real, Date desired) {

        String postValue;
        // If either time is missing, falls back to the clock time of real, or to NO_VALUE when
        // real itself is null.
        if ((desired == null) || (real == null)) {
            postValue = formatRouteDate(real);
        } else {
            logInfoNicely("RouteExecutionUtil", "formatEtaDiff(Date, Date)", real, "passed real time =");
            logInfoNicely("RouteExecutionUtil", "formatEtaDiff(Date, Date)", desired, "passed desired time =");

            int diffInMinutes = calculateDateDiff(real, desired);
            logInfoNicely("RouteExecutionUtil", "formatEtaDiff(Date, Date)", diffInMinutes, "calculated difference in minutes =");

            // Always shows a sign and zero-pads to width 3 including the sign: 5 gives "+05", -3
            // gives "-03", 0 gives "+00", and 120 gives "+120".
            String formattedTime = String.format(ETA_DIFFERENCE_FORMAT, diffInMinutes);
            logInfoNicely("RouteExecutionUtil", "formatEtaDiff(Date, Date)", formattedTime, "formatted difference in minutes =");

            postValue = formattedTime;
        }

        return postValue;
    }

    /**
     * Calculates the difference of two dates in minutes.
     *
     * @param real First date to use in equation
     * @param desired Second date to use in equation
     * @return The difference in minutes between passed dates.
     */
    public static int calculateDateDiff(Date real, Date desired) {

        // A missing date counts as no difference rather than an error.
        if (desired == null || real == null) {
            return 0;
        }

        Calendar estimated = Calendar.getInstance();
        estimated.setTime(real);
        Calendar ordered = Calendar.getInstance();
        ordered.setTime(desired);

        // Computes desired minus real, so a positive value means the estimate is earlier than
        // ordered. toMinutes truncates toward zero: +90 seconds gives 1 and -90 seconds gives -1.
        return (int) TimeUnit.MILLISECONDS.toMinutes(ordered.getTimeInMillis() - estimated.getTimeInMillis());
    }

    public static boolean isPositionAvailable(PositionService positionService) {
        return positionService != null && PositionStatus.FIX_AVAILABLE.equals(positionService.getStatus());
    }

    /**
     * Checks if selected waypoint is simple.
     *
     * @param wayPoint The way point to query.
     * @return boolean describing the simple nature of waypoint.
     */
    public static boolean isSimpleWayPoint(GisWayPoint wayPoint) {
        Object isSimple = wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT);
        // Only a Boolean true counts as simple. A missing or non-Boolean property gives false.
        return isSimple instanceof Boolean && (Boolean)isSimple;
    }

    /**
     * Using the passed routeStartTime method sets time of the current date,
     * the resulting date is returned as Calendar. Time value of date is set according to the routeStartTime.
     *
     * The route start date usually does not contain the date value, so the current day is used instead.
     * The time value is parsed from the passed route start date string representing a time in hours and minutes (HH:mm).
     *
     * @param routeStartTime
     * @return the start date in Calendar format.
     */
    private static Calendar parseStartDate(String routeStartTime) {
        Calendar calendar = SystemTimeProvider.getCalendar();

        // Date part of the current day.
        SimpleDateFormat dateFormat = getSimpleDateFormat(DATE_FORMAT);
        String datePrefix = dateFormat.format(calendar.getTime());
        SimpleDateFormat simpleDateFormat = getSimpleDateFormat("yyyyMMdd" + ROUTE_DATE_FORMAT);

        Date date;
        try {
            date = simpleDateFormat.parse(datePrefix + routeStartTime);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Route start date string is not valid", e);
        }
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Formats distance to match selected UnitSystemType.
     * Distance is presented as value in selected distance unit type (e.g. "1000 m")
     * If distanceInMeters is null, value is returned as NO_VALUE.
     *
     * @param distanceInMeters
     * @return FormattedValue with value and unit values
     */
    public static FormattedValue formatDistance(Integer distanceInMeters) {
        // Kept when the distance is null or the formatted text contains no digits. In both cases
        // the unit is null.
        FormattedValue returnValue = new FormattedValue(NO_VALUE, null);

        if (distanceInMeters != null) {
            String distanceString = applicationSettingsComponent.getUnitSystem().getHelper().format(
                    distanceInMeters.doubleValue());

            DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
            // Takes the first number, with an optional fraction, using the default locale's
            // decimal separator escaped as a literal. Example: "1.5 km" with '.' as separator
            // splits into value "1.5" and unit "km".
            Matcher matcher = Pattern.compile("\\d+(\\" + dfs.getDecimalSeparator() + "\\d+)?").matcher(distanceString);
            if (matcher.find()) {
                String value = matcher.group();
                // Removes every occurrence of the number text, and the remainder is treated as the
                // unit.
                String unit = distanceString.replace(value, "").trim();
                returnValue = new FormattedValue(value, unit);
            }
        }

        return returnValue;
    }

    /**
     * Formats distance in meters to selected unit.
     * Distance is presented as value and unit in selected distance unit.
     *
     * @param distanceInMeters Distance in meters.
     * @return Distance and unit {@code "<value>"} {@code "<unit>"}
     */
    public static String distanceToString(double distanceInMeters) {
        return applicationSettingsComponent.getUnitSystem().getHelper().format(distanceInMeters);
    }

    public static UnitSystemType getCurrentUnitSystem() {
        return applicationSettingsComponent.getUnitSystem();
    }

    /**
     * Formats bearing to match selected BearingUnitType.
     * Bearing is presented as value and unit in selected bearing unit.
     *
     * @param bearingInDegrees
     * @return <value> <unit>
     */
    public static FormattedValue formatBearing(Integer bearingInDegrees) {
        if (bearingInDegrees == null) {
            return new FormattedValue(NO_VALUE, null);
        }

        // For mils the unit label comes from a different resource key than for degrees. Both
        // labels include the short name of the north type.
        if (BearingUnitType.MILS.equals(applicationSettingsComponent.getBearingUnit())) {
            return new FormattedValue(UnitConversionUtil.degreesToMilsString(bearingInDegrees.doubleValue()),
                    RM.format("RouteExecution.InfoLabel.Bearing.mils",
                            applicationSettingsComponent.getNorthType().getShortName()));
        }

        // Uses the default locale without grouping and rounded to whole degrees. Example: 45.0
        // gives "45".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(0);
        return new FormattedValue(numberFormat.format(bearingInDegrees.doubleValue()),
                RM.format("RouteExecution.InfoLabel.Bearing.degrees",
                        applicationSettingsComponent.getNorthType().getShortName()));
    }

    /**
     * Formats speed to match selected SpeedUnitType.
     * Speed is presented as value and unit in selected speed unit.
     *
     * @param averageSpeedInKmPerHour
     * @return <value> <unit>
     */
    public static String formatAverageSpeed(int averageSpeedInKmPerHour) {
        return applicationSettingsComponent.getSpeedUnit().getAssociatedUnit().format(averageSpeedInKmPerHour);
    }

    public static void playSound() {
        SoundClipPlayer.getInstance().play(waypointSound, ClipPriority.HIGH, false);
    }

    /**
     * Logs passed valueDescription and value with information nicely formatted for better readability.
     *
     * @param className The name of the class where the method is called
     * @param methodName The name of the method containing log call
     * @param value The value that should be logged
     * @param valueDescription The description of value
     */
    public static void logInfoNicely(String className, String methodName, Object value, String valueDescription) {
        if (DEV_LOG_ENABLED) {
            // Null values are logged as the text "NULL". All output goes to debug level.
            if (value == null) {value = "NULL";}

            StringBuilder sb = new StringBuilder();
            sb.append("\n#######  ROUTE_EXEC_LOG BEGIN  #########\n");
            sb.append(className).append(".").append(methodName).append("\n");
            sb.append(valueDescription).append(" [").append(value.toString()).append("]\n");
            sb.append(className).append(".").append(methodName).append("\n");
            sb.append("#######  ROUTE_EXEC_LOG END  #########\n\n");
            logger.debug(sb.toString());
        }
    }

    public static void setApplicationSettings(ApplicationSettingsComponent applicationSettingsComponent) {
        RouteExecutionUtil.applicationSettingsComponent = applicationSettingsComponent;
    }
}
