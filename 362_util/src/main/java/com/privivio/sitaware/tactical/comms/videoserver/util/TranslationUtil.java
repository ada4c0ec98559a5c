package com.privivio.sitaware.tactical.comms.videoserver.util;

import com.privivio.sitaware.framework.utility.util.UTF8Control;

import java.util.Locale;
import java.util.ResourceBundle;

public class TranslationUtil {

    private TranslationUtil() { }

    /**
     * Gets a translated string based on the current locale.
     *
     * @param loader The classloader to use for loading the resource bundle.
     * @param resourceName Name of the resource to load. It is expected that all resources are UTF-8 encoded.
     * @param key Message key.
     * @param locale Locale to use for the resource.
     * @return a translated string based on the current locale.
     */
    public static String getTranslationForKey(ClassLoader loader, String resourceName,
                                              String key, String locale) {

        // A null locale falls back to the JVM default. UTF8Control is passed because the resources
        // are expected to be UTF-8. A missing bundle throws MissingResourceException.
        final ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceName,
                locale != null ? Locale.forLanguageTag(locale) : Locale.getDefault(),
                loader, new UTF8Control());

        // A missing key returns the key itself, so untranslated text shows the raw key instead of
        // failing.
        return resourceBundle.containsKey(key) ? resourceBundle.getObject(key).toString() : key;
    }

}
