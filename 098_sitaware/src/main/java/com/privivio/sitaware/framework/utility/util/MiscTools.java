package com.privivio.sitaware.framework.utility.util;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Map;
import java.util.NoSuchElementException;

import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MiscTools {
    
    private MiscTools() {
        
    }
    

    /**
     * A single stateless empty enumeration can be shared by all callers of getResources.
     */
    public static final Enumeration<URL> EMPTY_ENUMERATION = new Enumeration<URL>() {
        @Override public boolean hasMoreElements() { return false; }
        @Override public URL nextElement() { throw new NoSuchElementException("No element ever existed"); }
    };
    
    public static URL getUrl(String resourceName, Class contextClass) {
        // Inside OSGi the bundle's own resource lookup is used. Outside it, getBundle returns null
        // and the class loader of contextClass is used.
        Bundle bundle = FrameworkUtil.getBundle(contextClass);
        if (bundle != null) {
            return bundle.getResource(resourceName);
        }

        return contextClass.getClassLoader().getResource(resourceName);
    }


    public static Enumeration<URL> getResources(String resourceName, Class contextClass) {
        Bundle bundle = FrameworkUtil.getBundle(contextClass);
        try {
            if (bundle != null) {
                Enumeration<URL> resources = bundle.getResources(resourceName);
                // Bundle.getResources returns null when nothing is found, so the class loader is
                // tried next.
                if (resources != null) {
                    return resources;
                }
            }

            return contextClass.getClassLoader().getResources(resourceName);
        } catch (IOException e) {
            // An I/O failure is reported as "no resources" instead of an exception.
            return EMPTY_ENUMERATION;
        }
    }
    
    private static String prependThreadName(String s) {
        return Thread.currentThread().getName() + ":" + s;
    }
    
    /**
     * Create a message string of an entire throwables causal chain.
     * 
     * @param t the throwable to create the message string for.
     * @return the error message as a string.
     */
    public static String toMessageString(Throwable t) {
        StringBuilder ret = new StringBuilder();
        String indent = "";
        // Walks the cause chain. Throwables without a message are skipped and do not deepen the
        // indent. For example, a wrapper with message "A" and a cause with message "B" gives "X:
        // A\n Y: B\n".
        while (t != null) {
            if (t.getMessage() != null) {
                ret.append(indent).append(t.getClass().getSimpleName()).append(": ").append(t.getMessage()).append("\n");
                indent = " " + indent; // add spaces to indent output, makes it easier to read in log
            }
            t = t.getCause();
        }
        return ret.toString();
    }
    
    /**
     * Check and get host name of OS
     *
     * @return String with host name of this computer
     */
    public static String getHostName() {
        String hostname;
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            // The environment variables are consulted only when the local host lookup fails. If
            // neither is set, a RuntimeException wraps the lookup failure.
            if ((hostname = System.getenv("HOSTNAME")) != null) // Linux, Unix, sorta MacOS
                return hostname;
            else if ((hostname = System.getenv("COMPUTERNAME")) != null) // Windows
                return hostname;
            else
                throw new RuntimeException("getLocalHost failed", e);
        }
    }
    
    /**
     * Get method with given name from class.<br/>
     * Looks in public and declared methods, and in parent classes recursively.
     * It will fail of input object null.
     * 
     * @param c    search in this class or parent of this class.
     * @param name search for this method name.
     * @return found Method.
     * @throws IllegalArgumentException if method not found.
     */
    public static Method findMethod(Class<?> c, String name) {
        return findMethod(c, name, false);
    }
    /**
     * The first name match wins regardless of parameter types. With overloaded names, the one
     * returned depends on reflection's listing order, which is unspecified.
     */
    public static Method findMethod(Class<?> c, String name, boolean optional) {
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }

        // Look in super-class.
        Class superclass = c.getSuperclass();
        if (superclass != null) {
            // The optional flag is passed on, so only the end of the superclass chain decides
            // between throwing and returning null.
            return findMethod(superclass, name, optional);
        }

        if (!optional) {
            throw new IllegalArgumentException("Could not find method '" + name + "' in config class '" + c.getSimpleName() + "'.");
        }
        // Reached only when optional is true.
        return null;
    }

    /**
     * Returns a logger which will prepend current thread name to all messages logged through it.
     * @param loggerCategory the {@code Class} for which the underlying logger will be returned
     * @return a logger which prepends current thread name to all messages logged through it
     */
    public static Logger getThreadNameLogger(Class<?> loggerCategory) {
        Logger wrapped = LoggerFactory.getLogger(loggerCategory);
        return wrapThreadNameLogger(wrapped);
    }

    /**
     * Returns a wrapper around {@code wrapped} logger which will prepend current thread name to all messages logged.
     * @param wrapped the logger to be wrapped
     * @return the wrapper logger
     */
    public static Logger wrapThreadNameLogger(Logger wrapped) {
        ThreadNamePrependingLogger h = new ThreadNamePrependingLogger(wrapped);
        // The proxy is defined in the wrapped logger's class loader, so the Logger interface must
        // be visible from it.
        ClassLoader cl = wrapped.getClass().getClassLoader();
        // The proxy implements only Logger, so casting it to the wrapped logger's concrete class
        // fails.
        return (Logger) Proxy.newProxyInstance(cl, new Class<?>[] { Logger.class }, h);
    }

    private static class ThreadNamePrependingLogger implements InvocationHandler {

        private final Logger logger;

        ThreadNamePrependingLogger(Logger logger) {
            this.logger = logger;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
            Object[] argCopy = args;
            // The arguments are copied so the caller's array is not changed. Only a leading String
            // is prefixed, so overloads whose first argument is a Marker pass through unprefixed.
            // Calls without arguments, such as isDebugEnabled(), arrive with null args.
            if (args != null) {
                argCopy = new Object[args.length];
                System.arraycopy(args, 0, argCopy, 0, args.length);
                if (args.length > 0 && args[0] instanceof String) {
                    argCopy[0] = prependThreadName((String) args[0]);
                }
            }
            // An exception thrown by the logger arrives as InvocationTargetException. Logger does
            // not declare that exception, so the proxy rethrows it as
            // UndeclaredThrowableException.
            return method.invoke(logger, argCopy);
        }
    }

    /**
     * Check if two objects are equal, handles null values too.
     * @param obj1 first object
     * @param obj2 second object
     * @return true if they are both null, or if equals returns true
     */    
    public static boolean nullSafeEquals(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        // Relies on obj1.equals, so the result follows obj1's equals even when that is not
        // symmetric.
        return obj1.equals(obj2);
    }    
    
    /**
     * Check if two maps are equal, handles null values and values with null keys too.
     * @param map1 first map
     * @param map2 second map
     * @return true if both maps are null, or if they have same sizes, and if every key 
     * either is null or has a value that satisfy the equals method.
     */    
    public static <T, V> boolean nullSafeMapEquals(Map<T, V> map1, Map<T, V> map2) {
        if (map1 == null && map2 == null) {
            return true;
        }
        // After the check above, this is true exactly when one map is null and the other is not.
        if (map1 != null && map2 == null || map1 == null) {
            return false;
        }
        if (map1.size() != map2.size()) {
            return false;
        }
        for (Map.Entry<T, V> entry : map1.entrySet()) {
            V map2Value = map2.get(entry.getKey());
            // Exactly one null side is a mismatch. A null value in map1 and a key missing from
            // map2 both read as null, so they count as equal.
            if (map2Value == null ^ entry.getValue() == null) {
                return false;
            } else if(entry.getValue() != null && !entry.getValue().equals(map2Value)) {
                return false;
            }
        }
        return true;
    } 
}
