package com.privivio.sitaware.mobile.framework.application.framework;

import com.privivio.sitaware.framework.ServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Helper class for keeping track of registered service listeners.
 */
class ListenerRepo {

    /**
     * Keys may be null for listeners registered without a class. Values are CopyOnWriteArrayList.
     */
    private final Map<Class<?>, List<ServiceListener<?>>> classListenerMap;
    private final Object listenerLock;

    ListenerRepo() {
        classListenerMap = new HashMap<>();
        listenerLock = new Object();
    }

    void addServiceListener(final ServiceListener<?> listener, final Class<?> serviceClass) {
        synchronized (listenerLock) {
            if (!classListenerMap.containsKey(serviceClass)) {
                classListenerMap.put(serviceClass, new CopyOnWriteArrayList<ServiceListener<?>>());
            }
            // Duplicates are not checked, so a listener added twice is notified twice.
            classListenerMap.get(serviceClass).add(listener);
        }
    }

    /**
     * Removes the listener from every class list. List.remove drops only the first match, so a
     * listener added twice under one class stays registered once.
     */
    void removeServiceListener(final ServiceListener<?> listener) {
        synchronized (listenerLock) {
            for (Map.Entry<Class<?>, List<ServiceListener<?>>> classListEntry : classListenerMap.entrySet()) {
                classListEntry.getValue().remove(listener);
            }
        }
    }

    <T> List<ServiceListener<T>> getListeners(final Class<T> serviceClass) {
        synchronized (listenerLock) {
            // A snapshot is returned, so callers can notify listeners without holding the lock and
            // without seeing concurrent adds or removes.
            List<ServiceListener<T>> listeners = new ArrayList<>();

            @SuppressWarnings("unchecked")
            List<ServiceListener<?>> classListeners = classListenerMap.get(serviceClass);

            if (classListeners != null) {
                for (ServiceListener<?> listener : classListeners) {
                    // due to the runtime nature of the listeners and services and the way the framework
                    // is designed, it is impossible to check for correct java types, so we cast all the listeners/services
                    @SuppressWarnings("unchecked")
                    final ServiceListener<T> serviceListener = (ServiceListener<T>) listener;
                    listeners.add(serviceListener);
                }
            }
            return listeners;
        }
    }
}
