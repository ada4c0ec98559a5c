package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;

/**
 * The setting parsers of the common data types.
 * <p>
 * A value is stored as strings under the property name of its setting, the prefix:
 * <ul>
 * <li>a string, number, boolean, enum (by name) or UUID as one string under the prefix;</li>
 * <li>a {@code Byte[]} as one hex string under the prefix;</li>
 * <li>an array as its length under the prefix, and its elements under prefix.0, prefix.1, and so on;</li>
 * <li>any other object field by field under prefix.fieldName, static and transient fields left out.</li>
 * </ul>
 * A null value stores nothing, and reads back as null. A string that cannot be parsed to the data type gives an
 * {@link IllegalArgumentException}.
 */
@JapiAnnotations.SDKUsersImplement
public final class SettingParsers {

    public static final SettingParser<String> STRING_PARSER = new ReflectionParser<>(String.class, null);
    public static final SettingParser<Boolean> BOOLEAN_PARSER = new ReflectionParser<>(Boolean.class, null);
    public static final SettingParser<Integer> INTEGER_PARSER = new ReflectionParser<>(Integer.class, null);
    public static final SettingParser<Long> LONG_PARSER = new ReflectionParser<>(Long.class, null);
    public static final SettingParser<Float> FLOAT_PARSER = new ReflectionParser<>(Float.class, null);
    public static final SettingParser<Double> DOUBLE_PARSER = new ReflectionParser<>(Double.class, null);
    public static final SettingParser<UUID> UUID_PARSER = new ReflectionParser<>(UUID.class, null);
    public static final SettingParser<String[]> STRING_ARRAY_PARSER = new ReflectionParser<>(String[].class, null);
    public static final SettingParser<Boolean[]> BOOLEAN_ARRAY_PARSER = new ReflectionParser<>(Boolean[].class, null);
    public static final SettingParser<Integer[]> INTEGER_ARRAY_PARSER = new ReflectionParser<>(Integer[].class, null);
    public static final SettingParser<Long[]> LONG_ARRAY_PARSER = new ReflectionParser<>(Long[].class, null);
    public static final SettingParser<Float[]> FLOAT_ARRAY_PARSER = new ReflectionParser<>(Float[].class, null);
    public static final SettingParser<Double[]> DOUBLE_ARRAY_PARSER = new ReflectionParser<>(Double[].class, null);
    public static final SettingParser<Byte[]> BYTE_ARRAY_PARSER = new ReflectionParser<>(Byte[].class, null);

    private SettingParsers() {
    }

    /**
     * Parser of an enum, stored by the name of the constant.
     *
     * @param <T> the enum type
     */
    public static class SimpleEnumParser<T extends Enum<T>> extends ReflectionParser<T> {

        public SimpleEnumParser(Class<T> enumClass) {
            super(enumClass, null);
        }
    }

    /**
     * Parser of an object stored field by field under prefix.fieldName.
     * The class needs a constructor without arguments; fields with nothing stored keep the value it gives them.
     *
     * @param <T> the type of the object
     */
    public static class GenericParserMultiString<T> extends ReflectionParser<T> {

        public GenericParserMultiString(Class<T> type) {
            super(type, null);
        }

        /**
         * @param type           the type of the object
         * @param excludedFields names of fields that are neither stored nor read
         */
        public GenericParserMultiString(Class<T> type, String[] excludedFields) {
            super(type, new HashSet<>(Arrays.asList(excludedFields)));
        }

        /**
         * @param type           the type of the object
         * @param excludedFields names of fields that are neither stored nor read
         */
        public GenericParserMultiString(Class<T> type, Set<String> excludedFields) {
            super(type, excludedFields);
        }
    }

    /**
     * Parser of an object stored as one string: the values of its fields joined by ';'. The last field takes the
     * rest of the string, so the value of an object with one field is stored as it is.
     *
     * @param <T> the type of the object
     */
    public static class GenericParserSingleString<T> implements SettingParser<T> {

        private static final String SEPARATOR = ";";
        private final Class<T> type;

        public GenericParserSingleString(Class<T> type) {
            this.type = type;
        }

        @Override
        public T fromStringMap(String prefix, Map<String, String> map) {
            String value = map.get(prefix);
            if (value == null) {
                return null;
            }
            T object = type.cast(newInstance(type));
            List<Field> fields = getFields(type, Collections.<String>emptySet());
            String[] values = value.split(SEPARATOR, Math.max(1, fields.size()));
            for (int i = 0; i < values.length && i < fields.size(); i++) {
                Field field = fields.get(i);
                if (!values[i].isEmpty() || field.getType() == String.class) {
                    setField(field, object, parseValue(field.getType(), values[i]));
                }
            }
            return object;
        }

        @Override
        public Map<String, String> toStringMap(T object, String prefix) {
            Map<String, String> map = new HashMap<>(1);
            if (object != null) {
                StringJoiner joiner = new StringJoiner(SEPARATOR);
                for (Field field : getFields(type, Collections.<String>emptySet())) {
                    Object value = getField(field, object);
                    joiner.add(value == null ? "" : valueToString(value));
                }
                map.put(prefix, joiner.toString());
            }
            return map;
        }
    }

    /**
     * Parser of an array whose elements are stored by a multi string parser: the length under the prefix and the
     * elements under prefix.0, prefix.1, and so on.
     *
     * @param <T> the type of the elements
     */
    public static class ArrayParserMultiString<T> implements SettingParser<T[]> {

        private final Class<T> type;
        private final SettingParser<T> elementParser;

        public ArrayParserMultiString(Class<T> type, SettingParser<T> elementParser) {
            this.type = type;
            this.elementParser = elementParser;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] fromStringMap(String prefix, Map<String, String> map) {
            String length = map.get(prefix);
            if (length == null) {
                return null;
            }
            T[] array = (T[]) Array.newInstance(type, Integer.parseInt(length.trim()));
            for (int i = 0; i < array.length; i++) {
                array[i] = elementParser.fromStringMap(prefix + '.' + i, map);
            }
            return array;
        }

        @Override
        public Map<String, String> toStringMap(T[] array, String prefix) {
            Map<String, String> map = new HashMap<>();
            if (array != null) {
                map.put(prefix, String.valueOf(array.length));
                for (int i = 0; i < array.length; i++) {
                    map.putAll(elementParser.toStringMap(array[i], prefix + '.' + i));
                }
            }
            return map;
        }
    }

    /**
     * Parser of an array stored as one string: the single string values of its elements joined by ','.
     *
     * @param <T> the type of the elements
     */
    public static class ArrayParserSingleString<T> implements SettingParser<T[]> {

        private static final String SEPARATOR = ",";
        private final Class<T> type;
        private final SettingParser<T> elementParser;

        public ArrayParserSingleString(Class<T> type, SettingParser<T> elementParser) {
            this.type = type;
            this.elementParser = elementParser;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] fromStringMap(String prefix, Map<String, String> map) {
            String value = map.get(prefix);
            if (value == null) {
                return null;
            }
            String[] values = value.isEmpty() ? new String[0] : value.split(SEPARATOR, -1);
            T[] array = (T[]) Array.newInstance(type, values.length);
            for (int i = 0; i < values.length; i++) {
                array[i] = elementParser.fromStringMap(prefix, Collections.singletonMap(prefix, values[i]));
            }
            return array;
        }

        @Override
        public Map<String, String> toStringMap(T[] array, String prefix) {
            Map<String, String> map = new HashMap<>(1);
            if (array != null) {
                StringJoiner joiner = new StringJoiner(SEPARATOR);
                for (T element : array) {
                    String value = elementParser.toStringMap(element, prefix).get(prefix);
                    joiner.add(value == null ? "" : value);
                }
                map.put(prefix, joiner.toString());
            }
            return map;
        }
    }

    /**
     * Stores values, arrays and objects of one type as described on {@link SettingParsers}.
     */
    private static class ReflectionParser<T> implements SettingParser<T> {

        private final Class<T> type;
        private final Set<String> excludedFields;

        ReflectionParser(Class<T> type, Set<String> excludedFields) {
            this.type = type;
            this.excludedFields = excludedFields == null ? Collections.<String>emptySet() : excludedFields;
        }

        @Override
        public T fromStringMap(String prefix, Map<String, String> map) {
            return type.cast(read(type, prefix, map));
        }

        @Override
        public Map<String, String> toStringMap(T object, String prefix) {
            Map<String, String> map = new HashMap<>();
            write(object, type, prefix, map);
            return map;
        }

        private Object read(Class<?> valueType, String key, Map<String, String> map) {
            if (valueType == Byte[].class) {
                String value = map.get(key);
                return value == null ? null : toBoxed(DatatypeConverter.parseHexBinary(value.trim()));
            }
            if (isValue(valueType)) {
                String value = map.get(key);
                return value == null ? null : parseValue(valueType, value);
            }
            if (valueType.isArray()) {
                String length = map.get(key);
                if (length == null) {
                    return null;
                }
                Object array = Array.newInstance(valueType.getComponentType(), Integer.parseInt(length.trim()));
                for (int i = 0; i < Array.getLength(array); i++) {
                    Object element = read(valueType.getComponentType(), key + '.' + i, map);
                    if (element != null) {
                        Array.set(array, i, element);
                    }
                }
                return array;
            }
            if (!hasKeysBelow(key, map)) {
                return null;
            }
            Object object = newInstance(valueType);
            boolean found = false;
            for (Field field : getFields(valueType, excludedFields)) {
                Object value = read(field.getType(), key + '.' + field.getName(), map);
                if (value != null) {
                    setField(field, object, value);
                    found = true;
                }
            }
            return found ? object : null;
        }

        private void write(Object object, Class<?> valueType, String key, Map<String, String> map) {
            if (object == null) {
                return;
            }
            if (valueType == Byte[].class) {
                map.put(key, DatatypeConverter.printHexBinary(toPrimitive((Byte[]) object)));
            } else if (isValue(valueType)) {
                map.put(key, valueToString(object));
            } else if (valueType.isArray()) {
                int length = Array.getLength(object);
                map.put(key, String.valueOf(length));
                for (int i = 0; i < length; i++) {
                    write(Array.get(object, i), valueType.getComponentType(), key + '.' + i, map);
                }
            } else {
                for (Field field : getFields(valueType, excludedFields)) {
                    write(getField(field, object), field.getType(), key + '.' + field.getName(), map);
                }
            }
        }
    }

    private static boolean hasKeysBelow(String key, Map<String, String> map) {
        for (String mapKey : map.keySet()) {
            if (mapKey.startsWith(key + '.')) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValue(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Boolean.class || type == Integer.class
                || type == Long.class || type == Short.class || type == Byte.class || type == Float.class
                || type == Double.class || type == UUID.class || type.isEnum();
    }

    private static String valueToString(Object value) {
        return value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parseValue(Class<?> type, String value) {
        if (type == String.class) {
            return value;
        }
        String trimmed = value.trim();
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(trimmed);
        } else if (type == Long.class || type == long.class) {
            return Long.valueOf(trimmed);
        } else if (type == Double.class || type == double.class) {
            return Double.valueOf(trimmed);
        } else if (type == Float.class || type == float.class) {
            return Float.valueOf(trimmed);
        } else if (type == Boolean.class || type == boolean.class) {
            if (!"true".equalsIgnoreCase(trimmed) && !"false".equalsIgnoreCase(trimmed)) {
                throw new IllegalArgumentException("Cannot parse boolean setting value " + value);
            }
            return Boolean.valueOf(trimmed);
        } else if (type == Short.class || type == short.class) {
            return Short.valueOf(trimmed);
        } else if (type == Byte.class || type == byte.class) {
            return Byte.valueOf(trimmed);
        } else if (type == UUID.class) {
            return UUID.fromString(trimmed);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, trimmed);
        }
        throw new IllegalArgumentException("Unsupported setting data type " + type.getName());
    }

    /**
     * Fields of the type and its super classes, leaving out static, transient, synthetic and excluded fields.
     */
    private static List<Field> getFields(Class<?> type, Set<String> excludedFields) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !excludedFields.contains(field.getName())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an instance of " + type.getName(), e);
        }
    }

    private static Object getField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Byte[] toBoxed(byte[] bytes) {
        Byte[] boxed = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            boxed[i] = bytes[i];
        }
        return boxed;
    }

    private static byte[] toPrimitive(Byte[] boxed) {
        byte[] bytes = new byte[boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            bytes[i] = boxed[i];
        }
        return bytes;
    }
}
