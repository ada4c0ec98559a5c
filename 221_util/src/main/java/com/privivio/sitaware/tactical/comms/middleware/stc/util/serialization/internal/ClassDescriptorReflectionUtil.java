/*
 * Looks up JavaBean-style accessor methods by property name through reflection, then uses them to
 * read and write property values on arbitrary objects. findMethod builds the accessor name from a
 * prefix and the property name and first checks a static two-level cache (class, then property
 * name, then accessor kind). On a miss it scans the class's public methods, which are fetched once
 * per class, and caches the first method whose name matches. assignValue coerces numeric values
 * before invoking the setter, while getValue invokes the getter. The class map and each class's
 * name map are guarded by synchronizing on those maps.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.internal;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassDescriptorReflectionUtil {

    /**
     * Keyed by runtime class, so subclasses get their own entries; entries are never removed.
     */
    private static final Map<Class<?>, ClassInfo> classCache = new HashMap<>();

    private static class ClassInfo {

        private final Method[] methods;
        /**
         * Property name to accessor kind to resolved method; only successful lookups are stored
         * here.
         */
        private final Map<String, Map<MethodType, MethodEntry>> methodsByNameAndType = new HashMap<>();

        private ClassInfo(Method[] methods) {
            this.methods = methods;
        }
    }

    public static MethodEntry getGetterMethod(Object value, String name) {
        return findMethod(value, MethodType.GET, name);
    }

    public static MethodEntry getSetterMethod(Object value, String name) {

        return findMethod(value, MethodType.SET, name);
    }

    public static MethodEntry getIsMethod(Object value, String name) {
        return findMethod(value, MethodType.IS, name);
    }

    /**
     * Matching is by name only, not by parameter count, so with overloads the first match in
     * getMethods order wins. A miss is not cached and returns null, so each later call for the
     * same missing accessor rescans the methods.
     */
    private static MethodEntry findMethod(Object value, MethodType methodType, String name) {
        Class<?> clazz = value.getClass();

        MethodEntry methodEntry = ClassDescriptorReflectionUtil.getFromCache(clazz, methodType, name);

        if (methodEntry == null) {

            Method[] getterMethods = getClassMethods(clazz);
            String getterToSearchFor = getMethodName(methodType, name);

            for (Method getterMethod : getterMethods) {
                if (getterMethod.getName().equals(getterToSearchFor)) {
                    methodEntry = ClassDescriptorReflectionUtil.populateCache(clazz, methodType, name, getterMethod);
                    break;
                }
            }
        }
        return methodEntry;
    }

    private static Method[] getClassMethods(Class<?> clazz) {
        return getClassInfo(clazz).methods;
    }

    /**
     * Checks and inserts under one lock so concurrent callers share a single ClassInfo per class.
     */
    private static ClassInfo getClassInfo(Class<?> clazz) {
        synchronized (classCache) {
            ClassInfo info = classCache.get(clazz);
            if (info == null) {
                info = new ClassInfo(clazz.getMethods());
                classCache.put(clazz, info);
            }
            return info;
        }
    }

    /**
     * For example SET and "speed" give "setSpeed"; an empty name fails in charAt.
     */
    private static String getMethodName(MethodType methodType, String name) {
        return methodType.methodPrefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * The inner EnumMap is created and written under the same lock that getFromCache reads it
     * with; setAccessible runs outside the lock.
     */
    private static MethodEntry populateCache(Class<?> clazz, MethodType methodType, String name, Method getterMethod) {
        ClassInfo info = getClassInfo(clazz);
        Map<MethodType, MethodEntry> m;
        synchronized (info.methodsByNameAndType) {
            m = info.methodsByNameAndType.get(name);
            if (m == null) {
                m = new EnumMap<>(MethodType.class);
                info.methodsByNameAndType.put(name, m);
            }
        }
        getterMethod.setAccessible(true);
        MethodEntry methodEntry = new MethodEntry(getterMethod, getterMethod.getParameterTypes());
        synchronized (info.methodsByNameAndType) {
            m.put(methodType, methodEntry);
        }

        return methodEntry;
    }

    private static MethodEntry getFromCache(Class<?> clazz, MethodType methodType, String name) {
        ClassInfo info;
        synchronized (classCache) {
            info = classCache.get(clazz);
        }
        if(info != null) {
            synchronized (info.methodsByNameAndType) {
                Map<MethodType, MethodEntry> m = info.methodsByNameAndType.get(name);
                if(m != null) {
                    return m.get(methodType);
                }
            }
        }
        return null;
    }

    /**
     * Resolves the setter and fails with a message listing the class's declared field and method
     * names when none exists. Otherwise it coerces numeric values and invokes the setter. Any
     * failure from the invocation, including one thrown inside the setter, is wrapped in a
     * RuntimeException.
     */
    public static void assignValue(Object objectToAssignTo, Object value, String fieldName) {
        MethodEntry setterMethod = ClassDescriptorReflectionUtil.getSetterMethod(objectToAssignTo, fieldName);

        if (setterMethod == null) {
            StringBuilder objectToAssignToString = new StringBuilder();
            Class<?> objectToAssignToClass = objectToAssignTo.getClass();
            objectToAssignToString.append("\n").append("Class: ").append(objectToAssignToClass.getCanonicalName());
            objectToAssignToString.append("\n").append("Fields: ");
            for (Field field : objectToAssignToClass.getDeclaredFields()) {
                objectToAssignToString.append(field.getName()).append(", ");
            }
            objectToAssignToString.append("\n").append("Methods: ");
            for (Method method : objectToAssignToClass.getDeclaredMethods()) {
                objectToAssignToString.append(method.getName()).append(", ");
            }
            throw new IllegalArgumentException(
                    "Cannot retrieve setter method for field named " + fieldName + " on object " + objectToAssignTo
                            + objectToAssignToString.toString());
        }


        // Relies on the setter taking at least one parameter; only the first parameter type drives
        // conversion.
        if (setterMethod.parameterTypes[0].isPrimitive()
                || Number.class.isAssignableFrom(setterMethod.parameterTypes[0])) {
            value = convertValueToRightPrimitiveType(setterMethod.parameterTypes[0], value);
        }

        try {
            setterMethod.method.invoke(objectToAssignTo, value);
        } catch (Exception e) {
            throw new RuntimeException("Error Setting Value on " + objectToAssignTo + " with value " + value + " on attribute " + fieldName, e);
        }
    }

    /**
     * Converts by parsing the value's string form, so Integer 5 for a long parameter becomes 5L.
     * Double 2.5 for an int parameter fails with NumberFormatException. Other Number types,
     * boolean and char return the value unchanged, as does null.
     */
    private static Object convertValueToRightPrimitiveType(Class<?> type, Object value) {
        if (value == null) {
            return null;
        }

        if (Byte.class.equals(type) || byte.class.equals(type)) {
            return Byte.parseByte(value.toString());
        } else if (Short.class.equals(type) || short.class.equals(type)) {
            return Short.parseShort(value.toString());
        } else if (Integer.class.equals(type) || int.class.equals(type)) {
            return Integer.parseInt(value.toString());
        } else if (Long.class.equals(type) || long.class.equals(type)) {
            return Long.parseLong(value.toString());
        } else if (Float.class.equals(type) || float.class.equals(type)) {
            return Float.parseFloat(value.toString());
        } else if (Double.class.equals(type) || double.class.equals(type)) {
            return Double.parseDouble(value.toString());
        } else {
            return value;
        }
    }

    public static Object getValue(Object object, String fieldName) {
        MethodEntry methodEntry = ClassDescriptorReflectionUtil.getGetterMethod(object, fieldName);
        return getValueByReflection(object, methodEntry);
    }

    /**
     * A null entry yields null, so a missing getter cannot be told apart from a getter that
     * returned null.
     */
    public static Object getValueByReflection(Object object, MethodEntry methodEntry) {
        if (methodEntry == null) {
            return null;
        }

        try {
            return methodEntry.method.invoke(object);
        } catch (Exception e) {
            throw new RuntimeException("Error getting value for field using " + methodEntry.method.getName() + " on " + object, e);
        }
    }


    /**
     * A Collection is returned as the same instance, while an array, primitive ones included, is
     * copied into a new list with each element boxed by Array.get. A null value fails at getClass,
     * and any other type throws.
     */
    public static Collection<?> transformValueToCollection(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        } else if (value.getClass().isArray()) {
            int arrayLength = Array.getLength(value);
            List<Object> items = new ArrayList<>(arrayLength);
            for (int i = 0; i < arrayLength; i++) {
                items.add(Array.get(value, i));
            }
            return items;
        }

        throw new RuntimeException("Unknown collection type: " + value);
    }

    /**
     * Pairs a resolved accessor with its parameter types so callers need not call
     * getParameterTypes again.
     */
    public static class MethodEntry {

        public final Method method;
        public final Class[] parameterTypes;

        MethodEntry(Method method, Class[] parameterTypes) {
            this.parameterTypes = parameterTypes;
            this.method = method;
        }
    }

    /**
     * Each constant carries the prefix prepended to the capitalized property name.
     */
    private enum MethodType {

        GET("get"),
        SET("set"),
        IS("is");

        private final String methodPrefix;

        MethodType(String methodPrefix) {
            this.methodPrefix = methodPrefix;
        }
    }
}
