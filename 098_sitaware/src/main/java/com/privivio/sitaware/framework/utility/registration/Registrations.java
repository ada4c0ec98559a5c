/*
 * Keeps one list of things to undo (service registrations, listeners, trackers) so that a single
 * unregisterAll call releases them all. Registrations and trackers are wrapped in small
 * Unregisterable adapters, while listeners are stored as they are.
 */
package com.privivio.sitaware.framework.utility.registration;

import com.privivio.sitaware.framework.utility.BmServiceListener;

import java.util.concurrent.CopyOnWriteArrayList;

import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;

/**
 * This class enables the ability to unregister a service easily.
 */
public class Registrations extends CopyOnWriteArrayList<Unregisterable> {

    public boolean add(ServiceRegistration serviceRegistration) {
        return this.add(new UrServiceRegistration(serviceRegistration));
    }

    public boolean register(BmServiceListener bmServiceListener) {
        bmServiceListener.register();
        return this.add(bmServiceListener);
    }

    public boolean register(ServiceTracker tracker) {
        // The tracker is started before it is stored, and its wrapper undoes this when
        // unregisterAll runs.
        BmServiceListener.register(tracker);
        return this.add(new UrServiceTracker(tracker));
    }


    public void unregisterAll() {
        // The copy-on-write list iterates over a snapshot, so entries removed from the list during
        // the loop do not disturb it.
        for(Unregisterable unregisterable : this) {
            unregisterable.unregister();
        }
        // Clearing drops every handle, so a second call unregisters nothing again.
        this.clear();
    }

    private static class UrServiceRegistration implements Unregisterable {

        private ServiceRegistration serviceRegistration;

        UrServiceRegistration(ServiceRegistration serviceRegistration) {
            this.serviceRegistration = serviceRegistration;
        }

        public void unregister() {
            this.serviceRegistration.unregister();
        }
    }

    private static class UrServiceTracker implements Unregisterable {

        private ServiceTracker tracker;

        UrServiceTracker(ServiceTracker tracker) {
            this.tracker = tracker;
        }

        public void unregister() {
            BmServiceListener.unregister(tracker);
        }
    }

}
