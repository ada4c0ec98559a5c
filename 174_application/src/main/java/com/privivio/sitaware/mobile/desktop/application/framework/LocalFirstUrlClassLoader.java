package com.privivio.sitaware.mobile.desktop.application.framework;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Specialized version of URLClassLoader that loads classes and resources from <code>this</code>
 * URL Classloader before delegating to the parent. This class requires the parent
 * to be not-null otherwise a NullPointerException will be thrown.
 */
public class LocalFirstUrlClassLoader extends URLClassLoader {
    private static final Logger logger = LoggerFactory.getLogger(LocalFirstUrlClassLoader.class);

    /**
     * Create a new URL Classloader.
     *
     * @param urls List of URLs to load resources and classes from
     * @param parent The parent classloader
     */
    public LocalFirstUrlClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }

    /**
     * Load a class. This will first attempt to load the class with this classloader before searching the parent.
     */
    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve)
            throws ClassNotFoundException {

        // A class this loader has already defined must be returned as is. Calling findClass again
        // for the same name would try to define it a second time and fail.
        Class<?> clazz = findLoadedClass(name);
        if (clazz != null) {
            logger.debug("Class already loaded: {}", name);
            return clazz;
        }

        // The local lookup comes first, so a class present both here and in the parent is taken
        // from these URLs.
        try {
            return findClass(name);
        } catch (ClassNotFoundException ex) {
            logger.debug("Class cannot be found locally: {}", name);
            return loadClassInParent(name, ex);
        }
    }

    /**
     * Find a resource. This will first attempt to locate the resource with this classloader
     * before searching the parent. Returns null if no resource was found
     */
    @Override
    public URL getResource(String name) {

        URL resource = findResource(name);

        if (resource != null) {
            logger.debug("Found Resource in local class loader: {}", name);
            return resource;
        } else {
            ClassLoader cl = getParent();
            return (cl == null) ? null : cl.getResource(name);
        }
    }

    /**
     * Find mulitple instances of a resource. The resources of this classloader are enumerated
     * before those of the parent classloader.
     */
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        // Local resources come first, then the parent's. A null parent leaves a null slot, which
        // CollectingEnumeration skips. Duplicate URLs are not removed.
        @SuppressWarnings("unchecked")
        Enumeration<URL>[] resources = (Enumeration<URL>[]) new Enumeration[]{
                findResources(name),
                getParent() == null ? null : getParent().getResources(name)
        };

        return new CollectingEnumeration<>(resources);
    }

    /**
     * On failure the original local ClassNotFoundException is rethrown, not the parent's. A null
     * parent gives a NullPointerException here.
     */
    private Class<?> loadClassInParent(String name, ClassNotFoundException ex) throws ClassNotFoundException {
        try {
            return getParent().loadClass(name);
        } catch (ClassNotFoundException ignored) {
            logger.debug("Class cannot be found in parent CL: {}", name);
            throw ex;
        }
    }

    /**
     * Concatenates the enumerations in array order, skipping null and exhausted entries.
     */
    static class CollectingEnumeration<E> implements Enumeration<E> {
        private Enumeration<E>[] enums;
        private int index = 0;

        public CollectingEnumeration(Enumeration<E>[] enums) {
            this.enums = enums;
        }

        /**
         * Moves index past exhausted or null enumerations and reports whether one with elements
         * remains. Index never moves back, so hasMoreElements can advance it as well.
         */
        private boolean next() {
            while (index< enums.length) {
                if (enums[index] != null && enums[index].hasMoreElements()) {
                    return true;
                }
                index++;
            }
            return false;
        }

        @Override
        public boolean hasMoreElements() {
            return next();
        }

        @Override
        public E nextElement() {
            if (!next()) {
                throw new NoSuchElementException();
            }
            return enums[index].nextElement();
        }
    }
}
