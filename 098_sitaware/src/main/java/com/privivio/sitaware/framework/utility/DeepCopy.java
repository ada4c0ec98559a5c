/*
 * Deep-copies serializable objects by writing them to an in-memory byte array with Java
 * serialization and reading them back. Classes are resolved through class loaders gathered from
 * the object, or from each element when it is iterable. `copyObject` does the work. The two
 * collection overloads first wrap non-serializable collections in a `HashSet` or `ArrayList`, and
 * split anything over 500 elements into sublists that are copied one at a time and then merged.
 * Serialization and class lookup failures surface as `RuntimeException`.
 */
package com.privivio.sitaware.framework.utility;

import com.google.common.collect.Lists;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility for making deep copies (vs. clone()'s shallow copies) of objects.
 * Objects are first serialized and then deserialized. If an object cannot be
 * copied, a RuntimeException is thrown.
 * 
 * Large collections are copied in chunks of at most MAX_DEEP_COPY_LIST_SIZE elements.
 */
@JapiAnnotations.SDKUsersImplement
public class DeepCopy {
    
    private static final Logger logger = LoggerFactory.getLogger(DeepCopy.class);
    /*Max size per deep copy list to avoid memory exception*/
    private static final int MAX_DEEP_COPY_LIST_SIZE = 500;
    
    /**
     * A set of at most 500 elements is copied in one pass and keeps the class it deserializes to.
     * A larger set goes through the `Collection` overload in chunks and is rebuilt as a `HashSet`,
     * so 1200 elements are copied as 500, 500 and 200.
     */
    public static <U> Set<U> copyObjects(Set<U> setToCopy) {
        if (setToCopy.size() <= MAX_DEEP_COPY_LIST_SIZE) {
            // Use the set itself if it is serializable, otherwise copy it into a HashSet first.
            Serializable serializableSet = setToCopy instanceof Serializable ? (Set<U> & Serializable) setToCopy : new HashSet<>(setToCopy);
            // When the input was not serializable, the result is the `HashSet` wrapper's copy, not
            // an instance of the caller's set class.
            return (Set<U>) copyObject(serializableSet);
        }else{
            /* Instead of using HashSet we just us list to avoid memory issues for excess load*/
            return new HashSet(DeepCopy.copyObjects(new ArrayList(setToCopy)));
        }
     }
    
    /**
     * Small collections come back as their deserialized class. Large ones come back as an
     * `ArrayList` in the input's iteration order.
     */
    public static <U> Collection<U> copyObjects(Collection<U> collectionToCopy) {
        if (collectionToCopy.size() <= MAX_DEEP_COPY_LIST_SIZE) {
            final Serializable serializableCollection = collectionToCopy instanceof Serializable ? 
                    (Collection<U> & Serializable) collectionToCopy : new ArrayList(collectionToCopy);
            return (Collection<U>) copyObject(serializableCollection);
        }else{
            final List<U> copyList = new ArrayList<>(collectionToCopy.size());
            // `Lists.partition` yields consecutive views of up to 500 elements, with the remainder
            // in the last one.
            final List<List<U>> subSets = Lists.partition(new ArrayList<>(collectionToCopy), MAX_DEEP_COPY_LIST_SIZE);
            subSets.forEach(sub->{
                // Copying the chunk into an `ArrayList` gives `copyObject` an argument whose type
                // satisfies its `Serializable` bound.
                final Serializable serializableCollection = new ArrayList(sub);
                 // Each chunk is a separate serialization stream, so an object referenced from two
                 // chunks becomes two distinct copies; sharing is kept only within a chunk.
                 copyList.addAll((Collection<U>) copyObject(serializableCollection));
            });
            return copyList;
        }
    }

    /**
     * Null returns null. Otherwise the whole object graph is written out and read back, so the
     * copy shares no mutable state with the original. `NotSerializableException`, an
     * `IOException`, and unresolvable classes are wrapped in `RuntimeException`.
     */
    public static <T extends Serializable> T copyObject(T objectToCopy) {
        if(objectToCopy != null) {
            Set<ClassLoader> classLoaders = tryFindClassLoaders(objectToCopy);
            try {
                ObjectInputStream inputStream = getInputStreamOfObject(objectToCopy, classLoaders);
                return (T) inputStream.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException("An error occurred when trying to copy", e);
            }
        }else {
            return null;
        }
    }

    /**
     * The returned stream resolves each class by trying the gathered loaders in `HashSet` order,
     * so the first loader that finds the name wins. It then tries the system loader, then default
     * resolution.
     */
    private static ObjectInputStream getInputStreamOfObject(
            Object objectToCopy, final Set<ClassLoader> classLoaders)
                    throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
        objectOutputStream.writeObject(objectToCopy);

        return new ObjectInputStream(new ByteArrayInputStream(outputStream.toByteArray())) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                logger.debug("Resolving class {} using {} class loader(s)", desc.getName(), classLoaders.size());
                for (ClassLoader classLoader : classLoaders) {
                    try {
                        // `getClassLoader` returns null for bootstrap classes such as `java.util`
                        // types, so those entries are skipped and the fall-backs below load them.
                        if (classLoader != null) {
                            return classLoader.loadClass(desc.getName());
                        }
                    } catch (ClassNotFoundException ignore) {
                        // Not found, try next
                    }
                }
                try {
                    return ClassLoader.getSystemClassLoader().loadClass(desc.getName()); // Fall back to the system class loader
                }catch(ClassNotFoundException e) {
                    // A `ClassNotFoundException` from this last attempt reaches `copyObject` and
                    // becomes a `RuntimeException`.
                    return super.resolveClass(desc);
                }
            };
        };
    }

    /**
     * An iterable's own class loader is not added; loaders come from its elements, recursing
     * through nested iterables. Other objects contribute any `ExtraClassLoaderProvider` loaders
     * plus their own class's loader, which may be null.
     */
    private static <T extends Serializable> Set<ClassLoader> tryFindClassLoaders(
            T objectToCopy) {
        if (objectToCopy == null) {
            return Collections.emptySet();
        }
        
        if (objectToCopy instanceof Iterable) {
            return tryFindClassLoaders((Iterable<T>) objectToCopy);
        } else {
            Set<ClassLoader> classLoaders = new HashSet<>();
            if (objectToCopy instanceof ExtraClassLoaderProvider) {
                Set<ClassLoader> extraClassLoaders = ((ExtraClassLoaderProvider) objectToCopy)
                        .getClassLoaders();
                // A provider returning null contributes nothing extra rather than failing.
                if (extraClassLoaders != null) {
                    classLoaders.addAll(extraClassLoaders);
                }
            }
            classLoaders.add(objectToCopy.getClass().getClassLoader());
            return classLoaders;
        }
    }

    /**
     * Null elements and an empty iterable add nothing, leaving resolution to the system-loader
     * fall-back.
     */
    private static <T extends Serializable> Set<ClassLoader> tryFindClassLoaders(
            Iterable<T> objectsToCopy) {
        Set<ClassLoader> classLoaders = new HashSet<>();
        for (T object : objectsToCopy) {
            Set<ClassLoader> objectClassLoaders = tryFindClassLoaders(object);
            classLoaders.addAll(objectClassLoaders);
        }
        return classLoaders;
    }
}
