package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table;

import com.privivio.sitaware.framework.filestore.FileID;

import java.util.Objects;

/**
 * Identifies a route request: the file and the installation that asked for it.
 *
 * @param <T> the type of the installation id
 */
public class RequestKey<T> {

    private final FileID fileId;
    private final T object;

    public RequestKey(FileID fileId, T object) {
        this.fileId = fileId;
        this.object = object;
    }

    public FileID getFileId() {
        return fileId;
    }

    /**
     * @return the installation id of the requester.
     */
    public T getObject() {
        return object;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequestKey)) {
            return false;
        }
        RequestKey<?> that = (RequestKey<?>) o;
        return Objects.equals(fileId, that.fileId) && Objects.equals(object, that.object);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileId, object);
    }

    @Override
    public String toString() {
        return "RequestKey{" + fileId + ", " + object + '}';
    }
}
