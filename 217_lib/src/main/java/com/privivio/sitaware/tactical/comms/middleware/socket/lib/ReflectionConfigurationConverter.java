/*
 * Builds a table of configurable items from the annotated fields of a configuration class, then
 * uses it to move values between SocketConfigurationParameters and instances of that class in both
 * directions. The constructor walks every non-transient, non-synthetic field of the class and its
 * superclasses, checking each annotation against the field type. The socket id, active and
 * link-state-expiry fields are kept apart from keyed items, and keyed items go into four maps
 * indexed by the annotation key. Those maps are the only source that validation, both conversions
 * and string-to-type conversion consult. Values are read and written through a public get/is or
 * set method found by name, or else directly through a public field.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketActive;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBandwidth;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketDouble;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketId;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpAddress;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpPort;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpSubnetCidr;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketLinkStateExpiry;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketLong;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketString;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.AnyConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.BooleanConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItem2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItemType2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.DoubleConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.IntegerConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.LongConfigurableItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.StringConfigurableItem;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * This class can be used to automatically generate the required configuration
 * items from the annotations in a configuration class that uses these
 * annotations.
 *
 *
 * @param <TPersistenceConfiguration> Class with the specific Socket
 * configurations.
 */
public class ReflectionConfigurationConverter<TPersistenceConfiguration> implements ConfigurationConverter<TPersistenceConfiguration> {

    // Naming convention Java setters
    private static final String SETTER_METHOD_PREFIX = "set";
    // Naming convention Java getters
    private static final String GETTER_METHOD_PREFIX = "get";
    // Naming convention Java getters for boolean variables
    private static final String GET_BOOLEAN_METHOD_PREFIX = "is";

    /**
     * The resource bundle with the localized strings.
     */
    private final StringResourceManager resourceManager;

    /**
     * The class in which the conversion is based.
     */
    private final Class<TPersistenceConfiguration> configurationClass;

    /**
     * Lookup map to find ConfigurableItem2s for each annotated key.
     */
    private final Map<String, ConfigurableItem2> keyConfigurableItemMap = new HashMap<>();

    /**
     * Lookup map to find the fields for each annotated key.
     */
    private final Map<String, Field> keyFieldMap = new HashMap<>();

    /**
     * Lookup map to find the setter methods for each annotated key. The values
     * are allowed to be null if no used in the configuration class. Try the
     * respective field instead.
     */
    private final Map<String, Method> keySetterMap = new HashMap<>();

    /**
     * Lookup map to find the getter method for each annotated key. The values
     * are allowed to be null if no used in the configuration class. Try the
     * respective field instead.
     */
    private final Map<String, Method> keyGetterMap = new HashMap<>();

    /**
     * Field annotated with SocketId.
     */
    private Field socketIdField = null;

    /**
     * Setter for the field with @SocketId annotation.
     */
    private Method socketIdSetter = null;

    /**
     * Getter for the field with the @SocketId.
     */
    private Method socketIdGetter = null;

    /**
     * Field annotated with @Active.
     */
    private Field activeField = null;

    /**
     * Setter for the field with @Active annotation.
     */
    private Method activeSetter = null;

    /**
     * Getter for the field with the @Active.
     */
    private Method activeGetter = null;

    /**
     * Field annotated with @LinkStateExpiry.
     */
    private Field linkStateExpiryField = null;

    /**
     * Setter for the field with the @LinkStateExpiry annotation.
     */
    private Method linkStateExpirySetter = null;

    /**
     * Getter for the field with the @LinkStateExpiry annotation.
     */
    private Method linkStateExpiryGetter = null;

    /**
     * Creates a configuration converter with a default resource bundle to
     * localize the configuration dialog. Use
     * {@link #ReflectionConfigurationConverter(com.privivio.sitaware.framework.utility.util.StringResourceManager, java.lang.Class)}
     * to use a custom bundle.
     *
     * @param clazz The configuration class to generate configurable items from.
     */
    public ReflectionConfigurationConverter(Class<TPersistenceConfiguration> clazz) {
        // Passes a StringResourceManager built from the configuration class, and all field
        // scanning happens in the two-argument constructor.
        this(new StringResourceManager(true, clazz), clazz);
    }

    /**
     * Creates a new converter instance from the persistence configuration
     * class.
     *
     * @param resourceManager The resource bundle to get localized strings from.
     * @param clazz The configuration class to use as the basis for the
     * conversion.
     */
    public ReflectionConfigurationConverter(StringResourceManager resourceManager, Class<TPersistenceConfiguration> clazz) {
        // resourceManager and configurationClass must be assigned before the scan, because
        // registerFieldInformation resolves accessors on configurationClass and every created item
        // receives resourceManager.
        this.resourceManager = resourceManager;
        this.configurationClass = clazz;

        // Superclass fields come before subclass fields, so when a key is used at two levels of
        // the hierarchy, the subclass field is the one that triggers the duplicate-key exception.
        for (Field field : getFieldsRecursive(clazz)) {
            // Ignore transient fields in comparisons
            if (Modifier.isTransient(field.getModifiers())) {
                // Transient fields are never registered, so they take no part in conversion or
                // validation.
                continue;
            }

            // Skip compiler-generated fields.
            if (field.isSynthetic()) {
                continue;
            }

            registerFieldInformation(field);
        }

        // The three fixed fields are mandatory because both conversion methods read or write them
        // unconditionally. The check runs after the whole scan, so these fields may sit in any
        // class of the hierarchy.
        if (socketIdField == null || activeField == null || linkStateExpiryField == null) {
            throw new IllegalArgumentException("Persistence Configuration class must at least annotate "
                    + "@SocketId, @Active and @LinkStateExpiry");
        }
    }

    /**
     * Returns the declared fields of type and all its superclasses, ordered from the topmost
     * superclass down to type itself. Example: for C extends B, the result is B's fields followed
     * by C's. Each level builds a new ArrayList, so prepending with addAll never touches an array
     * returned by reflection.
     */
    private List<Field> getFieldsRecursive(Class<?> type) {
        List<Field> result = new ArrayList<>(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null) {
            List<Field> superclassFields = getFieldsRecursive(type.getSuperclass());
            superclassFields.addAll(result);
            result = superclassFields;
        }
        return result;
    }

    /**
     * Handles one field. The three fixed annotations record the field with a getter and setter
     * that may be null, and they do not leave the loop. A keyed annotation creates an item,
     * registers it, reads its default and then breaks, so any later annotation on the same field
     * is ignored. Each type check throws before anything is recorded when the field type does not
     * fit the annotation.
     */
    private void registerFieldInformation(Field field) {
        for (Annotation annotation : field.getAnnotations()) {
            ConfigurableItem2 item = null;
            if (annotation instanceof SocketActive) {
                validateFieldTypeMatchesAnnotation(field, (SocketActive) annotation);
                // Active is a regular field and not a configurable item
                activeField = field;
                activeGetter = getGetterMethod(configurationClass, field);
                activeSetter = getSetterMethod(configurationClass, field);
            } else if (annotation instanceof SocketBandwidth) {
                validateFieldTypeMatchesAnnotation(field, (SocketBandwidth) annotation);
                item = createDefaultConfigurableItem((SocketBandwidth) annotation);
            } else if (annotation instanceof SocketBoolean) {
                validateFieldTypeMatchesAnnotation(field, (SocketBoolean) annotation);
                item = createDefaultConfigurableItem((SocketBoolean) annotation);
            } else if (annotation instanceof SocketDouble) {
                validateFieldTypeMatchesAnnotation(field, (SocketDouble) annotation);
                item = createDefaultConfigurableItem((SocketDouble) annotation);
            } else if (annotation instanceof SocketInteger) {
                validateFieldTypeMatchesAnnotation(field, (SocketInteger) annotation);
                item = createDefaultConfigurableItem((SocketInteger) annotation);
            } else if (annotation instanceof SocketLong) {
                validateFieldTypeMatchesAnnotation(field, (SocketLong) annotation);
                item = createDefaultConfigurableItem((SocketLong) annotation);
            } else if (annotation instanceof SocketString) {
                validateFieldTypeMatchesAnnotation(field, (SocketString) annotation);
                item = createDefaultConfigurableItem((SocketString) annotation);
            } else if (annotation instanceof SocketIpAddress) {
                validateFieldTypeMatchesAnnotation(field, (SocketIpAddress) annotation);
                item = createDefaultConfigurableItem((SocketIpAddress) annotation);
            } else if (annotation instanceof SocketIpPort) {
                validateFieldTypeMatchesAnnotation(field, (SocketIpPort) annotation);
                item = createDefaultConfigurableItem((SocketIpPort) annotation);
            } else if (annotation instanceof SocketIpSubnetCidr) {
                validateFieldTypeMatchesAnnotation(field, (SocketIpSubnetCidr) annotation);
                item = createDefaultConfigurableItem((SocketIpSubnetCidr) annotation);
            } else if (annotation instanceof SocketLinkStateExpiry) {
                validateFieldTypeMatchesAnnotation(field, (SocketLinkStateExpiry) annotation);
                // Use link state expiry as a regular field.
                linkStateExpiryField = field;
                linkStateExpiryGetter = getGetterMethod(configurationClass, field);
                linkStateExpirySetter = getSetterMethod(configurationClass, field);
            } else if (annotation instanceof SocketId) {
                // The socket id is read and written through socketIdGetter/socketIdSetter, falling
                // back to the field when no accessor exists, exactly like the other two fixed
                // fields.
                validateFieldTypeMatchesAnnotation(field, (SocketId) annotation);
                socketIdField = field;
                socketIdGetter = getGetterMethod(configurationClass, field);
                socketIdSetter = getSetterMethod(configurationClass, field);
            }

            // Only keyed annotations set item, so the fixed annotations skip all of the map
            // registration below.
            if (item != null) {
                String key = item.getKey();
                Method setter = getSetterMethod(configurationClass, field);
                Method getter = getGetterMethod(configurationClass, field);
                boolean isFieldPublic = Modifier.isPublic(field.getModifiers());

                // A public field can be accessed directly, so missing accessors are fatal only for
                // a non-public field. Both a getter and a setter are required because values flow
                // in both directions.
                if (!isFieldPublic && getter == null) {
                    throw new IllegalArgumentException("No getter found for field '" + field.getName()
                            + "', and field is not public.");
                }

                if (!isFieldPublic && setter == null) {
                    throw new IllegalArgumentException("No setter found for field '" + field.getName()
                            + "', and it is not public.");
                }
                // The accessor maps must be filled before setDefaultValue, which looks the key up
                // in them to read the field from a fresh instance. A null setter or getter is
                // stored as is, and the access helpers then fall back to the public field.
                keySetterMap.put(key, setter);
                keyGetterMap.put(key, getter);
                keyFieldMap.put(key, field);

                // Set default value if possible.
                setDefaultValue(item);
                // Keys must be unique across the whole hierarchy because every lookup map is
                // indexed by the annotation key alone. A second field with the same key makes the
                // constructor throw.
                if (keyConfigurableItemMap.containsKey(key)) {
                    throw new IllegalArgumentException("Multiple fields with same annotated key '" + key
                            + "' exists in the configuration class.");
                }
                keyConfigurableItemMap.put(key, item);
                break;
            }
        }
    }

    /**
     * Creates a throwaway instance with the no-argument constructor and copies whatever the field
     * holds after construction into the item as its default. Example: a field declared as int port
     * = 8080 gives the item 8080, while an unset String field reads as null and leaves the item's
     * value untouched. This runs once per keyed item, so the class needs a usable no-argument
     * constructor even if no conversion ever happens.
     */
    private void setDefaultValue(ConfigurableItem2 item) {
        try {
            TPersistenceConfiguration instance = configurationClass.newInstance();
            Object value = getPersistenceConfigurationField(instance, item.getKey());
            if (value != null) {
                // Do not set null-values as default.
                item.setValue(value);
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalArgumentException("Constructor modifier prohibits instantiation of configuration "
                    + "class using the empty constructor.");
        } catch (InstantiationException ex) {
            throw new IllegalArgumentException("Not possible to instantiate configuration class "
                    + "using the empty constructor.");
        }
    }

    private void throwIllegalTypeException(Field field, String annotation) {
        throw new IllegalArgumentException("Invalid field type '" + field.getType().
                getSimpleName() + "' for annotation type @" + annotation);
    }

    /**
     * Only primitive boolean is accepted, unlike SocketBoolean. This matches the cast and unboxing
     * of the active value in convertToSocketConfiguration.
     */
    private void validateFieldTypeMatchesAnnotation(Field field, SocketActive sa) {
        if (!field.getType().equals(Boolean.TYPE)) {
            throwIllegalTypeException(field, sa.annotationType().
                    getSimpleName());
        }
    }

    /**
     * The socket id must be a String field. Whether it is empty is checked later by
     * validateConfiguration, not here.
     */
    private void validateFieldTypeMatchesAnnotation(Field field, SocketId si) {
        if (!field.getType().equals(String.class)) {
            throwIllegalTypeException(field, si.annotationType().
                    getSimpleName());
        }
    }

    /**
     * Bandwidth follows the integer rule, with int or Integer depending on allowNull.
     */
    private void validateFieldTypeMatchesAnnotation(Field field, SocketBandwidth socketBandwidth) {
        if (!isValidFieldType(field, socketBandwidth.allowNull(), Integer.TYPE, Integer.class)) {
            throwIllegalTypeException(field, socketBandwidth.annotationType().
                    getSimpleName());
        }
    }

    private void validateFieldTypeMatchesAnnotation(Field field, SocketBoolean sb) {
        if (!isValidFieldType(field, sb.allowNull(), Boolean.TYPE, Boolean.class)) {
            throwIllegalTypeException(field, sb.annotationType().getSimpleName());
        }
    }

    private void validateFieldTypeMatchesAnnotation(Field field, SocketDouble sd) {
        if (!isValidFieldType(field, sd.allowNull(), Double.TYPE, Double.class)) {
            throwIllegalTypeException(field, sd.annotationType().getSimpleName());
        }
    }

    private void validateFieldTypeMatchesAnnotation(Field field, SocketInteger si) {
        if (!isValidFieldType(field, si.allowNull(), Integer.TYPE, Integer.class)) {
            throwIllegalTypeException(field, si.annotationType().getSimpleName());
        }
    }

    private void validateFieldTypeMatchesAnnotation(Field field, SocketLong sl) {
        if (!isValidFieldType(field, sl.allowNull(), Long.TYPE, Long.class)) {
            throwIllegalTypeException(field, sl.annotationType().getSimpleName());
        }
    }

    /**
     * String-valued annotations have no primitive form, so allowNull plays no part in the type
     * check here. The same holds for the IP address and CIDR checks below.
     */
    private void validateFieldTypeMatchesAnnotation(Field field, SocketString ss) {
        if (!field.getType().equals(String.class)) {
            throwIllegalTypeException(field, ss.annotationType().getSimpleName());
        }
    }

    private void validateFieldTypeMatchesAnnotation(Field field, SocketIpAddress sia) {
        if (!field.getType().equals(String.class)) {
            throwIllegalTypeException(field, sia.annotationType().getSimpleName());
        }
    }

    private void validateFieldTypeMatchesAnnotation(Field field, SocketIpSubnetCidr sisc) {
        if (!field.getType().equals(String.class)) {
            throwIllegalTypeException(field, sisc.annotationType().getSimpleName());
        }
    }

    /**
     * Ports follow the integer rule, with int or Integer depending on allowNull.
     */
    private void validateFieldTypeMatchesAnnotation(Field field, SocketIpPort sip) {
        if (!isValidFieldType(field, sip.allowNull(), Integer.TYPE, Integer.class)) {
            throwIllegalTypeException(field, sip.annotationType().getSimpleName());
        }
    }

    /**
     * allowNull is fixed to false, so both int and Integer fields pass. The value is later cast
     * and unboxed to int when parameters are built.
     */
    private void validateFieldTypeMatchesAnnotation(Field field, SocketLinkStateExpiry slse) {
        if (!isValidFieldType(field, false, Integer.TYPE, Integer.class)) {
            throwIllegalTypeException(field, slse.annotationType().getSimpleName());
        }
    }

    // The primitive type is only accepted when null is not allowed; the
    // wrapper type is always accepted.
    private boolean isValidFieldType(Field field, boolean allowNull, Class primitive, Class object) {
        // Traced cases: allowNull false with an int field skips the block and returns true.
        // allowNull false with an Integer field enters the block, matches the wrapper and returns
        // true. allowNull true with an int field enters the block, fails the wrapper test and
        // returns false. A long field for an integer annotation fails in both modes.
        if (allowNull || !field.getType().equals(primitive)) {
            if (!field.getType().equals(object)) {
                return false;
            }
        }
        return true;
    }

    /**
     * CIDR items always use the fixed SocketIpSubnetCidr.CIDR_PATTERN, with no per-field pattern.
     * StringConfigurableItem takes shouldDisplay before isRequired, the reverse of the numeric
     * item constructors.
     */
    private StringConfigurableItem createDefaultConfigurableItem(SocketIpSubnetCidr sisc) {
        Pattern pattern = SocketIpSubnetCidr.CIDR_PATTERN;

        return new StringConfigurableItem(
                sisc.key(),
                null,
                ConfigurableItemType2.CIDR_SUBNET,
                resourceManager,
                sisc.shouldDisplay(),
                sisc.isRequired(),
                pattern,
                sisc.allowNull()
        );
    }

    /**
     * Ports get the fixed range 0 to 65535, the full port number range, instead of bounds taken
     * from the annotation.
     */
    private IntegerConfigurableItem createDefaultConfigurableItem(SocketIpPort sip) {
        return new IntegerConfigurableItem(
                sip.key(),
                ConfigurableItemType2.PORT,
                sip.isRequired(),
                sip.shouldDisplay(),
                resourceManager,
                sip.allowNull(),
                0,
                65535,
                null
        );
    }

    private StringConfigurableItem createDefaultConfigurableItem(SocketIpAddress sia) {
        Pattern pattern;
        // The pattern is picked per annotation: isMulticastAddress selects the multicast pattern,
        // otherwise the general IP address pattern. Both produce items of type IP_ADDRESS, so only
        // the pattern tells them apart.
        if (sia.isMulticastAddress()) {
            pattern = SocketIpAddress.MULTICAST_ADDRESS_PATTERN;
        } else {
            pattern = SocketIpAddress.IP_ADDRESS_PATTERN;
        }
        return new StringConfigurableItem(
                sia.key(),
                null,
                ConfigurableItemType2.IP_ADDRESS,
                resourceManager,
                sia.shouldDisplay(),
                sia.isRequired(),
                pattern,
                sia.allowNull()
        );
    }

    private StringConfigurableItem createDefaultConfigurableItem(SocketString si) {
        // The regular expression comes from the annotation and is compiled once per field during
        // construction. An invalid expression therefore makes the constructor throw
        // PatternSyntaxException.
        return new StringConfigurableItem(
                si.key(),
                null,
                ConfigurableItemType2.STRING,
                resourceManager,
                si.shouldDisplay(),
                si.isRequired(),
                getRegExPattern(si.regExpValidator()),
                si.allowNull()
        );
    }

    /**
     * The bounds come straight from the annotation's minValue and maxValue. Unlike the integer
     * items, no ConfigurableItemType2 is passed here.
     */
    private LongConfigurableItem createDefaultConfigurableItem(SocketLong sl) {
        return new LongConfigurableItem(
                sl.key(),
                sl.isRequired(),
                sl.shouldDisplay(),
                resourceManager,
                sl.allowNull(),
                sl.minValue(),
                sl.maxValue(),
                null
        );
    }

    /**
     * Same item class as bandwidth and port items, but typed INTEGER and bounded by the
     * annotation's own minValue and maxValue.
     */
    private IntegerConfigurableItem createDefaultConfigurableItem(SocketInteger si) {
        return new IntegerConfigurableItem(
                si.key(),
                ConfigurableItemType2.INTEGER,
                si.isRequired(),
                si.shouldDisplay(),
                resourceManager,
                si.allowNull(),
                si.minValue(),
                si.maxValue(),
                null
        );
    }

    /**
     * Double items take their range from the annotation, and the field type was already checked as
     * double or Double.
     */
    private DoubleConfigurableItem createDefaultConfigurableItem(SocketDouble sd) {
        return new DoubleConfigurableItem(
                sd.key(),
                sd.isRequired(),
                sd.shouldDisplay(),
                resourceManager,
                sd.allowNull(),
                sd.minValue(),
                sd.maxValue(),
                null
        );
    }

    /**
     * Boolean items take no range, only the required, display and nullability flags.
     */
    private BooleanConfigurableItem createDefaultConfigurableItem(SocketBoolean sb) {
        return new BooleanConfigurableItem(
                sb.key(),
                sb.isRequired(),
                sb.shouldDisplay(),
                resourceManager,
                sb.allowNull(),
                null
        );
    }

    /**
     * Null and empty both mean no validation pattern, so an empty regExpValidator gives a string
     * item without a regular expression.
     */
    private Pattern getRegExPattern(String patternString) {
        if (patternString == null || patternString.isEmpty()) {
            // No pattern to use.
            return null;
        }

        return Pattern.compile(patternString);
    }

    /**
     * Bandwidth shares IntegerConfigurableItem with plain integers, distinguished by the BANDWIDTH
     * type and bounded by the annotation.
     */
    private IntegerConfigurableItem createDefaultConfigurableItem(SocketBandwidth sb) {
        return new IntegerConfigurableItem(
                sb.key(),
                ConfigurableItemType2.BANDWIDTH,
                sb.isRequired(),
                sb.shouldDisplay(),
                resourceManager,
                sb.allowNull(),
                sb.minValue(),
                sb.maxValue(),
                null
        );
    }

    /**
     * Builds a new instance and fills it in three passes: the fixed values, each supplied item by
     * key, then each registered key the parameters did not supply, using the template's value from
     * setDefaultValue. Example: with keys a and b registered and only a supplied, a gets the
     * supplied value and b keeps its default. A supplied key never registered has no setter or
     * field and ends in IllegalStateException, while validateConfiguration rejects such keys with
     * a clearer message.
     */
    @Override
    public SocketConfiguration<TPersistenceConfiguration> convertToSocketConfiguration(SocketConfigurationParameters socketConfigurationParameters) {
        // Create new instance
        TPersistenceConfiguration persistenceConfig = createNewPersistenceConfiguration();

        // Set pre-defined fields
        setPersistenceConfigurationField(persistenceConfig, socketConfigurationParameters.getSocketId(), socketIdSetter, socketIdField);
        setPersistenceConfigurationField(persistenceConfig, socketConfigurationParameters.isActive(), activeSetter, activeField);
        setPersistenceConfigurationField(persistenceConfig, socketConfigurationParameters.getLinkStateNodesExpiryTimeInSeconds(), linkStateExpirySetter, linkStateExpiryField);

        // A copy of the key map, so removing supplied keys leaves the registered templates intact
        // for later calls.
        Map<String, ConfigurableItem2> missingConfigurationMap = new HashMap<>(keyConfigurableItemMap);

        // Set configured values
        for (ConfigurableItem2 item : socketConfigurationParameters.getConfigurationItems()) {
            // Set value in persistence configuration class based on key.
            setPersistenceConfigurationField(persistenceConfig, item.getKey(), item.getValue());
            // Remove key from map to find keys not defined in the initial configuration.
            missingConfigurationMap.remove(item.getKey());
        }

        // The socket configuration parameters did not contain all keys. Set them
        // in the persistence configuration, as they might have default values.
        for (ConfigurableItem2 missingItem : missingConfigurationMap.values()) {
            // The defaults are applied after the supplied values, but only for keys that were
            // never supplied, so a supplied value is never overwritten.
            setPersistenceConfigurationField(persistenceConfig, missingItem.getKey(), missingItem.getValue());
        }

        // Return copy of config parameters, as we might have updated the values
        return convertToSocketConfiguration(persistenceConfig, socketConfigurationParameters.isTransient());
    }

    @Override
    public List<ConfigurableItem2> getConfigurableItems() {
        // Hands out copy() results instead of the stored templates, so callers can change values
        // without altering the defaults both conversion methods rely on. The order follows HashMap
        // iteration, not field declaration order.
        List<ConfigurableItem2> configurableItemList = new ArrayList<>();
        for (ConfigurableItem2 item : keyConfigurableItemMap.values()) {
            configurableItemList.add(item.copy());
        }
        return configurableItemList;
    }

    /**
     * Checks in three stages and throws IllegalArgumentException at the first failure: a non-empty
     * socket id, then presence of every key whose template is required, then each supplied item
     * against its template.
     */
    @Override
    public void validateConfiguration(SocketConfigurationParameters socketConfigurationParameters) {
        // Validate Socket ID
        if (socketConfigurationParameters.getSocketId() == null || socketConfigurationParameters.getSocketId().isEmpty()) {
            throw new IllegalArgumentException("socketId may not be null or empty.");
        }

        // Compare expected configuration keys with defined keys.
        for (Map.Entry<String, ConfigurableItem2> entry : keyConfigurableItemMap.entrySet()) {
            // Optional keys may be absent, because convertToSocketConfiguration fills them from
            // defaults.
            if (entry.getValue().isRequired() && !socketConfigurationParameters.getKeyConfigurationItemMap().containsKey(entry.getKey())) {
                throw new IllegalArgumentException("Required configuration key '" + entry.getKey()
                        + "' was missing from the configuration '" + socketConfigurationParameters.
                                getSocketId() + "'.");
            }
        }

        // Compare defined keys with expected keys.
        for (ConfigurableItem2 item : socketConfigurationParameters.getConfigurationItems()) {
            // Any supplied key that was never registered makes validateItem throw.
            validateItem(item);
        }
    }

    /**
     * Reads the three fixed values, then for each registered key copies the template, overwrites
     * its value from the instance and adds it to the new parameters. The result therefore carries
     * an item for every registered key. An item of a type outside the five checked below keeps the
     * template's value.
     */
    @Override
    public SocketConfiguration<TPersistenceConfiguration> convertToSocketConfiguration(TPersistenceConfiguration persistenceConfiguration, boolean transientConfiguration) {
        // Create new parameter instance based on the persistence configuration
        String socketId = (String) getPersistenceConfigurationField(persistenceConfiguration, socketIdGetter, socketIdField);
        // The fixed values are cast and unboxed to boolean and int, matching the field types
        // accepted for these annotations at construction.
        boolean active = (Boolean) getPersistenceConfigurationField(persistenceConfiguration, activeGetter, activeField);
        int linkStateExpiry = (Integer) getPersistenceConfigurationField(persistenceConfiguration, linkStateExpiryGetter, linkStateExpiryField);
        SocketConfigurationParameters socketConfigurationParamters = new SocketConfigurationParameters(socketId, active, linkStateExpiry, transientConfiguration);

        // Set configuration values from persistence fields
        for (Map.Entry<String, ConfigurableItem2> entryItem : keyConfigurableItemMap.entrySet()) {
            ConfigurableItem2 item = entryItem.getValue().copy();

            // Reflection returns primitive fields boxed, so the wrapper-class checks below accept
            // both int and Integer fields.
            Object valueObject = getPersistenceConfigurationField(persistenceConfiguration, entryItem.getKey());

            // IntegerConfigurableItem covers integer, port and bandwidth items alike, so all three
            // are checked against Integer.
            if (item instanceof BooleanConfigurableItem) {
                setValueOnConfigurationItem(Boolean.class, (ConfigurableItem2<Boolean>) item, valueObject);
            } else if (item instanceof DoubleConfigurableItem) {
                setValueOnConfigurationItem(Double.class, (ConfigurableItem2<Double>) item, valueObject);
            } else if (item instanceof IntegerConfigurableItem) {
                setValueOnConfigurationItem(Integer.class, (ConfigurableItem2<Integer>) item, valueObject);
            } else if (item instanceof LongConfigurableItem) {
                setValueOnConfigurationItem(Long.class, (ConfigurableItem2<Long>) item, valueObject);
            } else if (item instanceof StringConfigurableItem) {
                setValueOnConfigurationItem(String.class, (ConfigurableItem2<String>) item, valueObject);
            }

            // The copy, not the template, is placed in the parameters, so later edits to the
            // returned configuration do not change the defaults.
            socketConfigurationParamters.setConfigurationItem(item);
        }

        return new SocketConfiguration<>(persistenceConfiguration, socketConfigurationParamters);
    }

    /**
     * A null passes through unchanged, so a nullable field clears the item's value. Any other
     * value must be an instance of type. Example: a Long value offered to an Integer item throws
     * here.
     */
    private <T> void setValueOnConfigurationItem(Class<T> type, ConfigurableItem2<T> item, Object value) {
        if (value != null && !type.isInstance(value)) {
            throw new IllegalArgumentException("Read field was not of annotation declared type.");
        }
        item.setValue(type.cast(value));
    }

    /**
     * Uses the no-argument constructor, the same requirement setDefaultValue already enforced
     * during construction. Failures are rewrapped as IllegalArgumentException with the cause kept.
     */
    private TPersistenceConfiguration createNewPersistenceConfiguration() {
        try {
            return configurationClass.newInstance();
        } catch (InstantiationException ex) {
            throw new IllegalArgumentException("Unable to instantiate.", ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalArgumentException("Unable to access constructor.", ex);
        }
    }

    /**
     * Key-based write that rejects a null instance or key up front. An unknown key yields both a
     * null setter and a null field, which the overload below turns into IllegalStateException.
     */
    private void setPersistenceConfigurationField(TPersistenceConfiguration instance, String key, Object value) {
        if (instance == null) {
            throw new IllegalArgumentException("persistenceConfiguration may not be null");
        }

        if (key == null) {
            throw new IllegalArgumentException("key may not be null");
        }

        setPersistenceConfigurationField(instance, value, keySetterMap.get(key), keyFieldMap.get(key));
    }

    /**
     * Prefers the setter and uses the field only as a fallback, which must then be public. A
     * throwing setter (InvocationTargetException) and access failures both surface as
     * IllegalArgumentException with the original cause.
     */
    private void setPersistenceConfigurationField(TPersistenceConfiguration instance, Object value, Method setter,
            Field field) {
        try {
            if (setter != null) {
                setter.invoke(instance, value);
            } else if (field != null) {
                if (!Modifier.isPublic(field.getModifiers())) {
                    throw new IllegalArgumentException("Field not public and no setter method for field " + field.getName());
                }
                field.set(instance, value);
            } else {
                throw new IllegalStateException("Setter method and field not defined.");
            }
        } catch (IllegalAccessException | InvocationTargetException ex) {
            throw new IllegalArgumentException("Unable to update field on persistence class.", ex);
        }
    }

    /**
     * Read counterpart of the key-based write, with the same null checks and the same
     * IllegalStateException for an unknown key.
     */
    private Object getPersistenceConfigurationField(TPersistenceConfiguration persistenceConfiguration, String key) {
        if (persistenceConfiguration == null) {
            throw new IllegalArgumentException("persistenceConfiguration may not be null");
        }

        if (key == null) {
            throw new IllegalArgumentException("key may not be null");
        }

        return getPersistenceConfigurationField(persistenceConfiguration, keyGetterMap.get(key), keyFieldMap.get(key));
    }

    /**
     * Same order as the write path: the getter first, then a public field.
     */
    private Object getPersistenceConfigurationField(TPersistenceConfiguration persistenceConfiguration, Method getter, Field field) {
        try {
            if (getter != null) {
                return getter.invoke(persistenceConfiguration);
            } else if (field != null) {
                if (!Modifier.isPublic(field.getModifiers())) {
                    throw new IllegalArgumentException("Field not public and no getter method for field " + field.getName());
                }
                return field.get(persistenceConfiguration);
            } else {
                throw new IllegalStateException("Getter method and field not defined.");
            }
        } catch (IllegalAccessException | InvocationTargetException ex) {
            throw new IllegalArgumentException("Unable to update field on persistence class.", ex);
        }
    }

    /**
     * Turns a string-valued item into a typed copy of the template for its key, parsing the text
     * with the standard wrapper parsers. Traced: "42" on an Integer key gives 42. "true" in any
     * letter case on a Boolean key gives true, and any other text such as "yes" gives false. "abc"
     * on an Integer key throws NumberFormatException. A null value stays null for every type, and
     * an unknown key throws before any parsing.
     */
    @Override
    public ConfigurableItem2 convertToExplicitType(AnyConfigurableItem anonymousConfigurationItem) {
        ConfigurableItem2 configurationItem = keyConfigurableItemMap.get(anonymousConfigurationItem.getKey());
        if (configurationItem == null) {
            throw new IllegalArgumentException("Undefined configuration key '"
                    + anonymousConfigurationItem.getKey() + "'.");
        } else if (configurationItem instanceof BooleanConfigurableItem) {
            Boolean value = null;
            if (anonymousConfigurationItem.getValue() != null) {
                value = Boolean.parseBoolean(anonymousConfigurationItem.getValue());
            }
            ConfigurableItem2 booleanItem = ((BooleanConfigurableItem) configurationItem).
                    copy();
            booleanItem.setValue(value);
            return booleanItem;
        } else if (configurationItem instanceof DoubleConfigurableItem) {
            Double value = null;
            if (anonymousConfigurationItem.getValue() != null) {
                value = Double.parseDouble(anonymousConfigurationItem.getValue());
            }
            ConfigurableItem2 doubleItem = ((DoubleConfigurableItem) configurationItem).copy();
            doubleItem.setValue(value);
            return doubleItem;
        } else if (configurationItem instanceof IntegerConfigurableItem) {
            Integer value = null;
            if (anonymousConfigurationItem.getValue() != null) {
                value = Integer.parseInt(anonymousConfigurationItem.getValue());
            }
            ConfigurableItem2 integerItem = ((IntegerConfigurableItem) configurationItem).copy();
            integerItem.setValue(value);
            return integerItem;
        } else if (configurationItem instanceof LongConfigurableItem) {
            Long value = null;
            if (anonymousConfigurationItem.getValue() != null) {
                value = Long.parseLong(anonymousConfigurationItem.getValue());
            }
            ConfigurableItem2 longItem = ((LongConfigurableItem) configurationItem).copy();
            longItem.setValue(value);
            return longItem;
        } else if (configurationItem instanceof StringConfigurableItem) {
            // String values need no parsing, so the text is set on the copy as is.
            ConfigurableItem2 stringItem = ((StringConfigurableItem) configurationItem).copy();
            stringItem.setValue(anonymousConfigurationItem.getValue());
            return stringItem;
        } else {
            throw new IllegalArgumentException("Unknown ConfigurableItem2 type.");
        }
    }

    /**
     * An undefined key throws first. An AnyConfigurableItem is judged on its raw text by the
     * template's isValidStringValue. Any other item must be exactly the template's class, so even
     * a subclass fails the getClass comparison, and its value is then checked by its isValidValue.
     */
    private void validateItem(ConfigurableItem2 item) {
        ConfigurableItem2 expectedItem = keyConfigurableItemMap.get(item.getKey());
        if (expectedItem == null) {
            throw new IllegalArgumentException("Undefined configuration key '" + item.getKey() + "'.");
        }

        if (item instanceof AnyConfigurableItem) {
            AnyConfigurableItem itemToBeValidated = (AnyConfigurableItem) item;
            String valueToBeValidated = itemToBeValidated.getValue();
            if (!expectedItem.isValidStringValue(valueToBeValidated)) {
                throw new IllegalArgumentException("Invalid value for field='" + expectedItem.getKey()
                        + "', " + "type='" + expectedItem.getType());
            }
            return;
        }

        // Verify that the instance of the ConfigurableItem matches the expected instance.
        if (!item.getClass().equals(expectedItem.getClass())) {
            throw new IllegalArgumentException("Unexpected configuration type. Expected '" + expectedItem
                    + "', but was '" + item.getType() + "'.");
        }

        if (!item.isValidValue(item.getValue())) {
            throw new IllegalArgumentException("Invalid value for field='" + expectedItem.getKey()
                    + "', " + "type='" + expectedItem.getType());
        }
    }

    /**
     * Setters use only the "set" prefix, while getters try "get" and then "is" for each method in
     * turn.
     */
    private static Method getSetterMethod(Class<?> clazz, Field field) {
        return getMethod(clazz, field, SETTER_METHOD_PREFIX);
    }

    private static Method getGetterMethod(Class<?> clazz, Field field) {
        return getMethod(clazz, field, GETTER_METHOD_PREFIX, GET_BOOLEAN_METHOD_PREFIX);
    }

    /**
     * Walks methods in the order from getMethodsRecursive, superclass methods first, and returns
     * the first public one whose name matches any prefix, or null. Only the name and the public
     * modifier are checked, not parameter count or return type. A public getter declared in a
     * superclass is found before a redeclaration in the subclass, and invoking it still dispatches
     * to the override.
     */
    private static Method getMethod(Class<?> clazz, Field field, String... methodPrefixes) {
        Method foundMethod = null;
        for (Method method : getMethodsRecursive(clazz)) {
            // Only look for public methods
            if (!Modifier.isPublic(method.getModifiers())) {
                continue;
            }
            for (String methodPrefix : methodPrefixes) {
                if (matchesAccessor(methodPrefix, method, field)) {
                    foundMethod = method;
                    break;
                }
            }

            if (foundMethod != null) {
                // Found method. Stop looking.
                break;
            }
        }
        return foundMethod;
    }

    /**
     * Traced for field "port": "getPort", "getport" and "setPORT" all match through the
     * case-insensitive check. For field "active", "isActive" matches the same way through the "is"
     * prefix. For field "isActive", getter "isActive" matches by exact name, and setter
     * "setActive" matches by dropping "is" from the field name.
     */
    private static boolean matchesAccessor(String accessorPrefix, Method method, Field field) {
        if (!method.getName().startsWith(accessorPrefix)) {
            return false;
        }
        if (method.getName().substring(accessorPrefix.length()).equalsIgnoreCase(field.getName())) {
            // Case-insensitive match of the name after the prefix, e.g. "getFoo" for field "foo".
            return true;
        }

        if (accessorPrefix.equals(GET_BOOLEAN_METHOD_PREFIX) && method.getName().equals(field.getName())) {
            // A getter named exactly like the field, e.g. "isFoo" for field "isFoo".
            return true;
        }

        // Unlike the first check, this comparison is case-sensitive, so "setactive" does not match
        // field "isActive".
        if (accessorPrefix.equals(SETTER_METHOD_PREFIX) && field.getName().startsWith(GET_BOOLEAN_METHOD_PREFIX) && method.getName().substring(SETTER_METHOD_PREFIX.length()).equals(field.getName().substring(GET_BOOLEAN_METHOD_PREFIX.length()))) {
            // A field starting with "is" may have a setter without it, e.g. "setFoo" for field "isFoo".
            return true;
        }

        return false;
    }

    /**
     * Collects declared methods of every level, private ones and those inherited from Object
     * included, superclass first. getMethod is the step that filters to public methods.
     */
    private static List<Method> getMethodsRecursive(Class<?> type) {
        List<Method> result = new ArrayList<>(Arrays.asList(type.getDeclaredMethods()));
        if (type.getSuperclass() != null) {
            List<Method> superclassMethods = getMethodsRecursive(type.getSuperclass());
            superclassMethods.addAll(result);
            result = superclassMethods;
        }
        return result;
    }

}
