/*
 * Keeps one ClassificationsProvider and rebuilds it on demand from a metadata provider. A load
 * reads the required internal schema stream and the optional custom stream and validates each. It
 * then feeds the internal classifications, plus the merged prefixes and postfixes, into
 * ClassificationsProviderImpl's builder. The prefix and postfix lists combine the single internal
 * entry with custom names, skipping any custom name equal to it when case is ignored. Any failure
 * during a load surfaces as InvalidClassificationException and leaves the previous provider in
 * place.
 */
package com.privivio.sitaware.framework.classification.internal;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.ClassificationSource;
import com.privivio.sitaware.framework.classification.model.ClassificationsSchema;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.custom.Classifications;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utility.xml.XmlException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ClassificationsServiceImpl implements ClassificationsService {

    /**
     * The last successfully built provider; it is replaced only while syncObj is held.
     */
    private ClassificationsProvider classificationsProvider;

    /**
     * The metadata source of the last successful load; it is null before the first one.
     */
    private ClassificationMetadataProvider classificationMetadataProvider;

    private final Object syncObj = new Object();

    @Override
    public ClassificationsProvider getClassificationsProvider(ClassificationMetadataProvider classificationMetadataProvider, Locale locale, boolean resetCache)
            throws InvalidClassificationException {
        // Serializes loads, so concurrent callers of this instance do not rebuild in parallel.
        synchronized (syncObj) {
            if (classificationsProvider == null || resetCache) {
                // Assigned only after loadClassifications returns, so a load that throws keeps the
                // old provider and metadata source.
                classificationsProvider = loadClassifications(classificationMetadataProvider, locale);
                this.classificationMetadataProvider = classificationMetadataProvider;
            }
        }
        return classificationsProvider;
    }

    @Override
    public ClassificationMetadataProvider getClassificationMetadataProvider() {
        return classificationMetadataProvider;
    }

    private ClassificationsProvider loadClassifications(ClassificationMetadataProvider classificationMetadataProvider, Locale locale)
            throws InvalidClassificationException {

        try {
            // Validation failures and anything else thrown below are caught and rewrapped, so
            // callers see InvalidClassificationException.
            ArgumentValidation.assertNotNull("ClassificationMetadataProvider", classificationMetadataProvider);
            ArgumentValidation.assertNotNull("ClassificationMetadataProvider metadata", classificationMetadataProvider.getMetadata());

            // INTERNAL must map to a stream or readInternalClassifications throws; a missing
            // CUSTOM entry yields null.
            ClassificationsSchema internalClassifications = readInternalClassifications(classificationMetadataProvider.getMetadata().get(ClassificationSource.INTERNAL));
            Classifications customClassifications = readCustomClassifications(classificationMetadataProvider.getMetadata().get(ClassificationSource.CUSTOM));

            ClassificationsProviderImpl.ClassificationAdapterBuilder builder = new ClassificationsProviderImpl.ClassificationAdapterBuilder(locale);
            // Only the internal classifications become classification values; custom data
            // contributes prefixes and postfixes alone.
            builder = builder.withClassifications(internalClassifications.getClassifications(), classificationMetadataProvider.getWhiteListedClassificationIds());
            builder = builder.withPrefixes(joinPrefixTypesFromAllSources(internalClassifications, customClassifications));
            builder = builder.withPostfixes(joinPostfixTypesFromAllSources(internalClassifications, customClassifications));

            // build returns the builder's provider instance as it was filled above.
            return builder.build();
        } catch (Exception e) {
            throw new InvalidClassificationException("Unable to load classifications", e);
        }
    }

    private ClassificationsSchema readInternalClassifications(InputStream classificationSource) throws InvalidClassificationException {
        try {
            ArgumentValidation.assertNotNull("Internal Classification Source", classificationSource);

            ClassificationsSchema schema = ClassificationPullParser.parseClassificationsSchema(classificationSource);
            // ClassificationsValidator requires a classifications element, a name on each
            // classification, and a locale and value on every translation, including those of any
            // prefix and postfix.
            ClassificationsValidator.validate(schema);

            return schema;
        } catch (XmlException ex) {
            throw new InvalidClassificationException("Could not read the internal classifications!", ex);
        }
    }

    private Classifications readCustomClassifications(InputStream classificationSource) throws InvalidClassificationException {
        if (classificationSource == null) {
            // custom classifications are optional
            return null;
        }

        try {
            Classifications classifications = ClassificationPullParser.parseCustomClassifications(classificationSource);
            // A custom document must define both prefixes and postfixes, or validation throws.
            ClassificationsValidator.validate(classifications);
            return classifications;
        } catch (XmlException ex) {
            throw new InvalidClassificationException("Could not read the custom classifications!", ex);
        }
    }

    private Collection<Fixes> joinPrefixTypesFromAllSources(ClassificationsSchema classificationsSchema, Classifications customClassifications) {
        // A null custom document or a missing prefixes element contributes no names.
        List<String> customPrefix = customClassifications != null && customClassifications.getPrefixes() != null
                ? customClassifications.getPrefixes().getPrefix() : Collections.<String>emptyList();
        return adaptFixesTypes(classificationsSchema.getPrefix(), customPrefix);
    }

    private Collection<Fixes> joinPostfixTypesFromAllSources(ClassificationsSchema classificationsSchema, Classifications customClassifications) {
        List<String> customPostfix = customClassifications != null && customClassifications.getPostfixes() != null
                ? customClassifications.getPostfixes().getPostfix() : Collections.<String>emptyList();
        return adaptFixesTypes(classificationsSchema.getPostfix(), customPostfix);
    }

    /**
     * The internal entry, if any, comes first and keeps its translations; custom names become new
     * Fixes with only their name set. Example: internal name "A" and custom ["a", "B", "B"] give
     * [A, B, B], because only matches against the internal name are dropped.
     */
    private Collection<Fixes> adaptFixesTypes(Fixes internalSourceType, List<String> customSourceFixes) {
        Collection<Fixes> adaptedFixesTypes = new ArrayList<>();

        if (internalSourceType != null) {
            adaptedFixesTypes.add(internalSourceType);
        }

        if (customSourceFixes != null) {
            for (String customFixesType : customSourceFixes) {
                // With no internal entry, every custom name is kept.
                if (internalSourceType == null || !customFixesType.equalsIgnoreCase(internalSourceType.getName())) {
                    Fixes customType = new Fixes();
                    customType.setName(customFixesType);
                    adaptedFixesTypes.add(customType);
                }
            }
        }

        return adaptedFixesTypes;
    }
}
