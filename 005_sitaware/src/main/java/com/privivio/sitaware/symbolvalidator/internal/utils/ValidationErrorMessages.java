/*
 * Holds the message templates that validators put into SymbolValidatorException. Templates with
 * {n} placeholders are filled by java.text.MessageFormat using arguments in the order the calling
 * check passes them, and templates without placeholders are thrown as they are.
 */
package com.privivio.sitaware.symbolvalidator.internal.utils;

public class ValidationErrorMessages
{

    /**
     * Expects one argument, the bound, as {0}; the same holds for the maximum altitude message
     * below.
     */
    public static final String MIN_ALTITUDE_EXCEEDED = "Min altitude exceeded (must be greater than {0}).";
    public static final String MAX_ALTITUDE_EXCEEDED = "Max altitude exceeded (must be less than {0}).";
    /**
     * Fits ValidatorUtils.validateString, which formats a given template with only the character
     * limit as {0}; a limit of 100 gives "The name cannot be longer than 100 characters."
     */
    public static final String NAME_MAX_LENGTH_EXCEEDED = "The name cannot be longer than {0} characters.";
    public static final String FULLY_QUALIFIED_NAME_LENGTH_EXCEEDED = "The ID cannot be longer than {0} characters.";
    public static final String CUSTOM_DATA_KEY_LENGTH_EXCEEDED = "Key is too long. Max allowed is: {0}.";
    public static final String CUSTOM_DATA_NULL_VALUE = "The custom data value is null for key {0}.";
    public static final String CUSTOM_DATA_VALUE_LENGTH_EXCEEDED = "Value is too long. Max allowed is: {0}.";
    public static final String COMMENT_MAX_LENGTH_EXCEEDED = "Comment exceeds maximum number of characters (Max: {0}).";
    public static final String ID_MAX_LENGTH_EXCEEDED = "Source symbol id exceeds maximum number of characters (Max: {0}.";
    /**
     * The length 15 is written into the text rather than passed as an argument, so it has to be
     * kept in step with VALID_C2_SYMBOL_CODE_LENGTH in ValidatorUtils by hand.
     */
    public static final String INVALID_SYMBOL_CODE = "The symbol code is not defined or does not have 15 characters.";
    public static final String C2ATTRIBUTES_IS_NULL = "Symbol without C2 attributes.";
    /**
     * The escaped form &lt;= is part of the text; MessageFormat passes it through unchanged. The
     * same holds for the longitude and latitude messages.
     */
    public static final String DIRECTION_OUT_OF_RANGE = "Direction out of range (must be {0} &lt;= direction &lt;= {1}).";
    /**
     * Takes two arguments, the lower bound as {0} and the upper bound as {1}.
     */
    public static final String SPEED_OUT_OF_RANGE = "Speed out of range (must be greater than {0}, and less than {1}).";
    /**
     * Thrown by ValidatorUtils.validatePoint when the point array does not hold exactly two
     * values.
     */
    public static final String INVALID_POINT_COORDINATES = "Coordinates of Point must contain both longitude and latitude.";
    /**
     * validateLongitude fills {0} and {1} with MIN_LONGITUDE and MAX_LONGITUDE, giving bounds -180
     * and 180; validateLatitude does the same below with -90 and 90.
     */
    public static final String LONGITUDE_OUT_OF_RANGE = "Longitude out of range (must be {0} &lt;= longitude &lt;= {1}).";
    public static final String LATITUDE_OUT_OF_RANGE = "Latitude out of range (must be {0} &lt;= latitude &lt;= {1}).";
    public static final String GEOMETRY_IS_NULL = "Geometry is null.";
    public static final String GEOMETRY_VALIDATOR_NOT_FOUND = "No validator for symbol geometry was found.";
    /**
     * validateNotNull puts the property name into {0}.
     */
    public static final String PROPERTY_IS_NULL = "Property {0} cannot be null.";
    public static final String OPERATION_STATUS_NO_MATCH = "StatusQualifier {0} is not allowed for OperationalStatus {1}.";
    public static final String OPERATION_STATUS_UNDEFINED = "Undefined Operational Status.";
    public static final String SYMBOL_TYPE_UNDEFINED = "Symbol type is undefined for symbol code {0}.";
    public static final String SYMBOL_TYPE_MISMATCH = "Cannot create a symbol where the SymbolCodeString is not representing the same type as the type of the SymbolCode. {0} represents a {1} but is passed as a {2}.";
    public static final String GUARD_ZONE_ACTIVATION_IS_NULL = "The activation status of guard zone is null.";
    public static final String SYMBOL_TYPE_IS_NULL = "Symbol type is null.";
    /**
     * The first check made by SymbolValidatorSelector, ahead of the layer id and validator lookup
     * messages.
     */
    public static final String SYMBOL_IS_NULL = "Symbol is null.";
    public static final String ENUMERABLE_NULL_OR_EMPTY = "Enumerable should be null or empty.";
    public static final String LAYER_ID_IS_NULL_OR_EMPTY = "Symbol layer id is null or empty.";
    public static final String VALIDATORS_NOT_FOUND = "No validator for symbol type found.";
    /**
     * Raised by ValidatorManager when a subclass extracts a null object to validate.
     */
    public static final String VALIDATION_OBJECT_IS_NULL = "Validation object is null.";
    public static final String ALTITUDE_TYPE_IS_NULL = "Altitude type is null.";
    public static final String AUTHORITY_LENGTH_EXCEEDED = "Issuing authority must not exceed {0} characters.";
    /**
     * validateIsNotNegative fills {0} with the property name only, and it raises this message only
     * for values below zero, so zero is accepted.
     */
    public static final String PROPERTY_VALUE_OUT_OR_RANGE = "{0} must be greater than zero.";
    /**
     * Raised by the Long overload of validateLessThen when EffectiveTo is earlier than
     * EffectiveFrom.
     */
    public static final String EFFECTIVE_TIME_RANGE_MISMATCH = "EffectiveFrom must be before EffectiveTo.";
    public static final String ORGANISATION_IS_NULL_OR_EMPTY = "Left or right organisation name is null or empty.";
    public static final String INVALID_COLOR_FORMAT = "The specified color format: {0}, is not valid RGBColor";
    public static final String INVALID_OPACITY = "The specified opacity: {0}, is not between 0-1";
    /**
     * validateInterval passes the value, the minimum and the maximum; 11 against 0 and 10 reads
     * "11 out of range, must be between 0 and 10".
     */
    public static final String VALUE_OUT_OR_RANGE = "{0} out of range, must be between {1} and {2}";
    public static final String FILL_PATTERN_NOT_VALID = "Fill pattern value is not valid";
    public static final String STYLE_VALUE_NOT_VALID = "The specified value {0} for style {1} is not valid";
    /**
     * Used by validateIsPositive, which also raises it for zero and NaN; {1} is the rejected
     * value.
     */
    public static final String VALUE_IS_NEGATIVE = "{0} must be positive. Actual value is {1}";
    /**
     * Used by validateIsPositiveOrZero, with the property name as {0} and the rejected value as
     * {1}.
     */
    public static final String VALUE_IS_NEGATIVE_OR_ZERO = "{0} must be positive or zero. Actual value is {1}";
    /**
     * {0} and {1} each appear twice. The double overload of validateLessThen passes the two names
     * and then the two values, so ("min", "max", 5.0, 3.0) reads "min must be less then or equal
     * to max. Actual min=5 and max=3".
     */
    public static final String VALUE_MUST_BE_LESS_THEN = "{0} must be less then or equal to {1}. Actual {0}={2} and {1}={3}";
    /**
     * validateNumberOfCoordinates fills {1} with half its minimum count of doubles, which is the
     * number of points.
     */
    public static final String TOO_FEW_POINTS = "{0} must have at least {1} set of points.";
    public static final String POINT_AT_SAME_POSITION = "Points {0} my not be at the same position.";
    public static final String MUST_CONTAIN_MIN_ONE_LINE = "Multi poly line must contains at least one line.";
    public static final String TIME_IN_INCORRECT_ORDER = "{0} times is in incorrect order.";
    /**
     * {0} is the limit and {1} the property name, matching the argument order used by
     * validateTextLength.
     */
    public static final String TEXT_MAX_LENGTH_EXCEEDED = "Length of {1} is too long. Accepted maximum value is {0}";
    public static final String INVALID_ROUTE_TYPE = "{0} is an invalid Route type.";
    /**
     * validateLongitudeAndLatitude fills {0} with the raw array length, for example 5.
     */
    public static final String UNEVEN_NUMBER_OF_POINTS = "Number of coordinates must be even, length is {0}";
    public static final String ICAO_OUT_OF_RANGE = "The length of the ICAO code must be equal to {0} or less.";
    public static final String USAGE_STATUS_MISMATCH = "UsageStatus {0} is not allowed for OperationalStatus {1}.";
    /**
     * validateNotNullOrEmpty puts the property name into {0}.
     */
    public static final String PROPERTY_IS_NULL_OR_EMPTY = "Property {0} cannot be null or empty.";
    public static final String ASSIGNMENT_INVALID_FORMAT = "Assignment has an invalid format.";
    public static final String WRONG_PIM_CELL_VALUE = "Pim Cell can not have a value other than {0}.";
    public static final String WRONG_CELLS_NUMBER = "Number of cells can not have a value other than {0}.";
    public static final String WRONG_CELLS_SIZE = "Cell size can not have a value other than {0}.";
    public static final String EMPLOYMENT_METHOD_TYPE_MISMATCH = "VehiclePlacement can not be set unless EmploymentMethod is Magnetic- or NonMagnetic-Attachment";
    public static final String INVALID_NUMBER_OF_RANGES = "Range fan {0} should at least have 1 range.";
    public static final String HOSTILITY_VALUE_NOT_SUPPORTED = "The hostility value {0} is not supported for symbol {1}.";

    private ValidationErrorMessages()
    {
        // Throwing here means that even a reflective call cannot produce an instance.
        throw new IllegalStateException("Cannot create instance of ValidationErrorMessages class.");
    }
}
