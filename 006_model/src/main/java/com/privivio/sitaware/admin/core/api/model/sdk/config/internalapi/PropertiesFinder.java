package com.privivio.sitaware.admin.core.api.model.sdk.config.internalapi;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

/**
 * This class is used to provide a link between PropertiesBase object instances and PropertiesBase implemented class.
 * This means that it will always return an instance of a PropertiesBase implemented class and not the PropertiesBase class.
 * (internal)
 */
public class PropertiesFinder {

    // Retrieves the class of a PropertiesBase object from a String value. This string value (SymbolicName) is either same
    // as the full qualified name of a Properties that has been externalized or the value of the SymbolicName field from the
    // PropertiesBase class.
    static Class getClassFromString(String value) {
        Class aClass = getClass(value);
        if (aClass != null) return aClass;

        return PropertiesClassMappings.get(value);
    }

    // returns the string representation of a given class. The returned value might be used to getClassFromString method.
    public static String getStringFromClass(Class<?> aClass) {
        return aClass.getName();
    }

    // returns the string representation of a PropertiesBase implemented object. The returned value might be used to
    // getClassFromString method.
    public static String getStringFromClass(PropertiesBase propertiesBase) {
        return propertiesBase.getSymbolicName();
    }

    // Loads a class by its fully qualified name, or returns null if it cannot be found.
    private static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
