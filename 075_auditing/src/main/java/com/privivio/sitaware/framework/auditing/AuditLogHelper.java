/*
 * Renders arbitrary objects into a StringBuilder as compact text for audit logs. appendObject
 * dispatches on type. Simple values print directly. Maps, collections, arrays and other beans
 * print a "(identityHash)" prefix and then recurse into their parts through attemptToAppendObject.
 * A HashSet of identity hash codes, shared through one rendering, records objects already shown so
 * that repeats and cycles print as "Ref:" markers. Parts are joined by ';' and the trailing
 * separator is cut before the closing bracket.
 */
package com.privivio.sitaware.framework.auditing;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import javax.xml.bind.JAXBElement;

/**
 * Utility class for parsing objects to string
 *
 */
public class AuditLogHelper {

    /**
     * Starts a fresh identity set, so repeat tracking covers only this one call.
     */
    static StringBuilder appendObject(StringBuilder sb, Object obj) {
        return appendObject(sb, obj, new HashSet<>());
    }

    /**
     * Map, Collection, Enum, Exception and JAXBElement are tested before the array check and the
     * bean fallback, so such objects never go through property introspection.
     */
    static StringBuilder appendObject(StringBuilder sb, Object obj, HashSet<Integer> previouslyAppendedObjects) {
        if (obj == null) {
            sb.append("null");
        } else if ((obj instanceof String) || (obj instanceof Character)
                || (obj instanceof Number) || (obj instanceof Boolean)) {
            sb.append(obj);
            //Iterables and maps
        } else if (obj instanceof Map) {
            appendMap(sb, (Map<?, ?>) obj, previouslyAppendedObjects);
        } else if (obj instanceof Collection) {
            appendCollection(sb, (Collection<?>) obj, previouslyAppendedObjects);
        } else if (obj instanceof Enum) {
            sb.append(((Enum<?>) obj).name());
        } else if (obj instanceof Exception) {
            appendException(sb, (Exception) obj);
        } else if (obj instanceof JAXBElement) {
            appendJAXBElement(sb, (JAXBElement<?>) obj);
        } else if (obj.getClass().isArray()) {
            appendArray(sb, obj, previouslyAppendedObjects);
        } else {
            defaultAppend(sb, obj, previouslyAppendedObjects);
        }
        return sb;
    }

    /**
     * Prints a bean as "(hash){prop=value;...}" from its JavaBean getters, skipping getClass; an
     * object whose getName() returns "x" gives "(hash){name=x}".
     */
    static void defaultAppend(StringBuilder sb, Object obj, HashSet<Integer> previouslyAppendedObjects) {
        boolean addedData = false;
        int bodyStart = sb.length();
        try {
            appendAndAddToAppendedObjects(sb, obj, previouslyAppendedObjects);
            // bodyStart now sits just after the hash prefix, so a failure below can roll back to
            // here and drop half-written properties.
            bodyStart = sb.length();

            sb.append('{');
            for (PropertyDescriptor pd : Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors()) {
                if (pd.getReadMethod() != null && !"class".equals(pd.getName())) {
                    sb.append(pd.getName()).append('=');
                    previouslyAppendedObjects.add(System.identityHashCode(pd));
                    attemptToAppendObject(sb, pd.getReadMethod().invoke(obj), previouslyAppendedObjects);
                    addedData = true;
                    sb.append(';');
                }
            }
            // A bean with no readable properties falls back to its toString, followed by ';' so
            // the trim in the finally block stays consistent.
            if (addedData == false) {
                sb.append(obj).append(';');
                addedData = true;
            }
        } catch (IntrospectionException | IllegalAccessException | InvocationTargetException ex) {
            // On introspection or getter failure the partial output is discarded and the body
            // becomes "{" plus toString; addedData is cleared so nothing is trimmed before the
            // closing brace.
            sb.setLength(bodyStart);
            sb.append('{').append(obj);
            addedData = false;
        } finally {
            // Runs on success and failure alike; the trim removes the last ';' separator.
            if (addedData) {
                removeLastCharacter(sb);
            }
            sb.append('}');
        }
    }

    static void appendArray(StringBuilder sb, Object array, HashSet<Integer> previouslyAppendedObjects) {
        int len = Array.getLength(array);
        appendAndAddToAppendedObjects(sb, array, previouslyAppendedObjects);

        // Byte arrays longer than ten elements are summarized, so a 20-byte array prints
        // "(hash)byte[20]"; ten or fewer print element by element.
        if (byte.class == array.getClass().getComponentType() && len > 10) {
            sb.append("byte[").append(len).append("]");
        } else {
            boolean addedData = false;
            sb.append('[');
            for (int i = 0; i < len; ++i) {
                attemptToAppendObject(sb, Array.get(array, i), previouslyAppendedObjects);
                sb.append(';');
                addedData = true;
            }
            if (addedData) {
                removeLastCharacter(sb);
            }
            sb.append(']');
        }
    }

    /**
     * Prints "name=value;" with no hash prefix; both parts go through the two-argument
     * appendObject, so each starts its own identity set.
     */
    static void appendJAXBElement(StringBuilder sb, JAXBElement<?> element) {
        appendObject(sb, element.getName());
        sb.append('=');
        appendObject(sb, element.getValue());
        sb.append(';');
    }

    static void appendException(StringBuilder sb, Exception exception) {
        sb.append('{');
        sb.append(exception.getClass().getCanonicalName())
                .append(':')
                .append(exception.getMessage())
                .append('\n');
        for (StackTraceElement element : exception.getStackTrace()) {
            sb.append(element.toString()).append('\n');
        }

        sb.append('}');
    }

    /**
     * A list of "a" and "b" prints "(hash)[a;b]"; an empty one prints "(hash)[]" because nothing
     * is trimmed while addedData stays false.
     */
    static void appendCollection(StringBuilder sb, Collection<?> collection, HashSet<Integer> previouslyAppendedObjects) {
        boolean addedData = false;
        appendAndAddToAppendedObjects(sb, collection, previouslyAppendedObjects);

        sb.append('[');
        for (Object element : collection) {
            attemptToAppendObject(sb, element, previouslyAppendedObjects);
            sb.append(';');
            addedData = true;
        }
        if (addedData) {
            removeLastCharacter(sb);
        }
        sb.append(']');
    }

    /**
     * A map holding k=1 prints "(hash)[k=1]"; key and value each pass the repeat check separately.
     */
    static void appendMap(StringBuilder sb, Map<?, ?> map, HashSet<Integer> previouslyAppendedObjects) {
        boolean addedData = false;
        appendAndAddToAppendedObjects(sb, map, previouslyAppendedObjects);
        sb.append('[');
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            attemptToAppendObject(sb, entry.getKey(), previouslyAppendedObjects);
            sb.append('=');
            attemptToAppendObject(sb, entry.getValue(), previouslyAppendedObjects);
            sb.append(';');
            addedData = true;
        }
        if (addedData) {
            removeLastCharacter(sb);
        }
        sb.append(']');
    }

    /**
     * Callers only invoke this after appending at least one character, so the length never goes
     * below zero.
     */
    static void removeLastCharacter(StringBuilder sb) {
        sb.setLength(sb.length() - 1);
    }

    private static void appendAndAddToAppendedObjects(StringBuilder sb,
                                                      Object obj, HashSet<Integer> previouslyAppendedObjects) {
        // The parenthesised hash lets later "Ref:" markers be matched to this object.
        int arrayHashCode = System.identityHashCode(obj);
        sb.append('(').append(arrayHashCode).append(')');
        previouslyAppendedObjects.add(arrayHashCode);
    }

    /**
     * Null and simple values (strings, characters, numbers, booleans, enums) are always printed in
     * full. For other objects, identity, not equals, decides repeats. A second visit to the same instance prints
     * "Ref:<hash>" instead of recursing, which stops cycles from looping forever. Equal but
     * distinct objects are both printed.
     */
    private static void attemptToAppendObject(StringBuilder sb, Object obj, HashSet<Integer> previouslyAppendedObjects) {
        if (obj == null || (obj instanceof String) || (obj instanceof Character)
                || (obj instanceof Number) || (obj instanceof Boolean) || (obj instanceof Enum)) {
            appendObject(sb, obj, previouslyAppendedObjects);
            return;
        }
        int objHashCode = System.identityHashCode(obj);
        boolean hasBeenAppended = previouslyAppendedObjects.contains(objHashCode);
        if (hasBeenAppended) {
            sb.append("Ref:").append(objHashCode);
        } else {
            // Recorded before recursing, so a reference back to obj from inside itself prints as a
            // "Ref:" marker.
            previouslyAppendedObjects.add(objHashCode);
            appendObject(sb, obj, previouslyAppendedObjects);
        }
    }
}
