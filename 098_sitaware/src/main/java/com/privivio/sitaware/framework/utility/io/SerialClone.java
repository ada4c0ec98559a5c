package com.privivio.sitaware.framework.utility.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * Clone an object implementing the Serializable interface.
 */
public class SerialClone {

    /**
     * Creates a clone of bean of type T.
     * 
     * @param <T> The type of bean that is to be cloned.
     * @param src The object to be cloned.
     * @return returns a clone of src.
     */
    public static <T> T clone(final T src) {
        // Null is returned as is rather than serialized.
        if (src == null) {
            return null;
        }
        final Class type = src.getClass();
        // Deep copy by writing src to a byte array and reading it back. src and everything it
        // references must be Serializable, otherwise the IOException is rethrown as
        // IllegalArgumentException.
        try {
            final ObjectInputStream inputStream = getInputStreamOfObject(src, type);
            return (T) inputStream.readObject();
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Create an ObjectInputStream for an object.
     * 
     * @param <T> The type of object
     * @param src The object
     * @param type The type as Class
     * @return an ObjectInputStream for the object
     * @throws IOException if the object could not be serialized
     */
    private static <T> ObjectInputStream getInputStreamOfObject(final T src, final Class type) throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
        objectOutputStream.writeObject(src);
        return new ObjectInputStream(new ByteArrayInputStream(outputStream.toByteArray())) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                try {
                    // Classes are resolved through the loader that defined src's class, so types
                    // visible only to that loader can still be read back. A null loader means the
                    // bootstrap loader, hence the system loader is used instead.
                    final ClassLoader classLoader = type.getClassLoader();
                    if (classLoader != null) {
                        return classLoader.loadClass(desc.getName());
                    } else {
                        return ClassLoader.getSystemClassLoader().loadClass(desc.getName());
                    }
                } catch (ClassNotFoundException ex) {
                    // If neither loader knows the class, the stream's default lookup is tried.
                    return super.resolveClass(desc);
                }
            }
        };
    }

}
