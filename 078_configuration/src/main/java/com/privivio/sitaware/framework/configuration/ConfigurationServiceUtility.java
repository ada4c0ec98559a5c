/*
 * Reads flat string settings from a ConfigurationService, picking the user or system store by
 * SettingType, and converts them to String, Boolean or Long, returning null when nothing is
 * stored. A private reflective reader fills an object's fields, including inherited ones, from
 * keys built as baseName.fieldName. Nested objects recurse with the field's key as the new base.
 * Arrays are read from consecutive keys suffixed .0, .1 and so on, stopping at the first missing
 * one. Each reader returns non-null only when it found something, so the caller can tell a
 * populated object from an empty one.
 */
package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.ReflectionUtil;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JapiAnnotations.SDKUsersImplement
public final class ConfigurationServiceUtility {

    private static final Logger logger = LoggerFactory.getLogger(ConfigurationServiceUtility.class);

    /**
     * Only static helpers are offered, so the constructor is private and instances are never
     * created.
     */
    private ConfigurationServiceUtility() {
        //intentionally left blank
    }

    /**
     * Any type other than USER, including null, reads from the system store.
     */
    private static String getValue(ConfigurationService cs, String key, SettingType type) {
        String value;
        if (type == SettingType.USER) {
            value = cs.getUserSetting(key);
        } else {
            value = cs.getSystemSetting(key);
        }
        return value;
    }

    /**
     * @return the stored string, or null if nothing is stored
     */
    public static String getStringValue(ConfigurationService cs, String key, SettingType type) {
        return getValue(cs, key, type);
    }

    /**
     * @return the stored boolean, or null if nothing is stored
     */
    public static Boolean getBooleanSetting(ConfigurationService cs, String key, SettingType type) {
        String value = getValue(cs, key, type);
        // Boolean.valueOf gives true only for "true" in any case after trimming, so "yes" or "1"
        // give false rather than null.
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    /**
     * @return the stored long, or null if nothing is stored or the value is no number
     */
    public static Long getLongSetting(ConfigurationService cs, String key, SettingType type) {
        String value = getValue(cs, key, type);
        try {
            // The value is trimmed first, so " 42 " gives 42; "4.2" or a value beyond the long
            // range throws, is logged and gives null.
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            logger.error("Setting " + key + " is no number: " + value, e);
            return null;
        }
    }

    /**
     * Adds a class's own fields before those of its superclasses, recursing until getSuperclass
     * returns null. Each class's fields pass through ReflectionUtil.removeSyntheticFields first.
     */
    private static void addDeclaredAndInheritedFields(Class<?> c, Collection<Field> fields) {
        Field[] declaredFields = c.getDeclaredFields();
        Collection<Field> collection = new ArrayList<>(Arrays.asList(declaredFields));
        ReflectionUtil.removeSyntheticFields(collection);
        fields.addAll(collection);
        Class<?> superClass = c.getSuperclass();
        if (superClass != null) {
            addDeclaredAndInheritedFields(superClass, fields);
        }
    }


    /**
     * Fills object's fields from settings named baseName.fieldName; for example, base "map" and
     * field "zoom" read key "map.zoom". Returns true if at least one field got a value; fields
     * whose keys are absent keep their current value.
     */
    private static <T> boolean readValuesIntoObject(ConfigurationService cs,
                                                    SettingType type,
                                                    T object,
                                                    String baseName) {
        Class<?> klazz = object.getClass();

        List<Field> declaredFields = new ArrayList<>();
        addDeclaredAndInheritedFields(klazz, declaredFields);

        boolean hasValues = false;
        for (Field f : declaredFields) {
            String fieldName = baseName + '.' + f.getName();

            if (fieldName.startsWith("this$")) {
                continue;
            }
            Object value = null;

            // isPrimitive treats primitives, String and arrays of either as simple values, so this
            // picks one of four readers: single value, nested object, simple array or object
            // array.
            if (!f.getType().isArray()) {
                // single value
                if (!isPrimitive(f)) {
                    // object
                    value = getObjectValue(f, object, cs, fieldName, type);
                } else {
                    value = getSingleValue(f, object, cs, fieldName, type);
                }
            } else {
                // array
                if (!isPrimitive(f)) {
                    // object array
                    value = getObjectArrayValue(f, object, cs, fieldName, type);
                } else {
                    // primitive array type
                    value = getArrayValue(f, object, cs, fieldName, type);
                }
            }
            // Only whether a reader returned non-null matters here; the returned value itself is
            // not used further.
            hasValues |= (value != null);
        }
        return hasValues;
    }

    /**
     * Builds each element with the component type's no-arg constructor and fills it from
     * fieldName.index keys, then assigns the whole array to the field.
     */
    private static <T> Object getObjectArrayValue(Field f,
                                                  T object,
                                                  ConfigurationService cs,
                                                  String fieldName,
                                                  SettingType type) {
        int cnt = 0;
        Class<?> componentType = f.getType().getComponentType();
        List<Object> objects = new ArrayList<>();

        Object o;
        try {
            o = componentType.newInstance();
            // Stops at the first index whose element reads no value, so with keys "a.list.0.x" and
            // "a.list.2.x" only element 0 is read.
            while (readValuesIntoObject(cs, type, o, fieldName + '.' + cnt)) {
                objects.add(o);

                o = componentType.newInstance();
                cnt++;
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // If instantiation fails, the elements collected so far are still assigned below.
            logger.error("Unable to instantiate child-object " + componentType, e);
        }

        if (!objects.isEmpty()) {
            Object array = Array.newInstance(componentType, objects.size());
            // The array is created with the runtime component type so it fits the field's declared
            // type; the Object[] cast holds because this path only handles non-primitive
            // components.
            objects.toArray((Object[]) array);

            f.setAccessible(true);
            try {
                f.set(object, array);
            } catch (IllegalAccessException e) {
                logger.error("Unable to set object-array", e);
            }

            return array;
        } else {
            return null;
        }
    }

    /**
     * True for primitive and String fields, and for arrays whose components are primitive or
     * String.
     */
    private static boolean isPrimitive(Field f) {
        return f.getType().isPrimitive() || f.getType() == String.class ||
                (f.getType().isArray() &&
                        (f.getType().getComponentType().isPrimitive() || f.getType().getComponentType() == String.class));
    }

    /**
     * The child is assigned only if it read at least one value. The returned Boolean.TRUE is just
     * a found-marker, not the field's value.
     */
    private static <T> Object getObjectValue(Field f,
                                             T object,
                                             ConfigurationService cs,
                                             String fieldName,
                                             SettingType type) {
        Object value = null;
        try {
            Object o = f.getType().newInstance();
            if (readValuesIntoObject(cs, type, o, fieldName)) {
                value = Boolean.TRUE;
                f.setAccessible(true);
                f.set(object, o);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            logger.error("Child-object " + f + " doesn't have a default constructor", e);
        }
        return value;
    }

    private static <T> Object getArrayValue(Field f,
                                            T object,
                                            ConfigurationService cs,
                                            String fieldName,
                                            SettingType type) {
        Object value = null;
        List<String> strings = new ArrayList<>();
        int count = 0;
        String v;

        // The post-increment reads fieldName.0, fieldName.1 and so on until the first missing key.
        while ((v = getValue(cs, fieldName + '.' + count++, type)) != null) {
            strings.add(v);
        }

        if (strings.isEmpty()) {
            return null;
        }

        String fName = f.getType().getName();
        if (fName.startsWith("[Z")) {
            boolean[] array = new boolean[strings.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = Boolean.parseBoolean(strings.get(i));
            }
            value = array;
        } else if (fName.startsWith("[B")) {
            byte[] array = new byte[strings.size()];
            for (int i = 0; i < array.length; i++) {
                // Bytes are stored as hex: "ff" parses to 255 and casts to byte -1; "-1" parses to
                // -1, is masked to 255 and also casts to -1.
                array[i] = (byte) (Integer.parseInt(strings.get(i), 16) & 0xFF);
            }
            value = array;
        } else if (fName.startsWith("[I")) {
            int[] array = new int[strings.size()];
            for (int i = 0; i < array.length; i++) {
                // Number parsing in this method is not wrapped in a try block, so a malformed
                // element's NumberFormatException leaves the method.
                array[i] = Integer.parseInt(strings.get(i));
            }
            value = array;
        } else if (fName.startsWith("[J")) {
            long[] array = new long[strings.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = Long.parseLong(strings.get(i));
            }
            value = array;
        } else if (fName.startsWith("[F")) {
            float[] array = new float[strings.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = Float.parseFloat(strings.get(i));
            }
            value = array;
        } else if (fName.startsWith("[D")) {
            double[] array = new double[strings.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = Double.parseDouble(strings.get(i));
            }
            value = array;
        } else if (fName.startsWith("[Ljava.lang.String")) {
            value = strings.toArray(new String[strings.size()]);
        } else {
            logger.error("Unsupported array-type {}", fName);
        }

        try {
            if (value != null) {
                f.setAccessible(true);
                f.set(object, value);
            }
        } catch (IllegalAccessException e) {
            logger.error("getArrayValue", e);
        }

        return value;
    }

    private static <T> String getSingleValue(Field f, T object, ConfigurationService cs, String fieldName, SettingType type) {
        // simple case, just one value
        String value = getValue(cs, fieldName, type);
        if (value != null) {
            try {
                f.setAccessible(true);
                // A String field receives the raw value here. String matches none of the numeric
                // branches below, so the final else assigns it again.
                if (f.getType().isAssignableFrom(String.class)) {
                    f.set(object, value);
                }

                // primitive and boxed primitive types
                if (f.getType() == int.class || f.getType().isAssignableFrom(Integer.class)) {
                    f.set(object, Integer.parseInt(value));
                } else if (f.getType() == long.class || f.getType().isAssignableFrom(Long.class)) {
                    f.set(object, Long.parseLong(value));
                } else if (f.getType() == float.class || f.getType().isAssignableFrom(Float.class)) {
                    f.set(object, Float.parseFloat(value));
                } else if (f.getType() == boolean.class || f.getType().isAssignableFrom(Boolean.class)) {
                    f.set(object, Boolean.parseBoolean(value));
                } else if (f.getType() == double.class || f.getType().isAssignableFrom(Double.class)) {
                    f.set(object, Double.parseDouble(value));
                } else {
                    f.set(object, value);
                }
            } catch (IllegalAccessException | NumberFormatException e) {
                // A value that fails to parse, for example "abc" for an int field, is logged and
                // the field keeps its previous value.
                logger.error("getCollectionFromProperties", e);
            }
        }
        // The raw string is returned whenever the key exists, even if conversion failed, so the
        // caller still counts the field as found.
        return value;
    }


    /**
     * newInstance returns a T on each call.
     */
    public static interface ConfigurationFactory<T> {
        T newInstance();
    }

}
