package com.privivio.sitaware.bm.ccm.internal.model;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Abstract class to provide base model functionality
 */
public abstract class ModelBase<T> {

    public interface ModelChangeListener<T> {
        /**
         * params carries optional extra details and may be empty.
         */
        void modelChanged(T modelObj, Object... params);
    }

    /**
     * A copy-on-write set lets listeners add or remove themselves while a notification is running,
     * because iteration works on a snapshot. Adding the same listener twice keeps one entry.
     */
    private Set<ModelChangeListener<T>> listeners = new CopyOnWriteArraySet<>();

    /**
     * Adds a listener to the model. If the model data is changed or updated,
     * each listener's function "modelChanged" will be invoked.
     *
     * @param listener Listener defined as an interface ModelChangeListener
     */
    public void addListener(ModelChangeListener<T> listener) {
        listeners.add(listener);
    }

    /**
     * Removes the listener from the set of listeners.
     *
     * @param listener Listener defined as an interface ModelChangeListener.
     */
    public void removeListener(ModelChangeListener<T> listener) {
        listeners.remove(listener);
    }

    /**
     * A copy starts with no listeners, so listeners added to the copy or to this model stay with
     * the one they were added to.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Object clone() throws CloneNotSupportedException {
        ModelBase<T> cloned = (ModelBase<T>) super.clone();
        cloned.listeners = new CopyOnWriteArraySet<>();
        return cloned;
    }

    /**
     * Listeners run one after another on the calling thread, in the order they were added.
     */
    protected void fireModelChanged(T modelObj, Object... params) {
        for (ModelChangeListener<T> listener : listeners) {
            listener.modelChanged(modelObj, params);
        }
    }
}
