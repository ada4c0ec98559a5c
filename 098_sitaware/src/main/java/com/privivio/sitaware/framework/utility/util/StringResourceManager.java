package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The <code>StringResourceManager</code> provides a means for reading and
 * parsing string property resource bundles.
 */
@SuppressWarnings("rawtypes")
public class StringResourceManager {

    /**
     * Logs lookup misses at debug level only.
     */
    private static final Logger logger = LoggerFactory.getLogger(StringResourceManager.class);
    
    private static final String BUNDLE_NAME = "Messages"; //$NON-NLS-1$

    /**
     * Holds readers in search order. After mapReaders runs, only root-locale readers remain here;
     * the others move to readersMap.
     */
    private final List<ResourceBundleReader> resourceReaders = new ArrayList<>();

    /** Holds resource readers for all supported non-root locales. */
    private final Map<Locale, List<ResourceBundleReader>> readersMap =
            new HashMap<>();

    /**
     * Constructor for a manager with a set of bundle search priorities.
     * <p>
     * NOTE: Remember to remove any duplicates prior to the invocation 
     * of this constructor!
     * 
     * @param classLoaders The search order for the string resources.
     */
    public StringResourceManager(ClassLoader... classLoaders) {
        // Array order is the search priority: readers from earlier class loaders are consulted
        // first.
        ArgumentValidation.assertNotNull("classLoaders", classLoaders);
        populateReaders(Arrays.asList(classLoaders), BUNDLE_NAME);
    }

    /**
     * Constructor for a manager with a set of bundle search priorities.
     * <p>
     * NOTE: Remember to remove any duplicates prior to the invocation 
     * of this constructor!
     * 
     * @param classes The search order for the string resources.
     */
    public StringResourceManager(Class... classes) {
        ArgumentValidation.assertNotNull("classes", classes);
        populateReaders(toClassLoaders(classes), BUNDLE_NAME);
    }

    /**
     * Constructor for a manager with a set of bundle search priorities.
     * <p>
     * NOTE: Remember to remove any duplicates prior to the invocation 
     * of this constructor!
     * 
     * @param classes The search order for the string resources.
     */
    public StringResourceManager(boolean allAvailableLocales, Class... classes) {
        ArgumentValidation.assertNotNull("classes", classes);
        Locale[] availableLocales = getAvailableLocales(allAvailableLocales);
        getResourceBundleReaders(availableLocales, classes, BUNDLE_NAME);
    }

    /**
     * Constructor for a manager with a set of bundle search priorities.
     * <p>
     * NOTE: Remember to remove any duplicates prior to the invocation 
     * of this constructor!
     * 
     * @param bundleName filename of the resource bundle
     * @param classes The search order for the string resources.
     * 
     */
    public StringResourceManager(String bundleName, boolean allAvailableLocales, Class... classes) {
        ArgumentValidation.assertNotNull("classes", classes);
        Locale[] availableLocales = getAvailableLocales(allAvailableLocales);
        getResourceBundleReaders(availableLocales, classes, bundleName);
    }

    /**
     * Constructor for a manager with a set of bundle search priorities.
     * <p>
     * NOTE: Remember to remove any duplicates prior to the invocation 
     * of this constructor!
     * 
     * @param bundleName filename of the resource bundle
     * @param classes The search order for the string resources.
     * 
     */
    public StringResourceManager(String bundleName, Class... classes) {
        ArgumentValidation.assertNotNull("classes", classes);
        populateReaders(toClassLoaders(classes), bundleName);
    }

    /**
     * Constructor for a manager with a set of bundle search priorities.
     * <p>
     * NOTE: Remember to remove any duplicates prior to the invocation 
     * of this constructor!
     * 
     * @param locales The locales of the string resources.
     * @param classes The search order for the string resources.
     */
    public StringResourceManager(List<Locale> locales, Class... classes) {
        ArgumentValidation.assertNotNull("classes", classes);
        // The HashSet drops duplicate locales. ROOT is added so the locale-independent bundle is
        // always loaded.
        Set<Locale> uniqueLocales = new HashSet<>(locales);
        uniqueLocales.add(Locale.ROOT);
        populateReaders(toClassLoaders(classes), uniqueLocales, BUNDLE_NAME);
    }
    
    /**
     * Constructor for a manager with a set of bundle search priorities.
     * This StringResourceManager's bundle will be searched first with the
     * passed in StringResourceManager's bundles as fallback.
     * <p>
     * NOTE: Remember to remove any duplicates prior to the invocation 
     * of this constructor!
     * <p>
     * This constructor does not take any other options as you are already loading anything locale
     * specific in this constructors parent.
     * 
     * @param parentRM The StringResourceManager you want to inherit from
     * @param classes The search order for the string resources.
     */
    protected StringResourceManager(StringResourceManager parentRM, Class... classes) {
        //Add this bundle
        ClassLoader classLoader = getClass().getClassLoader();
        // This class's own bundle goes first so its keys win over the parent's.
        // parentRM.resourceReaders only holds the parent's root-locale readers, because its
        // locale-specific readers already sit in its readersMap.
        resourceReaders.add(new ResourceBundleReader(classLoader, BUNDLE_NAME));
        mapReaders();
        
        //Add parent bundle
        resourceReaders.addAll(parentRM.resourceReaders);
        for (Map.Entry<Locale, List<ResourceBundleReader>> entry : parentRM.readersMap.entrySet()) {
            readersMap.computeIfAbsent(entry.getKey(), l -> new ArrayList<>()).addAll(entry.getValue());
        }
        
      //Add  any additional bundles
        populateReaders(toClassLoaders(classes), BUNDLE_NAME);
    }

    private void populateReaders(Collection<ClassLoader> classLoaders, String bundleName) {

        // Loads the default locale and root. The set collapses the two into one entry when the
        // default locale is ROOT.
        populateReaders(classLoaders, new HashSet<>(Arrays.asList(Locale.getDefault(), Locale.ROOT)), bundleName);
    }
    
    private void populateReaders(Collection<ClassLoader> classLoaders, Set<Locale> locales, String bundleName) {
        for (ClassLoader cl : classLoaders) {
            // Add the locale specific readers
            for (Locale locale : locales) {
                ResourceBundleReader reader = new ResourceBundleReader(locale, cl, bundleName);

                // Ensure that only resources with an actual locale is added
                if (locale.equals(reader.getLocale())) {
                    resourceReaders.add(reader);
                }
            }
        }
        
        // Runs after every population so newly added non-root readers are moved into readersMap.
        mapReaders();
    }
    
    private Collection<ClassLoader> toClassLoaders(Class... classes) {
        Collection<ClassLoader> classLoaders = new ArrayList<>();
        
        for(Class c : classes) {
            // A class loaded by the bootstrap loader yields null here.
            classLoaders.add(c.getClassLoader());
        }
        return classLoaders;
    }

    /**
     * For each class, locale-specific readers are tried first and its locale-independent reader is
     * added last. A locale without a bundle throws MissingResourceException, which is skipped.
     */
    private void getResourceBundleReaders(Locale[] availableLocales, Class[] classes, String bundleName) {

        for (Class cl : classes) {

            ClassLoader classLoader = cl.getClassLoader();

            // Add the locale specific readers
            for (Locale availableLocale : availableLocales) {
                try {
                    ResourceBundleReader reader =
                            new ResourceBundleReader(availableLocale, classLoader, bundleName, true);

                    // Ensure that only resources with an actual locale is added
                    if (availableLocale.equals(reader.getLocale())) {
                        resourceReaders.add(reader);
                    }

                } catch (MissingResourceException e) {
                    //Missing resource bundle
                }
            }

            // Add the non-locale specific resource bundle readers
            ResourceBundleReader reader = new ResourceBundleReader(classLoader, bundleName);
            // Added without a locale check. mapReaders keeps it in resourceReaders only if its
            // locale is ROOT.
            resourceReaders.add(reader);

        }

        mapReaders();
    }

    private Locale[] getAvailableLocales(boolean allAvailableLocales) {

        Locale[] availableLocales;
        if (allAvailableLocales) {
            // Probes every locale the JVM knows, once per class, so construction cost grows with
            // the locale count.
            availableLocales = Locale.getAvailableLocales();
        } else {
            availableLocales = new Locale[]{Locale.getDefault()};
        }
        return availableLocales;
    }

    private void mapReaders() {
        mapReaders(resourceReaders, readersMap);
    }

    /**
     * Iterates over a copy because matching readers are removed from readers inside the loop.
     * Readers are appended to existing lists, so earlier readers keep priority within a locale.
     */
    void mapReaders(List<ResourceBundleReader> readers, Map<Locale, List<ResourceBundleReader>> map) {
        for (ResourceBundleReader r : new ArrayList<>(readers)) {
            if (!Locale.ROOT.equals(r.getLocale())) {
                readers.remove(r);
                Locale l = r.getLocale();

                List<ResourceBundleReader> list = map.get(l);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(l, list);
                }

                list.add(r);
            }
        }
    }



    /**
     * Gets the string for the given key from the resource bundle for the
     * default locale. If not found uses the root locale.
     * 
     * @param key The key for the desired string.
     * 
     * @return The string for the given key, or if no value was found for
     *         <code>key</code>, <code>key</code> is returned. Cannot be
     *         <code>null</code> or empty.
     */
    public String getString(String key) {
        // Uses the key as the default, so a missing key comes back as the key itself.
        return getString(key, key);
    }

    /**
     * Gets the string for the given key from the resource bundle for the
     * specified locale. If not found uses the root locale.
     * 
     * @param key The key for the desired string.
     * @param locale The locale of the desired string value.
     * 
     * @return The string for the given key, or if no value was found for
     *         <code>key</code>, <code>key</code> is returned. Cannot be
     *         <code>null</code> or empty.
     */
    public String getString(String key, Locale locale) {
        return getString(key, key, locale);
    }
    
    /**
     * Gets the string for the given key from the resource bundle for the
     * default locale. If not found uses the root locale.
     * 
     * @param key The key for the desired string.
     * @param defaultValue The value to return if the string is not found in the
     *            string resources.
     * 
     * @return The string for the given key, or if no value was found for
     *         <code>key</code>, <code>defaultValue</code> is returned. Cannot
     *         be <code>null</code> or empty.
     */
    public String getString(String key, String defaultValue) {
        // The default locale is read on every call, so later changes to it take effect.
        return getString(key, defaultValue, Locale.getDefault());
    }

    /**
     * The first reader with a non-null value wins. A null list, meaning a locale with no readers,
     * gives null.
     */
    private String getString(String key, List<ResourceBundleReader> readers) {
        
        if (readers != null) {
            for (ResourceBundleReader reader : readers) {
                String value = reader.getProperty(key);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }
    
    private String[] getStringArray(String key, List<ResourceBundleReader> readers) {

        if (readers != null) {
            for (ResourceBundleReader reader : readers) {
                // A null default lets a miss be told apart from an empty array.
                String[] value = reader.getStringArray(key, null);
                if (value != null) {
                    return value;
                }
            }
        }

        return null;
    }

    /**
     * Interpolation of enviroment variables, e.g. "Today's a ${adjective} day!"
     * where the environment-variable adjective has the value "beautiful" will
     * be interpolated to:
     * 
     * <pre>
     * Today's a beautiful day!
     * </pre>
     * 
     * Variables that are not set are replaced by their name.
     */
    private static String resolveEnvVars(String input) {
        if (null == input) {
            return null;
        }
        // Matches ${NAME} and $NAME, where NAME is word characters. For example, both "${HOME}/x"
        // and "$HOME/x" are replaced.
        Pattern p = Pattern.compile("\\$\\{(\\w+)\\}|\\$(\\w+)");
        Matcher m = p.matcher(input); // get a matcher object
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Group 1 is set only for the braced form.
            String envVarName = null == m.group(1) ? m.group(2) : m.group(1);
            String envVarValue = System.getenv(envVarName);
            // quoteReplacement keeps '$' and '\' in the variable's value literal. An unset name is
            // inserted as-is; it holds only word characters, so it needs no quoting.
            m.appendReplacement(sb, null == envVarValue ? envVarName : Matcher.quoteReplacement(envVarValue));
        }
        m.appendTail(sb);
        return sb.toString();
    }
    
    /**
     * Gets the string for the given key from the resource bundle for the
     * specified locale.
     * 
     * @param key The key for the desired string.
     * @param defaultValue The value to return if the string is not found in the
     *            string resources.
     * @param locale The locale of the desired string value.
     * 
     * @return The string for the given key, or if no value was found for
     *         <code>key</code>, <code>defaultValue</code> is returned. Cannot
     *         be <code>null</code> or empty.
     */
    public String getString(String key, String defaultValue, Locale locale) {

        // Recurses along the fallback chain until getFallbackLocale returns null. The innermost
        // call applies the root readers and variable resolution, so the result is returned
        // directly.
        String value = getString(key, readersMap.get(locale));

        if (value == null) {
            // Try the fallback locale

            Locale fallback = LocaleFallbackStrategy.getFallbackLocale(locale);

            if (fallback != null) {
                return getString(key, defaultValue, fallback);
            }
        }

        // Root readers are consulted only after the whole locale chain misses. Variables are
        // resolved in a default value too, including the key when it is the default.
        value = getStringFromDefaultResources(key, defaultValue, value);
        return resolveEnvVars(value);
    }

    private String getStringFromDefaultResources(String key, String defaultValue, String value) {
        
        if (value == null) {
            // Read from resource bundles independent on locale
            value = getString(key, resourceReaders);
        }

        if (value == null) {
            // No resource key was found for the key, return default value
            value = defaultValue;

            logger.debug("No resource-entry was found for " + key);
        }
        
        return value;
    }

    /**
     * Gets the string list for the given key from the resource bundle for the
     * default locale
     * 
     * @param key The key for the desired string.
     * 
     * @return The string list for the given key. Returns an empty array if no
     *         value was found for <code>key</code>.
     */
    public String[] getStringArray(String key) {
        return getStringArray(key, new String[0]);
    }

    /**
     * Gets the string list for the given key from the resource bundle for
     * default locale.
     * 
     * @param key The key for the desired string.
     * @param defaultValue the returned value if not defined by the property
     * 
     * @return The string list for the given key, or if no value was found for
     *         <code>key</code>, <code>defaultValue</code> is returned.
     */
    public String[] getStringArray(String key, String[] defaultValue) {
        // Only the default locale is checked here. There is no fallback chain and no variable
        // resolution.
        String[] value = getStringArray(key, readersMap.get(Locale.getDefault()));

        if (value == null) {
            // Read from resource bundles independent on locale
            value = getStringArray(key, resourceReaders);

            if (value == null) {
                // No resource key was found for the key, return default value
                value = defaultValue;

                logger.debug("No string-array-entry was found for " + key);
            }
        }

        return value;
    }

    /**
     * Return the resolved, formatted string for the given key in the resource file.
     * e.g. resources.Messages_en.properties contains "this_key = Remember the number: {0,number}
     * Calling this method with arguments
     * <pre>
     * RM.format("this_key", 42);
     * </pre>
     * will return the string "Remember the number: 42".
     * 
     * 
     * @param key The key for the desired string.
     * @param args The arguments included in the returned string.
     * 
     * @return a formatted string containing the arguments inserted into the placeholders specified by the key's retrieved string.
     */
    public String format(String key, Object... args) {
        // Environment variables are resolved before MessageFormat runs, and MessageFormat's
        // quoting rules then apply to the result. A missing key is formatted as the key itself.
        return MessageFormat.format(getString(key), args);
    }

}
