package com.privivio.sitaware.framework.utility.io.reader;

import com.privivio.sitaware.framework.utility.io.reader.exception.InputStreamReaderException;

import java.io.InputStream;

/**
 * Extensible stream reader interface that makes it possible to wrap any implementation of a ObjectInput stream in a
 * convenient way.
 *
 * @param <T> The type of object returned by the stream reader.
 */
public interface CustomInputStreamReader<T> {

    /**
     * Allows creating and returning some object which has been read from the designated InputStream.
     *
     * @param istream The input stream that the object should be read from.
     * @return The resulting object.
     * @throws InputStreamReaderException if the object could not be read.
     */
    public T read(InputStream istream) throws InputStreamReaderException;
}
