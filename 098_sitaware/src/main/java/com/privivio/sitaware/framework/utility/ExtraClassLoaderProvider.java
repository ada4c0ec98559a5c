package com.privivio.sitaware.framework.utility;

import java.util.Set;

/**
 * If objects to be deep copied have a non-standard classloader, they can implement this interface (along with 
 * implementing Serializable) to tell the {@link DeepCopy} how to use that classloader when copying objects.
 */
public interface ExtraClassLoaderProvider {
    /**
     * @return classloaders used by deeply-copyable objects
     */
    Set<ClassLoader> getClassLoaders();
}
