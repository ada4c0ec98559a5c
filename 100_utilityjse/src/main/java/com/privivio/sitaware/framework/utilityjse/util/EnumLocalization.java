package com.privivio.sitaware.framework.utilityjse.util;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Locale handling for all enum types.
 */
public class EnumLocalization {
    
    /**
     * Keeps track of the different localizations for a given type.
     */
    private static final Map<Class<? extends Enum>, Map<Enum<?>, String>> LOCALE_MAP = new HashMap<>();

    /**
     * The resource manager to use for searching for the definitions.
     */
    private final ResourceManager rm;

    /**
     * The shared default instance
     */
    private static final EnumLocalization _DEFAULT = new EnumLocalization();

    /**
     * @return The default, thread safe instance of the enum localization.
     */
    public static EnumLocalization getDefault() {
        return _DEFAULT;
    }

    /**
     * Create a new instance of the {@link EnumLocalization}. Use {@link #getDefault()} to access the default
     * singleton instance.
     *
     * @param classLoaders {@link ClassLoader}'s to search for the bundles in.
     */
    public EnumLocalization(ClassLoader... classLoaders) {
        rm = new ResourceManager(classLoaders);
    }

    /**
     * Create a new instance of the {@link EnumLocalization}. Use {@link #getDefault()} to access the default
     * singleton instance.
     *
     * @param bundleClass Classes representing the resource bundles.
     */
    public EnumLocalization(Class... bundleClass) {
        rm = new ResourceManager(bundleClass);
    }

    /**
     * Create a new instance of the {@link EnumLocalization} that will use a resource manager for the requested enum
     * type. Use {@link #getDefault()} to access the default singleton instance.
     */
    public EnumLocalization() {
        // With no resource manager, each enum type gets one built from its own enum class when it
        // is looked up.
        rm = null;
    }

    /**
     * Gets the localization text for the provided enum type.
     *
     * @param <T> The enum type to use
     * @param enumClass The class object, for example Enum.class.
     * @return Returns the appropriate localization which is defined in the properties file.
     */
    public <T extends Enum<T>> Map<T, String> getLocalizedTypeMap(Class<T> enumClass) {
        return getLocalizedTypeMap(enumClass, null);
    }
    
    /**
     * Gets the localization text for the provided enum type.
     * 
     * @param <T> The enum type to use
     * @param enumClass The class object, for example Enum.class.
     * @param subKey Extra key to use when looking up in properties file.
     * @return Returns the appropriate localization which is defined in the properties file.
     */
    public <T extends Enum<T>> Map<T, String> getLocalizedTypeMap(Class<T> enumClass, String subKey) {
        Map map;
        // One static lock and one cache, keyed by enum class only, serve the lookups that use no
        // resource manager and no subKey.
        boolean cacheable = rm == null && subKey == null;
        synchronized (LOCALE_MAP) {
            Map<Enum<?>, String> cachedMap = cacheable ? LOCALE_MAP.get(enumClass) : null;
            if (cachedMap == null) {
                ResourceManager localRm = rm != null ? rm : new ResourceManager(enumClass);
                Map<Enum<?>, String> finalMap = new HashMap<>();
                // Makes sure there is a dot between key and subkey
                if(subKey == null){
                    // A null subKey gives the plain key Enum.CONSTANT. Otherwise a dot is added
                    // only when missing, so both "short" and ".short" give Enum.CONSTANT.short.
                    subKey = "";
                } else if(!subKey.startsWith(".")){
                    subKey = "." + subKey;
                }
                // The lambda needs an effectively final copy of the adjusted subKey.
                String finalSubKey = subKey;
                Stream.of(enumClass.getEnumConstants()).forEach((v) -> {
                    finalMap.put(v, localRm.getString(v.getDeclaringClass().getSimpleName() + "." + v.name() + finalSubKey));
                });
                // When cached, this same map object is returned to every later cacheable caller for this enum type.
                if (cacheable) {
                    LOCALE_MAP.put(enumClass, finalMap);
                }
                cachedMap = finalMap;
            }
            map = cachedMap;
        }
        return map;
    }
    
    /**
     * Gets the localization text for the provided enum type and sub key  - for caching use if more than one property for enum type
     * 
     * @param <T> The enum type to use
     * @param enumClass The class object, for example Enum.class.
     * @param subKeys Extra keys to use when looking up in properties file.
     * @return Returns the appropriate localization which is defined in the properties file.
     */
    public <T extends Enum<T>> Map<T, Map<String, String>> getMapForSubKeys(Class<T> enumClass, String... subKeys) {
        // Nothing is cached here, so every call builds new maps and queries the resource manager
        // again.
        ResourceManager localRm = rm != null ? rm : new ResourceManager(enumClass);
        Map<T, Map<String, String>> map = new HashMap<>();
        
        Stream.of(enumClass.getEnumConstants()).forEach((v) -> {
            map.put(v, new HashMap<>());
            for (String subKey : subKeys) {
                // An empty subKey gives the plain key, and any other subKey is always prefixed
                // with a dot. The inner map is keyed by the subKey exactly as passed.
                String key = "".equals(subKey) ? subKey : "." + subKey;
                map.get(v).put(subKey, localRm.getString(v.getDeclaringClass().getSimpleName() + "." + v.name() + key));
            }
        });
        
        return map;
    }

    /**
     * Gets the localization text for the provided enum value. The translated string of the enum must exist as an entry in the properties
     * file as [enum-classname].[enum-key].
     * @param <T> The enum type to use
     * @param enumValue The value to translate.
     * @return Returns the appropriate localization from the properties file if it exists, may be null.
     */
    public <T extends Enum<T>> String getLocalized(T enumValue) {
        // Goes through the cached type map, so the first lookup for an enum type loads all of its
        // constants.
        return getLocalizedTypeMap(enumValue.getDeclaringClass()).get(enumValue);
    }

}
