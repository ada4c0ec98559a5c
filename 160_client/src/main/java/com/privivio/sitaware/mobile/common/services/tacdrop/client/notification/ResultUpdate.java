package com.privivio.sitaware.mobile.common.services.tacdrop.client.notification;

import java.io.Serializable;
import java.util.Objects;

/**
 * Represents an update for an operation with an optional result.
 * <p>
 * If the operation has completed, the result is set, otherwise it is null.
 * <p>
 * If the operation has completed, it is possible to get the result using {@link #getResult()}.
 */
public class ResultUpdate<O extends Serializable> implements Serializable {
    /**
     * Null until the operation completes. O and ResultProgress are both Serializable, so the whole
     * update can be serialized.
     */
    private final O result;
    private final ResultProgress progress;

    /**
     * Creates an instance of {@link ResultUpdate}.
     *
     * @param progress the progress of the operation
     * @param result   the result of the operation.
     */
    public ResultUpdate(ResultProgress progress, O result) {
        // Stores the given references as they are; a mutable result stays shared with the
        // listener.
        this.progress = progress;
        this.result = result;
    }

    public O getResult() {
        return result;
    }

    public ResultProgress getProgress() {
        return progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResultUpdate<?> that = (ResultUpdate<?>) o;
        // Equality of the result depends on how O defines equals.
        return Objects.equals(result, that.result) && Objects.equals(progress, that.progress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(result, progress);
    }

    @Override
    public String toString() {
        return "ResultUpdate{" +
                "result=" + result +
                ", progress=" + progress +
                '}';
    }
}
