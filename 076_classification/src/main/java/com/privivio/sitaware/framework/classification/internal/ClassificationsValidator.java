package com.privivio.sitaware.framework.classification.internal;

import com.privivio.sitaware.framework.classification.model.ClassificationsSchema;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.model.LocalizedString;
import com.privivio.sitaware.framework.classification.model.custom.Classifications;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;

import java.util.List;

/**
 * Checks only that required fields are present. It does not check their content.
 */
public class ClassificationsValidator {

    private ClassificationsValidator() {
    }

    /**
     * Checks that all mandatory attributes are set.
     * Throws an exception if a mandatory attribute is not set.
     *
     * @param schema The schema.
     *
     * @throws InvalidClassificationException if {@code schema} contains errors.
     */
    public static void validate(ClassificationsSchema schema) throws InvalidClassificationException {
        validateOptionalFixes(schema.getPrefix());
        validateOptionalFixes(schema.getPostfix());

        validateNotNull(schema.getClassifications(), "Classifications");

        // Each classification needs a name, and each of its translations needs a locale and a
        // value.
        for (LimitedSystemClassificationValue classification : schema.getClassifications().getClassification()) {
            validateNotNull(classification.getName(), "Classification Name");
            validateLocalizedStrings(classification.getTranslation());
        }
    }

    /**
     * Checks that all mandatory attributes in the given {@code Fixes} are set.
     * Throws an exception if mandatory attriubte is not set.
     *
     * @param fixes The Fixes to be validated.
     *
     * @throws InvalidClassificationException if {@code fixes} contains errors.
     */
    public static void validateOptionalFixes(Fixes fixes) throws InvalidClassificationException {
        if (fixes != null) {
            validateLocalizedStrings(fixes.getTranslation());
        }
    }

    /**
     * Checks that all mandatory attributes are set.
     * Throws an exception if a mandatory attribute is not set.
     *
     * @param classifications The Class to be validated.
     *
     * @throws InvalidClassificationException if {@code classifications} contains errors.
     */
    public static void validate(Classifications classifications) throws InvalidClassificationException {
        // A custom file needs both Postfixes and Prefixes, and missing either one makes the whole
        // file invalid.
        validateNotNull(classifications.getPostfixes(), "Postfixes");
        validateNotNull(classifications.getPrefixes(), "Prefixes");
    }

    private static void validateLocalizedStrings(List<LocalizedString> strings) throws InvalidClassificationException {
        // Validation stops at the first missing locale or value.
        for (LocalizedString string : strings) {
            validateNotNull(string.getLocale(), "Locale");
            validateNotNull(string.getValue(), "Value");
        }
    }

    private static void validateNotNull(Object object, String name) throws InvalidClassificationException {
        if (object == null) {
            // The name appears in the message so the missing field can be identified.
            throw new InvalidClassificationException("Mandatory field: " + name + " not set for classification!");
        }
    }
}
