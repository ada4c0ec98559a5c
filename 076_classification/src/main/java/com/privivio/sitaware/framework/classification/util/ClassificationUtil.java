package com.privivio.sitaware.framework.classification.util;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.classification.provider.FrontlineClassificationMetadataProvider;
import com.privivio.sitaware.framework.classification.provider.SMTClassificationMetadataProvider;
import com.privivio.sitaware.framework.classification.settings.ClassificationSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.types.LocalizedType;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classification utility class.
 */
public final class ClassificationUtil {

    private static final Logger logger = LoggerFactory.getLogger(ClassificationUtil.class);

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private ClassificationUtil() { }

    /**
     * Gets the classifications provider.
     *
     * @param configurationService the configuration service
     * @param classificationService the classification service
     * @param customClassificationFilePath The custom classifications file path.
     * @param locale the locale of the classifications
     * @param resetCache true if cached info should be reset
     * @return the classifications provider, or null if the classifications could not be read
     * @throws IllegalArgumentException If either the configuration or the
     * classification service are null.
     */
    public static ClassificationsProvider getSMTClassificationsProvider(
            ConfigurationService configurationService, ClassificationsService classificationService,
            String customClassificationFilePath, Locale locale, boolean resetCache) {

        // Only InvalidClassificationException is caught, so the IllegalArgumentException from the
        // null checks still reaches the caller.
        try {
            ArgumentValidation.assertNotNull("configurationService", configurationService);
            ArgumentValidation.assertNotNull("classificationService", classificationService);
            SMTClassificationMetadataProvider classificationMetadataProvider =
                    new SMTClassificationMetadataProvider(configurationService);
            classificationMetadataProvider.setCustomClassificationsFilePath(customClassificationFilePath);
            return classificationService.getClassificationsProvider(classificationMetadataProvider, locale, resetCache);
        } catch (InvalidClassificationException ex) {
            logger.warn("An error has occured while reading the classification from the configuration {}."
                    + "Classifications will not be available in the system, but the system will not be blocked",
                    ex.getLocalizedMessage());
            // Callers must handle null: a read failure leaves classifications unavailable rather
            // than stopping the caller.
            return null;
        }
    }

    /**
     * Gets the Frontline classifications provider.
     *
     * @param configurationService the configuration service
     * @param classificationService the classification service
     * @param locale the locale of the classifications
     * @param resetCache true if cached info should be reset
     * @return the classifications provider
     * @throws IllegalArgumentException If either the configuration or the
     * classification service are null.
     */
    public static ClassificationsProvider getFrontlineClassificationsProvider(
            ConfigurationService configurationService, ClassificationsService classificationService, Locale locale,
            boolean resetCache) throws InvalidClassificationException {
        ArgumentValidation.assertNotNull("configurationService", configurationService);
        ArgumentValidation.assertNotNull("classificationService", classificationService);
        // The setting is expected to be stored as a Long array.
        Long[] whiteListedClassificationIds = configurationService
                .readSetting(ClassificationSettings.WHITELISTED_CLASSIFICATIONS_SETTINGS);
        ClassificationsService.ClassificationMetadataProvider metadataProvider =
                new FrontlineClassificationMetadataProvider(configurationService,
                whiteListedClassificationIds != null ? Arrays.asList(whiteListedClassificationIds) : null);
        return classificationService.getClassificationsProvider(metadataProvider, locale, resetCache);
    }

    /**
     * Checks if the provided holder's classification is supported.
     *
     * @param classificationHolder The holder.
     * @param classificationsProvider The classifications provider supporting
     * this holder's locale.
     * @return true if it is supported, false otherwise.
     */
    public static boolean isClassificationSupported(
            ClassificationHolder classificationHolder, ClassificationsProvider classificationsProvider) {
        // A holder with no classification id counts as supported, so unclassified data is never
        // rejected here.
        if (classificationHolder == null || classificationHolder.getClassificationId() == null) {
            return true;
        }
        // With an id but no provider nothing can be checked, so the classification counts as
        // unsupported.
        if (classificationsProvider == null) {
            return false;
        }
        // The id is narrowed through intValue and boxed as a Long so it can match the Long entries
        // of the cached whitelist, whose contains check relies on equals.
        Long searchedClassificationId = (long) classificationHolder.getClassificationId().intValue();
        return classificationsProvider.getCachedWhitelistedClassificationIds().contains(searchedClassificationId);
    }

    /**
     * Gets a LocalizedType that represents a fix class type without a label or
     * a value set.
     *
     * @return the resulted LocalizedType
     */
    public static LocalizedType<Fixes> getEmptyFixesType() {
        // A null translation gives a type with neither label nor value.
        return createEmptyFixesTypeWithCustomTranslationSet(null);
    }

    /**
     * Gets a LocalizedType that represents a fix class type, with a label, but
     * with a value that has not been set.
     *
     * @param customTranslation The custom string set as the translation of the label.
     * @return the resulted LocalizedType.
     */
    public static LocalizedType<Fixes> createEmptyFixesTypeWithCustomTranslationSet(String customTranslation) {
        return new LocalizedType<Fixes>() {
            
            @Override
            public String localize(Locale locale) {
                // No locale gives a label; the only label comes from getTranslation.
                return null;
            }

            @Override
            public Fixes getType() {
                // A new Fixes is built on every call, so two getType results are never the same
                // instance.
                return new Fixes();
            }

            @Override
            public String getTranslation() {
                return customTranslation;
            }

            @Override
            public boolean equals(Object o) {
                // Equality and hash code are both reflection-based, so they stay consistent with
                // each other.
                return EqualsBuilder.reflectionEquals(this, o);
            }

            @Override
            public int hashCode() {
                return HashCodeBuilder.reflectionHashCode(this);
            }
        };
    }

    /**
     * Gets a LocalizedType that represents a classification type without a
     * label or a value set.
     *
     * @return the resulted LocalizedType
     */
    public static LocalizedType<LimitedSystemClassificationValue> getEmptyClassificationType() {
        // A null translation gives a type with neither label nor value.
        return createEmptyClassificationTypeWithCustomTranslationSet(null);
    }

    /**
     * Gets a LocalizedType that represents a classification type, with a
     * label, but with a value that has not been set.
     *
     * @param customTranslation The custom string set as the translation of the label.
     * @return the resulted LocalizedType.
     */
    public static LocalizedType<LimitedSystemClassificationValue> createEmptyClassificationTypeWithCustomTranslationSet(
            String customTranslation) {
        return new LocalizedType<LimitedSystemClassificationValue>() {
            
            @Override
            public String localize(Locale locale) {
                // No locale gives a label; the only label comes from getTranslation.
                return null;
            }

            @Override
            public LimitedSystemClassificationValue getType() {
                // A new LimitedSystemClassificationValue is built on every call, so two getType
                // results are never the same instance.
                return new LimitedSystemClassificationValue();
            }

            @Override
            public String getTranslation() {
                return customTranslation;
            }

            @Override
            public boolean equals(Object o) {
                // Equality and hash code are both reflection-based, so they stay consistent with
                // each other.
                return EqualsBuilder.reflectionEquals(this, o);
            }

            @Override
            public int hashCode() {
                return HashCodeBuilder.reflectionHashCode(this);
            }
        };
    }
}
