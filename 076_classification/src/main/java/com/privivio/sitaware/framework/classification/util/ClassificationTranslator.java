/*
 * Fills in display translations for the prefix, classification and postfix of a
 * ClassificationHolder. It also wraps classification values and prefix/postfix fixes as
 * LocalizedType objects that pick a translation by locale. translateClassificationAttributes looks
 * up names and ids in the localized collections of a ClassificationsProvider and writes the
 * matches back into the holder. The wrappers built by getLocalizedClassification and
 * getLocalizedFixes cache the result of their last localize call. That cached text is what
 * getTranslation returns and what these lookups read.
 */
package com.privivio.sitaware.framework.classification.util;

import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.classification.model.LocalizedString;
import com.privivio.sitaware.framework.utility.types.LocalizedType;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Utility class for translating a {@link ClassificationHolder} object.
 */
public final class ClassificationTranslator {

    private ClassificationTranslator() {
    }

    /**
     * Translate the classification attributes in the ClassificationHolder. The classification attributes are translated using the
     * {@code classificationsProvider}. The ClassificationHolder translated classification
     * attributes is then returned.
     *
     * @param classificationsProvider the classificationsProvider
     * @param classificationHolder    the classification holder to be updated
     * @return the ClassificationHolder with the translated classification
     */
    public static ClassificationHolder translateClassificationAttributes(ClassificationsProvider
                                                                                 classificationsProvider, ClassificationHolder classificationHolder) {

        // If either argument is null this does nothing and returns the holder as given; otherwise
        // the holder is changed in place and the same instance is returned.
        if (classificationHolder != null && classificationsProvider != null) {

            translatePrefix(classificationsProvider, classificationHolder);
            translateClassifications(classificationsProvider, classificationHolder);
            translatePostfix(classificationsProvider, classificationHolder);
        }

        return classificationHolder;
    }

    private static void translatePrefix(ClassificationsProvider classificationsProvider, ClassificationHolder classificationHolder) {


        // The prefix translation is always overwritten, either with the matched translation or
        // with the prefix name itself when nothing matches.
        String translation = findFixesTranslationForType(classificationsProvider.getLocalizedPrefixes(), classificationHolder.getPrefixName());

        classificationHolder.setPrefixTranslation(translation);

    }

    private static void translatePostfix(ClassificationsProvider classificationsProvider, ClassificationHolder classificationHolder) {

        String translation = findFixesTranslationForType(classificationsProvider.getLocalizedPostfixes(), classificationHolder.getPostfixName());
        classificationHolder.setPostfixTranslation(translation);
    }

    private static String findFixesTranslationForType(Collection<LocalizedType<Fixes>> availableTypes, String searchedTypeName) {

        // Matching is case-insensitive and the first match wins, so searching "abc" against a fix
        // named "ABC" returns that entry's translation. A null collection, a blank name and no
        // match all fall back to returning the searched name unchanged, which may itself be null.
        if (availableTypes != null && StringUtils.isNotBlank(searchedTypeName)) {
            for (LocalizedType<Fixes> type : availableTypes) {

                if (type != null && type.getType().getName().equalsIgnoreCase(searchedTypeName)) {
                    // For wrappers built by getLocalizedFixes this is null until localize has been
                    // called on them.
                    return type.getTranslation();
                }
            }
        }

        return searchedTypeName;
    }

    private static void translateClassifications(ClassificationsProvider classificationsProvider, ClassificationHolder classificationHolder) {

        Collection<LocalizedType<LimitedSystemClassificationValue>> translatedClassifications = classificationsProvider.
                getLocalizedClassifications();

        // Unlike the prefix and postfix, a missing id or a missing list leaves the existing
        // classification translation untouched.
        if (translatedClassifications == null || classificationHolder.getClassificationId() == null) {
            return;
        }

        // The loop does not stop at a match, so when several entries share the id the last one's
        // translation is kept. With no match, the holder keeps its previous value.
        for (LocalizedType<LimitedSystemClassificationValue> translatedClassification : translatedClassifications) {

            if (translatedClassification.getType().getId() == classificationHolder.getClassificationId()) {

                classificationHolder.setClassificationTranslation(translatedClassification.getTranslation());
            }
        }
    }

    /**
     * Method used for correctly localizing a Limited System Classification value
     *
     * @param classification - the classification that will be localized
     * @return the classification that has the correct translation
     */
    public static LocalizedType<LimitedSystemClassificationValue> getLocalizedClassification(LimitedSystemClassificationValue classification) {

        return new LocalizedType<LimitedSystemClassificationValue>() {

            // Caches the text chosen by the most recent localize call and is null before the first
            // call.
            private String translation;

            @Override
            public String localize(Locale locale) {

                // Falls back to the plain name when there are no translations or no locale. For
                // example, a name with translations for de and fr, localized for Locale.GERMANY,
                // finds the de entry, while Locale.JAPAN finds nothing and returns the name.
                boolean hasNoTranslation = (classification.getTranslation() == null) || classification.getTranslation().isEmpty() || locale == null;
                LocalizedString foundTranslation = !hasNoTranslation ? findTranslationByLocale(classification.getTranslation(), locale) : null;

                translation = hasNoTranslation ? classification.getName() : getFoundTranslation(foundTranslation);
                return translation;
            }

            @Override
            public LimitedSystemClassificationValue getType() {
                return classification;
            }

            @Override
            public String getTranslation() {
                return translation;
            }

            @Override
            public boolean equals(Object obj) {
                // Equality and the hash are both computed by reflection over this object's fields,
                // so they change once localize assigns translation.
                return EqualsBuilder.reflectionEquals(this, obj);
            }

            @Override
            public int hashCode() {
                return HashCodeBuilder.reflectionHashCode(this);
            }

            @Override
            public String toString() {
                // Describes the wrapped classification's attributes; the cached translation field
                // is not included.
                return new ToStringBuilder(this)
                        .append("name", classification.getName())
                        .append("translations", classification.getTranslation())
                        .append("id", classification.getId())
                        .append("bgColor", classification.getBackgroundColor())
                        .append("color", classification.getColor())
                        .append("showClassification", classification.getShowClassification())
                        .append("isWhitelist", classification.isWhitelist())
                        .append("setAsSystemClassification", classification.isSetAsSystemClassification())
                        .build();

            }

            private String getFoundTranslation(LocalizedString foundTranslation) {

                if (foundTranslation != null) {
                    return foundTranslation.getValue();
                }
                return classification.getName();
            }
        };
    }

    private static LocalizedString findTranslationByLocale(List<LocalizedString> translations, Locale locale) {

        // Compares only the locale's language code, case-insensitively, with each entry's locale
        // string and returns the first match. For example, Locale("en","GB") matches an entry with
        // locale "EN" but not one with "en_GB".
        for (LocalizedString translation : translations) {

            if (locale != null && locale.getLanguage().equalsIgnoreCase(translation.getLocale())) {
                return translation;
            }
        }
        return null;
    }

    /**
     * Method used for correctly localizing the Fixes - prefix/postfix
     *
     * @param fixes - the prefix/postfix that will be localized
     * @return the prefix/postfix that has the correct translation
     */
    public static LocalizedType<Fixes> getLocalizedFixes(Fixes fixes) {

        return new LocalizedType<Fixes>() {

            private String translation;

            @Override
            public String localize(Locale locale) {

                // Follows the same rule as for classifications: no translations or no locale gives
                // the fix name, and an unmatched language also falls back to the name.
                boolean hasNoTranslation = (fixes.getTranslation() == null) || fixes.getTranslation().isEmpty() || locale == null;
                LocalizedString foundTranslation = !hasNoTranslation ? findTranslationByLocale(fixes.getTranslation(), locale) : null;
                translation = hasNoTranslation ? fixes.getName() : getFoundTranslationForFixes(foundTranslation);
                return translation;
            }

            @Override
            public Fixes getType() {
                return fixes;
            }

            @Override
            public String getTranslation() {
                return translation;
            }

            @Override
            public boolean equals(Object obj) {
                return EqualsBuilder.reflectionEquals(this, obj);
            }

            @Override
            public int hashCode() {
                return HashCodeBuilder.reflectionHashCode(this);
            }

            @Override
            public String toString() {
                return new ToStringBuilder(this)
                        .append("name", fixes.getName())
                        .append("translation", fixes.getTranslation())
                        .build();

            }

            private String getFoundTranslationForFixes(LocalizedString foundTranslation) {

                if (foundTranslation != null) {
                    return foundTranslation.getValue();
                }
                return fixes.getName();
            }
        };
    }
}
