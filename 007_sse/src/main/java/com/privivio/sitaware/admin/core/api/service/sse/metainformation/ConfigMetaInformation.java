package com.privivio.sitaware.admin.core.api.service.sse.metainformation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *         <p>
 *         Bean used to hold metainformation about configurations that
 *         are exported from the Admin Tool for later import or backup purposes.
 *         Unpopulated instances (using the default constructor ConfigMetaInformation())
 *         are provided as NOP implementations of ConfigMetaInformation.
 *         </p>
 */
public class ConfigMetaInformation implements MetaInformation {

    /**
     * Keyed by language code. Adding a translation for a code that is already present replaces the
     * earlier one.
     */
    private final Map<String, String> nameTranslationMap = new HashMap<>();

    private final String id;
    private final String displayName;
    private final String type;
    private final String configurationFormatVersion;

    /**
     * Construct an empty ConfigMetaInformation instance.
     * Actions on this instance are effectively NOPs.
     */
    public ConfigMetaInformation() {
        // Every field is set to an empty string, so the getters on this instance still return
        // non-null values.
        id = "";
        displayName = "";
        type = "";
        configurationFormatVersion = "";
    }

    /**
     * Construct a ConfigMetaInformation instance.
     *
     * @param callsign                   The display name of the configuration. These might be translated
     *                                   using the translation methods in this class.
     * @param type                       The type of this configuration
     * @param category                   The category the configuration type belongs to
     * @param configurationFormatVersion The version of this configurations format
     */
    public ConfigMetaInformation(String callsign,
                                 String type,
                                 String category,
                                 String configurationFormatVersion) {
        // The id joins category, type and display name. For example, callsign "Alpha", type
        // "Radio" and category "Net" give the id "Net:Radio:Alpha". String concatenation turns a
        // null argument into the text "null".
        this.id = category + ":" + type + ":" + callsign;

        this.displayName = callsign;

        // The stored type includes the category, e.g. "Net:Radio", so getType does not return the
        // raw type argument.
        this.type = category + ":" + type;

        this.configurationFormatVersion = configurationFormatVersion;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Version of the configuration format.
     *
     * @return Configuration format version string
     */
    public String getConfigurationFormatVersion() {
        return configurationFormatVersion;
    }

    public String getType() {
        return type;
    }

    /**
     * Get map of locale to translated display name.
     *
     * @return Display name translation locale hashmap. Locale is in ISO 639-1 two-character format
     *         (java.util.Locale.getLanguage()).
     */
    public Map<String, String> getNameTranslationMap() {
        // Returns the map itself, so callers can change it directly without going through the code
        // check in addOtherTranslation.
        return nameTranslationMap;
    }

    public void addEnglishTranslation(String englishTranslation) {
        nameTranslationMap.put(Locale.ENGLISH.getLanguage(), englishTranslation);
    }

    public void addDanishTranslation(String danishTranslation) {
        nameTranslationMap.put(new Locale("da").getLanguage(), danishTranslation);
    }

    public void addArabicTranslation(String arabicTranslation) {
        nameTranslationMap.put(new Locale("ar").getLanguage(), arabicTranslation);
    }

    public void addOtherTranslation(String isoLocaleCode, String translation) {
        // Only the shape of the code is checked: exactly two lowercase characters. For example,
        // "de" passes, while "DE" and "deu" throw. A null code throws NullPointerException here.
        boolean isValidLocaleCode = isoLocaleCode.length() == 2 &&
                Character.isLowerCase(isoLocaleCode.charAt(0)) &&
                Character.isLowerCase(isoLocaleCode.charAt(1));
        if (!isValidLocaleCode) {
            throw new IllegalArgumentException("Language code is not in valid ISO 639-1 format");
        }
        nameTranslationMap.put(isoLocaleCode, translation);
    }
}
