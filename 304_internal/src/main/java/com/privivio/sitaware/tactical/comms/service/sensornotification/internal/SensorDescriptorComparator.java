/*
 * Orders sensor notification descriptors by ascending id, so the list the registry returns comes
 * out in a stable order no matter how its backing map iterates.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification.internal;

import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationDescriptor;

import java.util.Comparator;

class SensorDescriptorComparator implements Comparator<SensorNotificationDescriptor> {
    final SensorStatusRegistry registry;

    SensorDescriptorComparator(SensorStatusRegistry registry) {
        this.registry = registry;
    }

    @Override
    public int compare(SensorNotificationDescriptor o1, SensorNotificationDescriptor o2) {
        // Uses the ids' own compareTo ordering; a null id on the first descriptor throws
        // NullPointerException.
        return o1.getId().compareTo(o2.getId());
    }
}
