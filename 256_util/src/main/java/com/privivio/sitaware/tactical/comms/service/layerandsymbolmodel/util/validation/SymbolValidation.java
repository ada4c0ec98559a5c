package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.validation;

import com.privivio.sitaware.bm.dataextensions.internalapi.DataExtensionValidator;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Address;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Alias;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DataExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeCache;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Symbol validation constants and validation helpers.
 */
class SymbolValidation {

    public static int ADDRESS_CALL_SIGN_MAX_CHARACTERS = 50;
    public static int ALIAS_NAME_MAX_CHARACTERS = 50;
    public static int SYMBOL_NAME_MAX_CHARACTERS = 100;
    public static int SYMBOL_ID_MAX_CHARACTERS = 100;
    public static int STAFF_COMMENT_MAX_LENGTH = 20;
    public static int COMMENT_MAX_LENGTH = 2000;
    private static final int REPORTING_ORGANIZATION_MAX_LENGTH = 64;
    public static int ABBREVIATED_NAME_MAX_CHARACTERS = 100;
    public static int CUSTOM_DATA_KEY_MAX_LENGTH = 100;
    public static int CUSTOM_DATA_VALUE_MAX_LENGTH = 4000;
    /**
     * Range limits for numeric properties. Each is used as an inclusive bound by checkInRange or
     * checkInRangeInclusive.
     */
    public static double MIN_ALTITUDE = -999999999.999;
    public static double MAX_ALTITUDE = 999999999.999;
    public static int MIN_SPEED = 0;
    public static double MAX_SPEED = 9999.9999;
    public static int MIN_DIRECTION = 0;
    public static double MAX_DIRECTION = 359.9999;
    public static int MIN_LONGITUDE = -180;
    public static int MAX_LONGITUDE = 180;
    public static double MIN_PRECIPITATION = 0.0;
    public static double MAX_PRECIPITATION = 999.9;
    public static double MIN_VISIBILITY = 0.0;
    public static double MAX_VISIBILITY = 999999999.9;
    public static int MIN_PROBABILITY = 0;
    public static int MAX_PROBABILITY = 1;
    public static int MIN_LATITUDE = -90;
    public static int MAX_LATITUDE = 90;
    public static double TEMPERATURE_MAX = 9999.9;
    public static double TEMPERATURE_MIN = -273.15;
    public static double PRESSURE_MIN = 0.0;
    public static double PRESSURE_MAX = 9999.9;

    /**
     * Validate a string for non null, empty, and max length.
     * <p>
     * @param valueToCheck   The string to check.
     * @param maxLength      Maximum length of the string.
     * @param emptyAllowed   Flag to check if an empty string is allowed.
     * @param propertyName   Property name for the error message.
     * <p>
     * @throws IllegalArgumentException if the conditions above are not validated.
     */
    static void validateString(String valueToCheck, int maxLength, boolean emptyAllowed,
        String propertyName) throws IllegalArgumentException {

        // Order matters here. The optional case returns before any length is read, so null and ""
        // pass. In the required case the null check must come before length() or a null would
        // throw NullPointerException instead of the intended message.
        if (emptyAllowed && (valueToCheck == null || valueToCheck.length() == 0)) {
            return;
        }

        if (!emptyAllowed && valueToCheck == null) {
            throw new IllegalArgumentException(propertyName + " may not be null.");
        }

        if (!emptyAllowed && valueToCheck.length() == 0) {
            throw new IllegalArgumentException(propertyName + " may not be empty.");
        }

        // Counts UTF-16 chars as returned by String.length(), and the limit is inclusive. With
        // maxLength 20, a 20-char string passes and a 21-char string throws.
        if ((valueToCheck.length() > maxLength)) {
            throw new IllegalArgumentException(propertyName + " may not be longer than " + maxLength);
        }
    }

    /**
     * Validate the symbol name.
     * <p>
     * May not be longer than 100 characters.
     * <p>
     * @param symbolName The symbol name to check.
     * <p>
     * @throws IllegalArgumentException if the name is too long.
     */
    public static void validateSymbolName(String symbolName) {
        // Optional, so null or empty is accepted. Shares the 100-char limit with occupant names.
        validateString(symbolName, SYMBOL_NAME_MAX_CHARACTERS, true, "Symbol name");
    }

    /**
     * Validate symbol id.
     * <p>
     * @param symbolId
     * <p>
     * @throws IllegalArgumentException
     */
    public static void validateSymbolId(String symbolId) {
        // The id is the one required string here. Null or empty throws, and at most 100 chars are
        // allowed.
        validateString(symbolId, SYMBOL_ID_MAX_CHARACTERS, false, "Symbol id");
    }

    /**
     * Validate given occupant name.
     * <p>
     * @param occupantName
     * <p>
     * @throws IllegalArgumentException if occupant name is too long.
     */
    public static void validateOccupantName(String occupantName) {
        validateString(occupantName, SYMBOL_NAME_MAX_CHARACTERS, true, "Occupant name");
    }

    /**
     * Validate given abbreviated name.
     * <p>
     * Abbreviated name may only be up to 100 chars.
     * <p>
     * @param abbreviatedName
     * <p>
     * @throws IllegalArgumentException
     */
    public static void validateAbbreviatedName(String abbreviatedName) {
        validateString(abbreviatedName, ABBREVIATED_NAME_MAX_CHARACTERS, true, "Abbreviated name");
    }

    /**
     * Validate if probability is acceptable.
     * <p>
     * Probability may only be in range 0...1
     * <p>
     * @param probability
     * <p>
     * @throws IllegalArgumentException if probability is not acceptable.
     */
    public static void validateProbability(Double probability) {
        // MIN_PROBABILITY and MAX_PROBABILITY are ints but are widened to double here, so the
        // accepted range is 0.0 to 1.0 inclusive, not just the two integers.
        checkInRange(probability, MIN_PROBABILITY, MAX_PROBABILITY, "Probability");
    }

    /**
     * Validate pressure quantity as mmHg
     * <p>
     * @param pressureQuantity
     * <p>
     * @throws IllegalArgumentException if pressure quantity not acceptable.
     */
    public static void validatePressureQuantity(Double pressureQuantity) {
        checkInRange(pressureQuantity, PRESSURE_MIN, PRESSURE_MAX, "Pressure quantity");
    }

    /**
     * Validate precipitation rate.
     * <p>
     * @param precipitationRate
     * <p>
     * @throws IllegalArgumentException if precipitation rate not acceptable.
     */
    public static void validatePrecipitationRate(Double precipitationRate) {
        checkInRange(precipitationRate, MIN_PRECIPITATION, MAX_PRECIPITATION, "Precipitation Rate");
    }

    /**
     * Validate visibility range.
     * <p>
     * @param range
     * <p>
     * @throws IllegalArgumentException if visibility range not acceptable.
     */
    public static void validateVisibilityRange(Double range) {
        checkInRange(range, MIN_VISIBILITY, MAX_VISIBILITY, "Visibility range");
    }

    /**
     * Validate temperature values against min and max values  between -273.15 to 9999.9
     * <p>
     * @param temperature
     * <p>
     * @throws IllegalArgumentException if temperature not acceptable.
     */
    public static void validateTemperature(Double temperature) {
        checkInRange(temperature, TEMPERATURE_MIN, TEMPERATURE_MAX, "Temperature");
    }

    /**
     * Validate given comment.
     * <p>
     * Comment may only be up to 2000 chars.
     * <p>
     * @param comment comment to validate.
     * <p>
     * @throws IllegalArgumentException if comment is not accepted.
     */
    public static void validateComment(String comment) {
        validateString(comment, COMMENT_MAX_LENGTH, true, "Comment");
    }

    /**
     * Validate given reporting organisation
     * <p>
     * @param reportingOrganisation
     * <p>
     * @throws IllegalArgumentException
     */
    public static void validateReportingOrganization(String reportingOrganisation) {
        // Optional, so null or empty is accepted. The limit of 64 chars is the class's only final
        // constant.
        validateString(reportingOrganisation, REPORTING_ORGANIZATION_MAX_LENGTH, true, "Reporting Organisation");
    }

    /**
     * Validate staff comment.
     * <p>
     * Staff comment may only be up to 20 chars.
     * <p>
     * @param staffComment comment to validate.
     * <p>
     * @throws IllegalArgumentException if comment is not accepted.
     */
    public static void validateStaffComment(String staffComment) {
        validateString(staffComment, STAFF_COMMENT_MAX_LENGTH, true, "Staff comment");
    }

    /**
     * Validate symbols report. Validate it's comment and reporting organisation.
     * <p>
     * @param symbol symbol.
     *               <p>
     * @throws IllegalArgumentException if report is not accepted.
     */
    public static void validateReport(Symbol symbol) {
        // The report itself is mandatory, and so is its reported time. Its comment and reporting
        // organisation may be null or empty and are only length-checked.
        if (symbol.getReport() != null) {
            Report tmpReport = symbol.getReport();
            validateComment(tmpReport.getComment());
            validateReportingOrganization(tmpReport.getReportingOrganisation());
            validateReported(tmpReport.getReported());
        } else {
            throw new IllegalArgumentException("Report is mandatory");
        }
    }

    private static void validateReported(XMLGregorianCalendar reported) {
        if (reported == null) {
            throw new IllegalArgumentException("Reported is mandatory in Report");
        }
    }

    /**
     * Validate latitude.
     * <p>
     * Latitude may only be in range -90...90
     * <p>
     * @param latitude
     * <p>
     * @throws IllegalArgumentException if latitude is not acceptable
     */
    public static void validateLatitude(double latitude) {
        // Unlike checkInRange(Double...), this takes a primitive, so there is no null skip. Both
        // poles, -90 and 90, are accepted.
        checkInRangeInclusive(latitude, MIN_LATITUDE, MAX_LATITUDE, "Latitude");
    }

    /**
     * Validate longitude.
     * <p>
     * @param longitude
     * <p>
     * @throws IllegalArgumentException if longitude is not acceptable
     */
    public static void validateLongitude(double longitude) {
        // Both -180 and 180 are accepted, so the same meridian can be expressed two ways.
        checkInRangeInclusive(longitude, MIN_LONGITUDE, MAX_LONGITUDE, "Longitude");
    }

    /**
     * Validate direction
     * <p>
     * 360 degree field.
     * <p>
     * @param direction
     * @param propertyName
     */
    public static void validateDirection(Double direction, String propertyName) {
        // The upper bound is 359.9999, so 360 is rejected and must be given as 0. A null direction
        // passes.
        checkInRange(direction, MIN_DIRECTION, MAX_DIRECTION, propertyName);
    }

    /**
     * Validate that the start date is before end date
     * <p>
     * @param startDate
     * @param endDate
     * @param propertyName
     */
    public static void validateStartDateBeforeEndDate(Calendar startDate, Calendar endDate, String propertyName) {
        // Strictly before, so equal start and end dates are rejected. Calendar.before returns
        // false for a null end date, so that also ends in this IllegalArgumentException. A null
        // start date fails with a NullPointerException instead.
        if (!startDate.before(endDate)) {
            throw new IllegalArgumentException(propertyName + " start date must be before end data");
        }

    }

    /**
     * Validate that a symbol code is compatible with a location type.
     * <p>
     * @param symbolCode the symbol code.
     * @param locationType the location type.
     * <p>
     * @throws IllegalArgumentException if symbol code and location type is not compatible.
     */
    public static void validateSymbolCodeCompatibleWithLocationType(SymbolCode symbolCode,
        LocationTypeEnum locationType) {

        LocationTypeEnum foundLocationType = SymbolCodeCache.getInstance().getLocationType(symbolCode);

        // Enum identity comparison, so any mismatch, including null on either side, throws. The
        // message prints both values, which may show "null".
        if (foundLocationType != locationType) {
            throw new IllegalArgumentException(
                    "Symbol code and location type are not compatible. Symbol code requires "
                    + foundLocationType
                    + " but " + locationType + " was specified.");
        }
    }

    /**
     * Validate wind speed.
     * <p>
     * Wind speed may only be in range 0..9999.9999
     * <p>
     * @param windSpeed
     * <p>
     * @throws IllegalArgumentException if wind speed is not acceptable
     */
    public static void validateWindSpeed(Double windSpeed) {
        checkInRange(windSpeed, MIN_SPEED, MAX_SPEED, "Wind speed");
    }

    /**
     * Validate altitude
     * <p>
     * Altitude may only be in range -999999999.999...999999999.999
     * <p>
     * @param altitude
     * <p>
     * @throws IllegalArgumentException if altitude is not acceptable
     */
    public static void validateAltitude(double altitude, String property) {
        // Boxing selects the Double overload of checkInRange. The primitive argument can never be
        // null, so an altitude is always range-checked.
        checkInRange(Double.valueOf(altitude), MIN_ALTITUDE, MAX_ALTITUDE, property);
    }

    /**
     * Validate symbol code for tactical graphics.
     * <p>
     * @param symbolCode Code for tactical graphics.
     * <p>
     * @throws IllegalArgumentException if symbol code is unacceptable.
     */
    public static void validateTacticalGraphicsSymbolCode(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isTacticalGraphics(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be tactical graphic: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate symbol code for units.
     * <p>
     * @param unitSymbolCode Code for unit.
     * <p>
     * @throws IllegalArgumentException if symbol code is unacceptable.
     */
    public static void validateUnitSymbolCode(SymbolCode unitSymbolCode) {
        if (SymbolCodeHelper.isUnit(unitSymbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be unit: " + unitSymbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate symbol code for StaticSymbol
     * <p>
     * @param installationSymbolCode Code for StaticSymbol.
     * <p>
     * @throws IllegalArgumentException if symbol code is unacceptable.
     */
    public static void validateInstallationSymbolCode(SymbolCode installationSymbolCode) {
        // Prison codes are accepted here as well as installation codes. Only a code that is
        // neither throws.
        if (SymbolCodeHelper.isInstallation(installationSymbolCode.getSymbolCodeString()) == false) {
            if (SymbolCodeHelper.isPrison(installationSymbolCode.getSymbolCodeString()) == false) {
                throw new IllegalArgumentException("SymbolCode should be installation: " + installationSymbolCode.getSymbolCodeString());
            }
        }
    }

    /**
     * Validate symbol code for HospitalSymbol
     * <p>
     * @param hospitalSymbolCode Code for HospitalSymbol.
     * <p>
     * @throws IllegalArgumentException if symbol code is unacceptable.
     */
    public static void validateHospitalSymbolCode(SymbolCode hospitalSymbolCode) {
        if (SymbolCodeHelper.isHospital(hospitalSymbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be hospital: " + hospitalSymbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate symbol code for AirfieldSymbol
     * <p>
     * @param airfieldSymbolCode Code for AirfieldSymbol.
     * <p>
     * @throws IllegalArgumentException if symbol code is unacceptable.
     */
    public static void validateAirfieldSymbolCode(SymbolCode airfieldSymbolCode) {
        if (SymbolCodeHelper.isAirfield(airfieldSymbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should airfield: " + airfieldSymbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate symbol code for EquipmentSymbol
     * <p>
     * @param equipmentSymbolCode Code for EquipmentSymbol.
     * <p>
     * @throws IllegalArgumentException if symbol code is unacceptable.
     */
    public static void validateEquipmentSymbolCode(SymbolCode equipmentSymbolCode) {
        if (SymbolCodeHelper.isEquipment(equipmentSymbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be equipment: " + equipmentSymbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate symbol code for IncidentSymbol
     * <p>
     * @param incidentSymbolCode Code for IncidentSymbol.
     * <p>
     * @throws IllegalArgumentException if symbol code is unacceptable.
     */
    public static void validateIncidentSymbolCode(SymbolCode incidentSymbolCode) {
        if (SymbolCodeHelper.isIncident(incidentSymbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be incident: " + incidentSymbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate if a symbol code is accepted.
     * <p>
     * @param symbolCode
     * @throws IllegalArgumentException if symbol code is not accepted.
     */
    public static void validateSymbolCodeForValidity(SymbolCode symbolCode) {
        // Takes the whole SymbolCode, unlike the other symbol-code checks, which pass only its
        // string to SymbolCodeHelper.
        if (SymbolCodeHelper.isSupported(symbolCode) == false) {
            throw new IllegalArgumentException("SymbolCode is not supported: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate wind symbol code
     * <p>
     * @param symbolCode
     * <p>
     * @throws IllegalArgumentException if symbol code not acceptable
     */
    public static void validateWindSymbolCode(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isWind(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be wind :" + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate MetoC symbol code
     * <p>
     * @param symbolCode
     * <p>
     * @throws IllegalArgumentException if symbol code not acceptable
     */
    public static void validateMeteorologySymbolCode(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isMetoc(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be metoc: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate atmosphere symbol code.
     * <p>
     * @param symbolCode symbol code to validate.
     * <p>
     * @throws IllegalArgumentException if symbol code is not acceptable.
     */
    public static void validateAtmosphereSymbolCode(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isAtmosphere(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be atmosphere: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate visibility symbol code.
     * <p>
     * @param symbolCode symbol code to validate.
     * <p>
     * @throws IllegalArgumentException if symbol code is not acceptable.
     */
    public static void validateVisibilitySymbolCode(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isVisibility(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be visibility: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate icing symbol code
     * <p>
     * @param symbolCode
     * <p>
     * @throws IllegalArgumentException if symbol code not acceptable.
     */
    public static void validateIcingSymbolCode(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isIcing(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be icing: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate precipitation symbol code.
     * <p>
     * @param symbolCode
     * <p>
     * @throws IllegalArgumentException if symbol code is not acceptable.
     */
    public static void validatePrecipitationSymbolCode(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isPrecipitation(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be precipitation: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate boundary line symbol code.
     * <p>
     * @param symbolCode boundary line symbol code.
     * <p>
     * @throws IllegalArgumentException if symbol code is not acceptable.
     */
    public static void validateBoundaryLine(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isBoundaryLine(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be boundary line: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate aviation symbol code.
     * <p>
     * @param symbolCode symbol code.
     * <p>
     * @throws IllegalArgumentException if symbol code is not acceptable.
     */
    public static void validateAviationSymbolCode(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isAviation(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be aviation: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate aviation max and min height.
     * <p>
     * Min and max height must be the same type and max must be >= min.
     * <p>
     * @param minHeight min hight.
     * @param maxHeight max height.
     */
    public static void validateAviationMaxMinHeight(Altitude minHeight, Altitude maxHeight) {
        // If either height is missing nothing is checked. Types are compared before values,
        // because values of different altitude types are not comparable. Equal min and max are
        // allowed.
        if (minHeight != null && maxHeight != null) {
            if (!minHeight.getType().equals(maxHeight.getType())) {
                throw new IllegalArgumentException("Aviation altitude types are not compatible");
            }
            if (minHeight.getValue() > maxHeight.getValue()) {
                throw new IllegalArgumentException("Aviation altitude has a greater min height than max height");
            }
        }
    }

    /**
     * Validate if given value is equals to or larger than zero
     * <p>
     * @param value        the value to validate
     * @param propertyName the name of the property for the error message if not validated
     */
    public static void validateLargerThanOrEqualToZero(double value, String propertyName) {
        // Zero is accepted. -0.0 is also accepted, since -0.0 < 0 is false.
        if (value < 0) {
            throw new IllegalArgumentException(propertyName + " must be positive or 0.");
        }
    }

    /**
     * Validate if given value is larger than zero
     * <p>
     * @param value value to validate
     */
    public static void validateLargerThanZeroValue(double value, String property) {
        // Zero is rejected. Use validateLargerThanOrEqualToZero where 0 is acceptable.
        if (value <= 0) {
            throw new IllegalArgumentException(property + " must be positive and not 0.");
        }
    }

    /**
     * Validate that the aviation end time is after the start time.
     * @param startTime start time.
     * @param endTime end time.
     */
    public static void validateAviationStartEndTime(XMLGregorianCalendar startTime, XMLGregorianCalendar endTime) {
        if (startTime != null && endTime != null) {
            // Only GREATER is rejected, so equal times pass. XMLGregorianCalendar.compare can also
            // return INDETERMINATE, for example when only one value has a timezone, and such pairs
            // pass as well.
            if (startTime.compare(endTime) == DatatypeConstants.GREATER) {
                throw new IllegalArgumentException("Aviation end time cannot be prior to start time.");
            }
        }
    }

    /**
     * Validate battle position symbol code.
     * <p>
     * @param symbolCode battle position symbol code.
     * <p>
     * @throws IllegalArgumentException if symbol code is not acceptable.
     */
    public static void validateBattlePosition(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isBattlePosition(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be battle position: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Validate minefield symbol code.
     * <p>
     * @param symbolCode minefield symbol code.
     * <p>
     * @throws IllegalArgumentException if symbol code is not acceptable.
     */
    public static void validateMinefield(SymbolCode symbolCode) {
        if (SymbolCodeHelper.isMinefield(symbolCode.getSymbolCodeString()) == false) {
            throw new IllegalArgumentException("SymbolCode should be minefield: " + symbolCode.getSymbolCodeString());
        }
    }

    /**
     * Check if given value is within range.
     * <p>
     * @param valueToCheck value to compare.
     * @param minRange minimum range of value.
     * @param maxRange maximum range of value.
     * <p>
     * @throws IllegalArgumentException unless minRange <= valueToCheck <= maxRange.
     */
    public static void checkInRange(Double valueToCheck, double minRange, double maxRange, String property) {
        // A null value always passes, so every Double-based validator here treats a missing value
        // as valid. Both bounds are inclusive, e.g. Probability 1.0 passes and 1.0001 throws.
        if (valueToCheck == null) {
            return;
        }
        if (valueToCheck < minRange || valueToCheck > maxRange) {
            throw new IllegalArgumentException(property + " is not within range min=" + minRange + ", max=" + maxRange);
        }
    }

    /**
     * Check if given value is within range.
     * <p>
     * @param valueToCheck value to compare.
     * @param minRange minimum range of value.
     * @param maxRange maximum range of value.
     * <p>
     * @throws IllegalArgumentException unless minRange <= valueToCheck <= maxRange.
     */
    public static void checkInRange(int valueToCheck, int minRange, int maxRange, String property) {
        // Used for list sizes. Both bounds are inclusive.
        if (valueToCheck < minRange || valueToCheck > maxRange) {
            throw new IllegalArgumentException(property + " is not within range min=" + minRange + ", max=" + maxRange);
        }
    }

    /**
     * Check if given value is within range.
     * <p>
     * @param valueToCheck value to compare.
     * @param minRange minimum range of value.
     * @param maxRange maximum range of value.
     * <p>
     * @throws IllegalArgumentException unless minRange <= valueToCheck <= maxRange.
     */
    public static void checkInRangeInclusive(double valueToCheck, double minRange, double maxRange, String property) {
        if (valueToCheck < minRange || valueToCheck > maxRange) {
            throw new IllegalArgumentException(property + " is not within range min=" + minRange + ", max=" + maxRange);
        }
    }

    /**
     * Validate given aliases.
     * <p>
     * @param aliases
     * <p>
     * @throws IllegalArgumentException
     */
    public static void validateAliases(List<Alias> aliases) {
        // The list itself must be non-null, unlike validateAddresses, which skips a null list.
        // Null elements also fail, since getName() is called on each element.
        for (Alias alias : aliases) {
            validateAlias(alias);
        }
    }

    /**
     * Validate given alias.
     * <p>
     * @param alias alias to validate.
     * <p>
     * @throws IllegalArgumentException if alias is not valid.
     */
    public static void validateAlias(Alias alias) {
        validateString(alias.getName(), ALIAS_NAME_MAX_CHARACTERS, true, "Alias");
    }

    /**
     * Validate given addresses.
     * <p>
     * @param addresses
     * <p>
     * @throws IllegalArgumentException if an address is not valid.
     */
    public static void validateAddresses(List<Address> addresses) {
        // A null list is treated as no addresses. Each address text may be null or empty but no
        // longer than 50 chars.
        if (addresses != null) {
            for (Address address : addresses) {
                validateAddress(address);
            }
        }
    }

    /**
     * Validate given address.
     * <p>
     * @param address address to validate.
     * <p>
     * @throws IllegalArgumentException if address is not valid.
     */
    public static void validateAddress(Address address) {
        validateString(address.getText(), ADDRESS_CALL_SIGN_MAX_CHARACTERS, true, "Address");
    }

    /**
     * The message is used verbatim as the exception text.
     */
    public static void validateNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The list itself must be non-null. Each element is checked with the fixed message "Point".
     */
    public static void validatePointsNotNull(List<Point> points) {
        for (Point point : points) {
            validateNotNull(point, "Point");
        }
    }

    public static void validateRoutePointsNotNull(List<RoutePoint> routePoints) {
        for (RoutePoint routePoint : routePoints) {
            validateNotNull(routePoint, "RoutePoint");
        }
    }

    /**
     * Null elements fail here with a NullPointerException rather than an IllegalArgumentException.
     * Run validatePointsNotNull first to get the intended error.
     */
    public static void validatePointsWithinRange(List<Point> points) {
        for (Point point : points) {
            validateLatitude(point.getLatitude());
            validateLongitude(point.getLongitude());
        }
    }

    /**
     * As with validatePointsWithinRange, run validateRoutePointsNotNull first so a null element is
     * reported as an IllegalArgumentException.
     */
    public static void validateRoutePointsWithinRange(List<RoutePoint> routePoints) {
        for (RoutePoint routePoint : routePoints) {
            validateLatitude(routePoint.getLatitude());
            validateLongitude(routePoint.getLongitude());
        }
    }

    /**
     * Validate that any data extensions associated with a route point is valid.
     * @param routePoints route points to validate.
     */
    public static void validateWayPointDataExtensions(List<RoutePoint> routePoints) {
        // Only WayPoint entries carry extensions to check. Other route point types, a missing
        // extension, and a missing extension list are all skipped.
        for (RoutePoint routePoint : routePoints) {
            if (routePoint instanceof WayPoint) {
                WayPoint wayPoint = (WayPoint) routePoint;
                if (wayPoint.getExtension() != null) {
                    if (wayPoint.getExtension().getDataExtensions() != null) {
                        validateDataExtensionList(wayPoint.getExtension().getDataExtensions());
                    }
                }
            }
        }
    }

    public static void validatePointWithinRange(Point point) {
        validateLatitude(point.getLatitude());
        validateLongitude(point.getLongitude());
    }

    public static void validateRoutePointWithinRange(RoutePoint routePoint) {
        validateLatitude(routePoint.getLatitude());
        validateLongitude(routePoint.getLongitude());
    }

    /**
     * Uses the int overload of checkInRange, so min and max are inclusive. With min 2 and max 2,
     * exactly two points are required.
     */
    public static void validateCorrectNumberOfPoints(List<Point> points, String message, int min, int max) {
        checkInRange(points.size(), min, max, message);
    }

    /**
     * Inclusive bounds on the number of route points, via the int overload of checkInRange.
     */
    public static void validateCorrectNumberOfRoutePoints(List<RoutePoint> routePoints, String message, int min, int max) {
        checkInRange(routePoints.size(), min, max, message);
    }

    /**
     * Inclusive bounds on the number of lines, via the int overload of checkInRange.
     */
    public static void validateCorrectNumberLines(List<Line> lines, String message, int min, int max) {
        checkInRange(lines.size(), min, max, message);
    }

    /**
     * Sorts a copy by latitude, then longitude, so points sharing a latitude and longitude end up
     * next to each other and each is compared with the rest of its run. For example, (10, 5), (3, 1), (10, 5)
     * sorts to (3, 1), (10, 5), (10, 5), and the last pair is checked. The caller's list keeps its
     * order. Lists with fewer than two points pass untouched.
     */
    public static void validatePointsNotSamePosition(List<Point> points, String message) {
        Point[] sortedPoints = new Point[points.size()];
        System.arraycopy(points.toArray(new Point[points.size()]), 0, sortedPoints, 0, points.size());

        Arrays.sort(sortedPoints, new Comparator<Point>() {
            @Override
            public int compare(final Point point1, final Point point2) {
                if (point1.getLatitude() > point2.getLatitude()) {
                    return 1;
                }
                if (point1.getLatitude() < point2.getLatitude()) {
                    return -1;
                }
                if (point1.getLongitude() > point2.getLongitude()) {
                    return 1;
                }
                if (point1.getLongitude() < point2.getLongitude()) {
                    return -1;
                }
                return 0;
            }
        });

        for (int i = 0; i < sortedPoints.length - 1; i++) {
            for (int j = i + 1; j < sortedPoints.length
                    && sortedPoints[i].getLatitude() == sortedPoints[j].getLatitude()
                    && sortedPoints[i].getLongitude() == sortedPoints[j].getLongitude(); j++) {
                validatePointsNotSamePosition(sortedPoints[i], sortedPoints[j], message);
            }
        }
    }

    /**
     * Same sort-then-compare approach as validatePointsNotSamePosition, applied to a
     * copy of the route points. The caller's order is kept, and fewer than two points always pass.
     */
    public static void validateRoutePointsNotSamePosition(List<RoutePoint> routePoints, String message) {
        RoutePoint[] sortedRoutePoints = new RoutePoint[routePoints.size()];
        System.arraycopy(routePoints.toArray(new RoutePoint[routePoints.size()]), 0, sortedRoutePoints, 0, routePoints.size());

        Arrays.sort(sortedRoutePoints, new Comparator<RoutePoint>() {
            @Override
            public int compare(final RoutePoint routePoint1, final RoutePoint routePoint2) {
                if (routePoint1.getLatitude() > routePoint2.getLatitude()) {
                    return 1;
                }
                if (routePoint1.getLatitude() < routePoint2.getLatitude()) {
                    return -1;
                }
                if (routePoint1.getLongitude() > routePoint2.getLongitude()) {
                    return 1;
                }
                if (routePoint1.getLongitude() < routePoint2.getLongitude()) {
                    return -1;
                }
                return 0;
            }
        });

        for (int i = 0; i < sortedRoutePoints.length - 1; i++) {
            for (int j = i + 1; j < sortedRoutePoints.length
                    && sortedRoutePoints[i].getLatitude() == sortedRoutePoints[j].getLatitude()
                    && sortedRoutePoints[i].getLongitude() == sortedRoutePoints[j].getLongitude(); j++) {
                validateRoutePointsNotSamePosition(sortedRoutePoints[i], sortedRoutePoints[j], message);
            }
        }
    }

    /**
     * Two points count as identical only when latitude and longitude match and their altitudes
     * agree. Agreeing means both are absent, or both are present with the same type and value. A
     * point with an altitude and one without are treated as distinct positions.
     */
    public static void validatePointsNotSamePosition(Point point1, Point point2, String message) {
        if (point1.getLatitude() == point2.getLatitude()) {
            if (point1.getLongitude() == point2.getLongitude()) {
                if (point1.getAltitude() != null && point2.getAltitude() == null) {
                    return;
                }
                if (point1.getAltitude() == null && point2.getAltitude() != null) {
                    return;
                }
                if (point1.getAltitude() != null && point2.getAltitude() != null) {
                    if (!point1.getAltitude().getType().value().equals(point2.getAltitude().getType().value())) {
                        return;
                    }
                    if (point1.getAltitude().getValue() != point2.getAltitude().getValue()) {
                        return;
                    }
                }
                throw new IllegalArgumentException(message + " has identical points");
            }
        }
    }

    /**
     * Same identity rule as the Point overload. Matching latitude and longitude is a duplicate
     * unless exactly one altitude is present, or the altitude types or values differ.
     */
    public static void validateRoutePointsNotSamePosition(RoutePoint routePoint1, RoutePoint routePoint2, String message) {
        if (routePoint1.getLatitude() == routePoint2.getLatitude()) {
            if (routePoint1.getLongitude() == routePoint2.getLongitude()) {
                if (routePoint1.getAltitude() != null && routePoint2.getAltitude() == null) {
                    return;
                }
                if (routePoint1.getAltitude() == null && routePoint2.getAltitude() != null) {
                    return;
                }
                if (routePoint1.getAltitude() != null && routePoint2.getAltitude() != null) {
                    if (!routePoint1.getAltitude().getType().value().equals(routePoint2.getAltitude().getType().value())) {
                        return;
                    }
                    if (routePoint1.getAltitude().getValue() != routePoint2.getAltitude().getValue()) {
                        return;
                    }
                }
                throw new IllegalArgumentException(message + " has identical points");
            }
        }
    }

    /**
     * Validate that a string is not null and not empty.
     * <p>
     * @param stringToCheck the string to check.
     * <p>
     * @return true if the string is null or empty.
     */
    public static boolean isNullOrEmpty(String stringToCheck) {
        // A whitespace-only string has a non-zero length, so it is not considered empty.
        if (stringToCheck == null || stringToCheck.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Check that a string, if present, is not longer than allowed max length.
     * <p>
     * @param stringToCheck the string to validate.
     * @param propertyName  the name of the string property for error message.
     * @param maxLength     the maximum allowed length.
     * <p>
     * @throws IllegalArgumentException if string is too long.
     */
    public static void validateStringMaxLength(String stringToCheck, String propertyName, int maxLength) {
        // Null passes and empty strings are accepted. Only the length limit is enforced,
        // inclusive. The message does not include the limit.
        if (stringToCheck != null && stringToCheck.length() > maxLength) {
            throw new IllegalArgumentException(propertyName + " is too long");
        }
    }

    /**
     * Validate custom data of symbol base.
     * <p>
     * @param customDataEntries custom data list.
     */
    public static void validateCustomData(List<CustomAttributeEntry> customDataEntries) {
        // Null keys and values are allowed and only length-limited. The list itself must be
        // non-null.
        for (CustomAttributeEntry customData : customDataEntries) {
            validateStringMaxLength(customData.getKey(), "Custom data key", CUSTOM_DATA_KEY_MAX_LENGTH);
            validateStringMaxLength(customData.getValue(), "Custom data value", CUSTOM_DATA_VALUE_MAX_LENGTH);
        }
    }

    /**
     * Validate list of data extensions.
     * @param dataExtensions data extension.
     */
    public static void validateDataExtensionList(List<DataExtension> dataExtensions) {
        // A null list is treated as no extensions. Each element must be non-null, because
        // validateDataExtension reads its key.
        if (dataExtensions != null) {
            for (DataExtension dataExtension : dataExtensions) {
                validateDataExtension(dataExtension);
            }
        }
    }

    /**
     * Validate data extension.
     * <p/>
     * @param dataExtension data extension to validate.
     */
    private static void validateDataExtension(DataExtension dataExtension) {
        // The key must be non-null. The value bytes are checked only by DataExtensionValidator,
        // and no length or emptiness rule is applied here.
        validateNotNull(dataExtension.getKey(), "DataExtension.Key");
        validateDataExtensionData(dataExtension.getValue(), "DataExtension.Value");
    }

    /**
     * Validate data extension data.
     * <p/>
     * @param data Packed data extension data.
     * @param name Name to use if validation fails.
     */
    private static void validateDataExtensionData(byte[] data, String name) {
        try {
            DataExtensionValidator.validateData(data);
        } catch (DataExtensionException ex) {
            // Rewraps the extension library's checked exception as IllegalArgumentException, so
            // callers of this class only handle one exception type. The original is kept as the
            // cause, and the message is just the property name.
            throw new IllegalArgumentException(name, ex);
        }
    }
}
