/*
 * Shared limits and checks used by the symbol validators. Each check returns quietly when the
 * value passes, and otherwise throws SymbolValidatorException with a template from
 * ValidationErrorMessages filled by MessageFormat. Coordinate checks take either a two-element
 * point or a flat array of alternating longitude and latitude values.
 */
package com.privivio.sitaware.symbolvalidator.internal.utils;

import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;

import java.text.MessageFormat;

public final class ValidatorUtils
{

    public static final int COMMENTS_MAX_LENGTH = 2000;
    public static final int ALIAS_NAME_MAX_CHARACTERS = 50;
    public static final int STAFF_COMMENT_MAX_LENGTH = 20;
    public static final int ADDRESS_CALL_SIGN_MAX_CHARACTERS = 50;
    public static final int SOURCE_SYMBOL_ID_MAX_LENGTH = 100;
    public static final int CUSTOM_DATA_VALUE_MAX_LENGTH = 2000;
    public static final int CUSTOM_DATA_KEY_MAX_LENGTH = 100;
    public static final int SYMBOL_NAME_MAX_CHARACTERS = 100;
    public static final int FULLY_QUALIFIED_NAME_MAX_CHARACTERS = 250;
    public static final int MIN_SPEED = 0;
    public static final double MAX_SPEED = 9999.9999;
    public static final int MIN_DIRECTION = 0;
    public static final double MAX_DIRECTION = 359.9999;
    public static final double MIN_ALTITUDE = -9.99999999999E08;
    public static final double MAX_ALTITUDE = 9.99999999999E08;
    public static final int ABBREVIATED_NAME_MAX_CHARACTERS = 100;
    public static final int HULL_NUMBER_MAX_CHARACTERS = 15;
    public static final int MIN_LATITUDE = -90;
    public static final int MAX_LATITUDE = 90;
    public static final int MIN_LONGITUDE = -180;
    public static final int MAX_LONGITUDE = 180;
    public static final int MAX_NUMBER_OF_BEDS = 999999999;
    public static final int MIN_NUMBER_OF_BEDS = 0;
    public static final int MAX_NR_OF_OCCUPIED_BEDS = 999999;
    public static final int MIN_NR_OF_OCCUPIED_BEDS = 0;
    public static final int ICAO_CODE_MAX_LENGTH = 100;
    public static final int AUTHORITY_MAX_CHARACTERS = 100;
    public static final int WEAPON_TYPE_MAX_LENGTH = 24;
    public static final int ROUTE_POINT_NAME_MAX_LENGTH = 255;
    /**
     * Equal to the largest possible String length, so a length check against this limit can never
     * fail.
     */
    public static final int TEXT_MAX_LENGTH = Integer.MAX_VALUE;
    public static final int VALID_C2_SYMBOL_CODE_LENGTH = 15;
    public static final String PIM_CELL_VALUE = "13N";
    public static final int PIM_CELLS_NUMBER = 24;
    public static final double PIM_CELL_SIZE = 18520.0;

    private ValidatorUtils()
    {
        // Throwing here means that even a reflective call cannot produce an instance.
        throw new IllegalStateException("Cannot create instance of ValidatorUtils class.");

    }

    public static boolean isNotNullOrEmpty(String text)
    {
        return !isNullOrEmpty(text);
    }

    public static boolean isNullOrEmpty(String text)
    {
        // Trimming makes a string made only of whitespace count as empty.
        return text == null || text.trim().isEmpty();
    }

    public static void validateString(String name, int maxNumberOfChars, String errorMessage) throws SymbolValidatorException
    {
        // Null or blank names skip the check, while the length counts untrimmed characters. With a
        // limit of 100, a 101-character name fails and the message receives 100 as {0}.
        if (isNotNullOrEmpty(name))
        {
            if (name.length() > maxNumberOfChars)
            {
                String message = MessageFormat.format(errorMessage, maxNumberOfChars);
                throw new SymbolValidatorException(message);
            }
        }
    }

    public static void validateTextLength(final String text, final int maxNumberOfChars, final String propertyName) throws SymbolValidatorException
    {
        // Follows the same rule as validateString, but uses a fixed template that also names the
        // property.
        if(isNotNullOrEmpty(text) && text.length() > maxNumberOfChars)
        {
            String message = MessageFormat.format(ValidationErrorMessages.TEXT_MAX_LENGTH_EXCEEDED, maxNumberOfChars, propertyName);
            throw new SymbolValidatorException(message);
        }
    }

    public static void validateInterval(int value, int minNumber, int maxNumber) throws SymbolValidatorException
    {
        // Both bounds are inclusive: with bounds 0 and 10, the values 0 and 10 pass and 11 fails.
        if (value < minNumber || value > maxNumber)
        {
            throw new SymbolValidatorException(MessageFormat.format(ValidationErrorMessages.VALUE_OUT_OR_RANGE, value, minNumber, maxNumber));
        }
    }

    public static void validateNotNullOrEmpty(String text, String propertyName) throws SymbolValidatorException
    {
        if (!isNotNullOrEmpty(text))
        {
            throw new SymbolValidatorException(MessageFormat.format(ValidationErrorMessages.PROPERTY_IS_NULL_OR_EMPTY, propertyName));
        }
    }

    public static void validateIsNotNegative(Double value, String property) throws SymbolValidatorException
    {
        // The boxed value is unboxed in this comparison, so a null argument throws
        // NullPointerException rather than SymbolValidatorException; zero passes.
        if (value < 0)
        {
            throw new SymbolValidatorException(MessageFormat.format(ValidationErrorMessages.PROPERTY_VALUE_OUT_OR_RANGE, property));
        }
    }

    public static void validateLessThen(final Long effectiveFrom, final Long effectiveTo) throws SymbolValidatorException
    {
        // If either bound is missing there is no range to compare, so the check passes.
        if (effectiveFrom == null || effectiveTo == null)
        {
            return;
        }

        // Equal times pass; only an EffectiveTo strictly earlier than EffectiveFrom fails.
        if (effectiveTo < effectiveFrom)
        {
            throw new SymbolValidatorException(ValidationErrorMessages.EFFECTIVE_TIME_RANGE_MISMATCH);
        }
    }

    /**
     * Validates that the point is present, has exactly two coordinates and that longitude and latitude are within range.
     *
     * @param point longitude and latitude of the point
     * @param propertyName name of the property used in error messages
     * @throws SymbolValidatorException when the point is not valid
     */
    public static void validatePoint(final double[] point, final String propertyName) throws SymbolValidatorException
    {
        validateNotNull(point, propertyName);
        // The null check runs first so that reading the length is safe; index 0 is then checked as
        // longitude and index 1 as latitude.
        if (point.length != 2)
        {
            throw new SymbolValidatorException(ValidationErrorMessages.INVALID_POINT_COORDINATES);
        }

        validateLongitude(point[0]);
        validateLatitude(point[1]);
    }

    public static void validateNotNull(final double[] point, String propertyName) throws SymbolValidatorException
    {
        if (point == null)
        {
            throw new SymbolValidatorException(MessageFormat.format(ValidationErrorMessages.PROPERTY_IS_NULL, propertyName));
        }
    }

    public static void validatePointsNotAtSamePosition(final double[] point1, final double[] point2, String propertyName) throws SymbolValidatorException
    {
        // Uses exact double equality, so points that differ by any amount pass. Only the first two
        // elements of each array are read.
        if ((point1[0] == point2[0]) && (point1[1] == point2[1]))
        {
            throw new SymbolValidatorException(MessageFormat.format(ValidationErrorMessages.POINT_AT_SAME_POSITION, propertyName));
        }
    }

    public static void validateDirection(final double direction) throws SymbolValidatorException
    {
        // The range 0 to 359.9999 is inclusive, so 360 itself is rejected.
        if ((direction < MIN_DIRECTION) || (direction > MAX_DIRECTION))
        {
            String message = MessageFormat.format(ValidationErrorMessages.DIRECTION_OUT_OF_RANGE, MIN_DIRECTION, MAX_DIRECTION);
            throw new SymbolValidatorException(message);
        }
    }

    public static void validateIsPositiveOrZero(double value, String propertyName) throws SymbolValidatorException
    {
        // The condition is written as a negation so that NaN, which fails every comparison, is
        // rejected as well.
        if (!(value >= 0))
        {
            throw new SymbolValidatorException(MessageFormat.format(ValidationErrorMessages.VALUE_IS_NEGATIVE_OR_ZERO, propertyName, value));
        }
    }

    public static void validateIsPositive(double value, String propertyName) throws SymbolValidatorException
    {
        // Zero and NaN are rejected along with negative values.
        if (!(value > 0))
        {
            throw new SymbolValidatorException(MessageFormat.format(ValidationErrorMessages.VALUE_IS_NEGATIVE, propertyName, value));
        }
    }

    public static void validateLessThen(double value1, double value2, String propertyName1, String propertyName2) throws SymbolValidatorException
    {
        // Equal values pass, and NaN in either value fails.
        if (!(value1 <= value2))
        {
            throw new SymbolValidatorException(MessageFormat.format(ValidationErrorMessages.VALUE_MUST_BE_LESS_THEN, propertyName1, propertyName2, value1, value2));
        }
    }

    public static void validateLatitude(double latitude) throws SymbolValidatorException
    {
        // The bounds are inclusive, so exactly -90 and 90 are accepted.
        if ((latitude < MIN_LATITUDE) || (latitude > MAX_LATITUDE))
        {
            String message = MessageFormat.format(ValidationErrorMessages.LATITUDE_OUT_OF_RANGE, MIN_LATITUDE, MAX_LATITUDE);
            throw new SymbolValidatorException(message);
        }
    }

    public static void validateLongitude(double longitude) throws SymbolValidatorException
    {
        // The bounds are inclusive, so exactly -180 and 180 are accepted.
        if ((longitude < MIN_LONGITUDE) || (longitude > MAX_LONGITUDE))
        {
            String message = MessageFormat.format(ValidationErrorMessages.LONGITUDE_OUT_OF_RANGE, MIN_LONGITUDE, MAX_LONGITUDE);
            throw new SymbolValidatorException(message);
        }
    }

    public static void validateNumberOfCoordinates(final double[] coordinates, final int minimum, final String propertyName) throws SymbolValidatorException
    {
        // minimum counts single doubles, not points. The message reports minimum / 2 using integer
        // division, so a minimum of 4 reads as at least 2 set of points.
        if (coordinates.length < minimum)
        {
            String message = MessageFormat.format(ValidationErrorMessages.TOO_FEW_POINTS, propertyName, minimum / 2);
            throw new SymbolValidatorException(message);
        }

    }

    public static void validateSequentialPointsNotSamePosition(double[] coordinates, String propertyName) throws SymbolValidatorException
    {

        for (int i = 0; i < coordinates.length; i += 2)
        {
            // Each point is compared only with the next one. For length 6, i=0 compares (0,1) with
            // (2,3), i=2 compares (2,3) with (4,5), and at i=4 the guard 7 < 6 fails. A trailing
            // odd value is never read.
            if ((i + 3) < coordinates.length)
            {
                double[] point1 = { coordinates[i], coordinates[i + 1] };
                double[] point2 = { coordinates[i + 2], coordinates[i + 3] };
                ValidatorUtils.validatePointsNotAtSamePosition(point1, point2, propertyName);
            }
        }
    }

    public static void validateLongitudeAndLatitude(double[] coordinates) throws SymbolValidatorException
    {
        // Rejecting odd lengths first keeps coordinates[i + 1] inside the array during the loop;
        // an empty array passes.
        if (coordinates.length % 2 != 0)
        {
            String message = MessageFormat.format(ValidationErrorMessages.UNEVEN_NUMBER_OF_POINTS, coordinates.length);
            throw new SymbolValidatorException(message);
        }
        else
        {
            for (int i = 0; i < coordinates.length; i += 2)
            {
                validateLongitude(coordinates[i]);
                validateLatitude(coordinates[i + 1]);
            }
        }
    }
}
