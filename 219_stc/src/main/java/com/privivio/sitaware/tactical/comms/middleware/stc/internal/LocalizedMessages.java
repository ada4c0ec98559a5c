package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.utility.types.LocalizedString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Get localized messages for all locales loaded.
 * 
 * 
 */

public class LocalizedMessages {

    private static final String BUNDLE_BASE_NAME = "Messages";

    private static final String BUNDLE_PATH = "resources/";

    /**
     * Bundles are loaded once, on first use, and cached messages are never evicted; both are
     * shared by all callers.
     */
    private static HashSet<ResourceBundle> bundles = new HashSet<ResourceBundle>();
    private static HashMap<String, List<LocalizedString>> messageCache = new HashMap<String, List<LocalizedString>>();

    /**
     * Get localized messages for all locales loaded.
     * 
     * @param bundleKey Message key
     * @return Localized messages
     */
    public static synchronized List<LocalizedString> getMessages(String bundleKey) {

        // If no bundle is found for any locale, the set stays empty and loading is tried again on
        // every call.
        if (bundles.isEmpty()) {
            loadBundles();
        }

        List<LocalizedString> result = messageCache.get(bundleKey);
        if (result == null) {
            result = lookupMessages(bundleKey);
            // The result is cached per key, including an empty list when no bundles were loaded.
            messageCache.put(bundleKey, result);
        }
        return result;
    }

    /**
     * Get formatted localized messages for all locales loaded.
     * 
     * @param bundleKey Message key
     * @param args Format parameters
     * @return Localized messages
     */
    public static synchronized List<LocalizedString> getFormattedMessages(String bundleKey, Object... args) {

        // Without arguments the cached plain lookup is used; formatted results are not cached.
        if (args == null || args.length == 0) {
            return getMessages(bundleKey);
        }
        if (bundles.isEmpty()) {
            loadBundles();
        }

        return lookupFormattedMessages(bundleKey, args);
    }

    /**
     * Get resource bundles for all available locales.
     */
    private static void loadBundles() {

        for (Locale locale : Locale.getAvailableLocales()) {

            try {

                // getBundle falls back to a parent or default bundle for locales without their own
                // file. ResourceBundle caches instances and compares by identity, so the set keeps
                // each distinct bundle only once.
                ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH
                        + BUNDLE_BASE_NAME, locale);
                if (bundle != null) {
                    bundles.add(bundle);
                }
            } catch (MissingResourceException e) {
                // Do nothing if file is not found for the specific locale.
            }
        }
    }

    /**
     * Lookup localized messages for a specific key. Adds to result for each
     * existing message in the resource bundle.
     * 
     * @param bundleKey Key of the message
     * @return Resulting localized messages
     */
    private static List<LocalizedString> lookupMessages(String bundleKey) {

        List<LocalizedString> result = new ArrayList<LocalizedString>();

        // The set has no defined order, so the order of locales in the result is not stable.
        for (ResourceBundle bundle : bundles) {
            LocalizedString locMessage = new LocalizedString();
            locMessage.setLocale(localeLanguage(bundle));
            // A key missing from any loaded bundle throws MissingResourceException to the caller.
            locMessage.setText(bundle.getString(bundleKey));
            result.add(locMessage);
        }
        return result;
    }

    /**
     * Lookup formatted localized messages for a specific key. Adds to result
     * for each existing message in the resource bundle.
     * 
     * @param bundleKey Key of the message
     * @param args Format parameters
     * @return Resulting localized messages
     */
    private static List<LocalizedString> lookupFormattedMessages(String bundleKey, Object... args) {

        if (args == null || args.length == 0) {
            return lookupMessages(bundleKey);
        }
        List<LocalizedString> result = new ArrayList<LocalizedString>();

        for (ResourceBundle bundle : bundles) {
            LocalizedString locMessage = new LocalizedString();
            locMessage.setLocale(localeLanguage(bundle));
            // The text is a String.format pattern; arguments that do not match it throw
            // IllegalFormatException.
            locMessage.setText(String.format(bundle.getString(bundleKey), args));
            result.add(locMessage);
        }
        return result;
    }

    /**
     * Get resource bundle language or default language.
     * 
     * @param bundle Resource bundle for which to lookup
     * @return Language of locale
     */
    private static String localeLanguage(ResourceBundle bundle) {

        String result = null;
        Locale locale = bundle.getLocale();
        if (locale != null) {
            result = locale.getLanguage();
        }
        // The root bundle has an empty language, so it is reported as English.
        if (result == null || result.isEmpty()) {
            result = Locale.ENGLISH.getLanguage();
        }
        return result;
    }
}
