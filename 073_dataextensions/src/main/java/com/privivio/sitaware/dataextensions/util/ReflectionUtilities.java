package com.privivio.sitaware.dataextensions.util;

import java.lang.reflect.Method;

public class ReflectionUtilities {

    private ReflectionUtilities() {
        // Utility class; no constructor
    }

    /**
     * Unchecked cast.
     *
     * @param target target object
     * @param <T>    type
     * @return cast object
     * @throws ClassCastException if casting fails
     */
    @SuppressWarnings("unchecked")
    public static <T> T uncheckedCast(Object target) throws ClassCastException {
        // The cast is not checked here; a wrong type shows up as ClassCastException where the
        // caller uses the result.
        return (T) target;
    }

    /**
     * Checked cast.
     *
     * @param target target to cast
     * @param clazz  type to cast to
     * @param <T>    cast type
     * @return cast object or null if not possible
     */
    public static <T> T checkedCast(Object target, Class<T> clazz) {
        // A null target yields null, because isInstance(null) is false.
        if (clazz.isInstance(target)) {
            return clazz.cast(target);
        } else {
            return null;
        }
    }

    /**
     * Find method by name.
     *
     * @param methods    available methods
     * @param methodName method name to search for
     * @return method if it exists, null otherwise
     */
    public static Method findMethodByName(Method[] methods, String methodName) {
        // Returns the first match in array order, so overloads with the same name are not told
        // apart.
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Find method by name and arguments.
     *
     * @param methods    available methods
     * @param methodName method name to search for
     * @param argTypes   wanted arguments
     * @return method if it exists, null otherwise
     */
    public static Method findMethodByNameAndArgs(Method[] methods, String methodName, Class<?>... argTypes) {
        for (Method method : methods) {
            if (method.getName().equals(methodName) && matchMethodArguments(method.getParameterTypes(), argTypes)) {
                return method;
            }
        }
        return null;
    }

    private static boolean matchMethodArguments(Class<?>[] methodArgs, Class<?>[] wantedArgs) {
        // Argument counts must match exactly; varargs are not expanded.
        if (methodArgs.length != wantedArgs.length) {
            return false;
        }
        for (int i = 0; i < wantedArgs.length; i++) {
            if (!compareArgumentTypes(methodArgs[i], wantedArgs[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean compareArgumentTypes(Class<?> methodArgType, Class<?> wantedArgType) {
        // A parameter accepts subtypes of itself, and a primitive parameter accepts its wrapper:
        // an int parameter matches Integer.class.
        return methodArgType.isAssignableFrom(wantedArgType) || wantedArgType.equals(methodArgType)
                || methodArgType.isPrimitive() && comparePrimitiveWithBoxed(wantedArgType, methodArgType);
    }

    private static boolean comparePrimitiveWithBoxed(Class<?> boxedType, Class<?> primitiveType) {
        try {
            // Only wrapper classes expose a static TYPE field. Any other class throws here, which
            // counts as no match.
            Class<?> unboxedTypeClass = (Class<?>) boxedType.getField("TYPE").get(null);
            return unboxedTypeClass.equals(primitiveType);
        } catch (Exception e) {
            return false;
        }
    }

}
