/*
 * Checks a generic shape's style string and its optional fill pattern, throwing at the first
 * failure. The style is read as plain text, not parsed: each option is found by its "name:" key,
 * and its value runs to the next ';' or to the end. Color, opacity, width, miter limit and
 * enumerated options are checked in turn, and each is checked only when its key appears.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.base;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.internal.C2GenericShapeStyleHelper;
import com.privivio.sitaware.symbolmapper.internal.enums.FillPattern;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Class responsible for validating generic shape symbol type.
 *
 */
public class GenericShapeValidator implements Validator<C2Object> {

    /**
     * Keys include the trailing colon. Values are regular expressions that String.matches applies
     * to the whole extracted value, so "round" passes for "stroke-linecap:", while "Round" or "
     * round" fail.
     */
    private final Map<String, String> styleOptionValidationMap = new HashMap<>();

    public GenericShapeValidator() {
        styleOptionValidationMap.put("stroke-linecap:", "butt|round|square");
        styleOptionValidationMap.put("stroke-linejoin:", "miter|round|bevel");
        styleOptionValidationMap.put("font-style:", "normal|italic");
        styleOptionValidationMap.put("font-weight:", "normal|bold");
    }

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        String jsonString = c2Object.getStyle();
        // The style goes to ValidatorUtils.validateNotNullOrEmpty under the field name "style"
        // before any substring search, because the later contains calls would fail on null.
        ValidatorUtils.validateNotNullOrEmpty(jsonString, "style");
        validateColor(jsonString);
        validateOpacity(jsonString);
        validateWidth(jsonString);
        validateMiterLimit(jsonString);
        validateSpecificValue(jsonString);

        //if c2Object contain a c2 attributes with a fill pattern specified
        //check that it correspond to a fill pattern ordinal
        validateFillPattern(c2Object);
    }

    /**
     * Fill pattern is optional: with no attributes or no fill pattern, nothing is checked;
     * otherwise the ordinal must resolve through FillPattern.getByOrdinal.
     */
    private void validateFillPattern(C2Object c2Object) throws SymbolValidatorException {

        if(c2Object.getC2Attributes() == null || c2Object.getC2Attributes().getFillPattern() == null) {
            return;
        }
        FillPattern fillPattern = FillPattern.getByOrdinal(c2Object.getC2Attributes().getFillPattern());
        if(fillPattern == null) {
            throw new SymbolValidatorException("Fill pattern value is not valid");
        }
    }

    private void validateColor(String jsonString) throws SymbolValidatorException {
        String value;
        for (String colorOption : C2GenericShapeStyleHelper.getColorOptions()) {
            if (jsonString.contains(colorOption)) {
                value = getValue(jsonString, colorOption);
                if (ValidatorUtils.isNotNullOrEmpty(value) &&
                        !C2GenericShapeStyleHelper.COLOR_PATTERN.matcher(value.toUpperCase()).matches()) {
                    throw new SymbolValidatorException(MessageFormat.format(
                        "The specified color format: {0}, is not valid RGBColor", value));
                }
            }
        }
    }

    private void validateOpacity(String jsonString) throws SymbolValidatorException {
        String value;
        for (String opacityOption : C2GenericShapeStyleHelper.getOpacityOptions()) {
            if (jsonString.contains(opacityOption)) {
                value = getValue(jsonString, opacityOption);
                if (ValidatorUtils.isNotNullOrEmpty(value) &&
                        (parseNumber(value) > 1 || parseNumber(value) < 0)) {
                    throw new SymbolValidatorException(MessageFormat
                            .format("The specified opacity: {0}, is not between 0-1", value));
                }
            }
        }
    }

    private void validateWidth(String jsonString) throws SymbolValidatorException {
        String value;
        for (String widthOption : C2GenericShapeStyleHelper.getWidthOptions()) {
            if (jsonString.contains(widthOption)) {
                value = getValue(jsonString, widthOption);
                if (ValidatorUtils.isNotNullOrEmpty(value) &&
                        (parseNumber(value) > Float.MAX_VALUE || parseNumber(value) < 0)) {
                    throw new SymbolValidatorException(MessageFormat.format("{0} out of range, " +
                        "must be between {1} and {2}", "Width", 0, Float.MAX_VALUE));
                }
            }
        }
    }

    private void validateMiterLimit(String jsonString) throws SymbolValidatorException {
        // The option is optional, so an absent key returns without checks.
        if (!jsonString.contains("stroke-miterlimit:")) {
            return;
        }
        //we now know the miter limit option resides in the jsonString and can be
        //passed to this method
        String miterLimitLocal= getValue(jsonString, "stroke-miterlimit:");
        if (ValidatorUtils.isNotNullOrEmpty(miterLimitLocal) &&
                (parseNumber(miterLimitLocal) > Float.MAX_VALUE || parseNumber(miterLimitLocal) < 1)) {
            throw new SymbolValidatorException(MessageFormat.format("{0} out of range, " +
                "must be between {1} and {2}", "stroke-miterlimit:", 1, Float.MAX_VALUE));
        }
    }

    private void validateSpecificValue(String jsonString) throws SymbolValidatorException {
        for (Map.Entry<String, String> entry : styleOptionValidationMap.entrySet()) {
            String lineOption = entry.getKey();
            //only validate if present
            if (!jsonString.contains(lineOption)) {
                continue;
            }
            //we now know lineOption resides in the jsonString and can be passed to this method
            String value = getValue(jsonString, lineOption);
            // An empty value such as "font-weight:;" is skipped rather than rejected.
            if (ValidatorUtils.isNotNullOrEmpty(value) && !value.matches(entry.getValue())) {
                throw new SymbolValidatorException(MessageFormat.format("The specified value {0} for style {1}" +
                    " is not valid", value, lineOption));
            }
        }
    }

    /**
     * Turns NumberFormatException into SymbolValidatorException so that a bad number reports like
     * any other style error.
     */
    private static float parseNumber(String value) throws SymbolValidatorException {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            throw new SymbolValidatorException(MessageFormat.format(
                "The specified value {0} is not a number", value));
        }
    }

    /**
     * Returns the line option value
     */
    private String getValue(String jsonString, String option) {
        // Only the first occurrence of the option is read. Example: for
        // "font-weight:bold;stroke-miterlimit:4", "font-weight:" gives "bold;stroke-miterlimit:4",
        // which is cut to "bold", while "stroke-miterlimit:" gives "4".
        String subString = StringUtils.substringAfter(jsonString, option);

        //if containing ;, we know that there is more options after,
        //and we only want the current options value
        if (subString.contains(";")) {
            return StringUtils.substringBefore(subString, ";");
        } else {
            // When the option is last, everything after its key is returned, including any
            // trailing characters.
            return subString;
        }
    }
}
