package com.privivio.sitaware.commons.appsettings.type;

import com.privivio.sitaware.framework.utility.util.distance.Formatter;
import com.privivio.sitaware.framework.utility.util.distance.ImperialHelper;
import com.privivio.sitaware.framework.utility.util.distance.MetricHelper;
import com.privivio.sitaware.framework.utility.util.distance.NauticalHelper;
import com.privivio.sitaware.framework.utility.util.distance.UnitsHelper;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Enum of the different unit systems a user can select as his preferred system
 * of choice.
 */
public enum UnitSystemType {
    METRIC(MetricHelper.class, "m"),
    IMPERIAL(ImperialHelper.class, "mi"),
    NAUTICAL(NauticalHelper.class, "nmi");

    /**
     * Assigned only after all constants are built, so constructors must not call toString.
     */
    private static final ResourceManager RM = new ResourceManager(UnitSystemType.class);

    private final UnitsHelper unitsHelper;
    private final String alias;

    /**
     * Constructor.
     *
     * @param helperClass Helper class used for formatting.
     * @param alias The alias to use with the helper.
     */
    UnitSystemType(Class<? extends UnitsHelper> helperClass, String alias) {
        // Runs during enum class initialization, so a failure here makes the whole type unusable
        // rather than a single constant.
        this.unitsHelper = createUnitsHelper(helperClass);
        this.alias = alias;
    }

    /**
     * Creates an instance of {@code helperClass} using the distance formatter.
     *
     * @param helperClass The units helper class to instantiate.
     * @return The created units helper.
     */
    private UnitsHelper createUnitsHelper(Class<? extends UnitsHelper> helperClass) {
        try {
            // Each helper class must declare a constructor taking exactly one Formatter; otherwise
            // the reflective lookup fails and is rethrown unchecked.
            return helperClass.getDeclaredConstructor(Formatter.class).newInstance(Formatter.DISTANCE_FORMATTER);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Get units helper for this unit type.
     *
     * @return units helper for this unit type
     */
    public UnitsHelper getHelper() {
        return unitsHelper;
    }

    /**
     * The alias used for the helper class.
     *
     * @return the alias.
     */
    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        // The key is the simple class name plus the constant name, for example
        // "UnitSystemType.METRIC".
        return RM.getString(UnitSystemType.class.getSimpleName().concat(".").concat(name()));
    }

    /**
     * Returns a map of all unit system types to their localized names.
     *
     * @return a Map of unit system types
     */
    public static Map<UnitSystemType, String> getLocalizedTypeMap() {
        // LinkedHashMap keeps declaration order: METRIC, IMPERIAL, NAUTICAL.
        Map<UnitSystemType, String> map = new LinkedHashMap<>();

        // Iterate over all UnitSystemType and add it to the map
        Stream.of(values()).forEach((UnitSystemType type) -> {
            map.put(type, type.toString());
        });

        return map;
    }
}
