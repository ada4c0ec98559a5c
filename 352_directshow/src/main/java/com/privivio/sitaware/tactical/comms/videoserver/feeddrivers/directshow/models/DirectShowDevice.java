package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Class for storing FFmpeg-detected DirectShow devices
 */
public class DirectShowDevice {

    // Device friendly name.  Not unique.
    private String name;
    // Alternative name that is more unique, used in filter
    private String uniqueName;

    // Device options
    private List<DirectShowDeviceOption> options;

    /**
     * Starts with an empty, mutable option list, so options can be appended without a null check.
     */
    public DirectShowDevice() {
        options = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show up in this
     * device.
     */
    public DirectShowDevice(String name, String uniqueName, List<DirectShowDeviceOption> options) {
        this.name = name;
        this.uniqueName = uniqueName;
        this.options = options;
    }

    /**
     * Set short name of the device.  This is the display name of the device and is not guaranteed to be unique.
     * @param value display name of the device
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * Retrieve short name of the device
     * @return display name of the device
     */
    public String getName() {
        return name;
    }

    /**
     * Set device options
     * @param value list of device options
     */
    public void setOptions(List<DirectShowDeviceOption> value) {
        // Stores the list by reference, as the constructor does.
        options = value;
    }

    /**
     * Retrieve device options
     * @return list of device options supported for this device
     */
    public List<DirectShowDeviceOption> getOptions() {
        return options;
    }

    /**
     * Set device unique name.  Unique name is the alternative name of the device, and is more unique to prevent naming conflicts.
     * @param value device unique name
     */
    public void setUniqueName(String value) {
        uniqueName = value;
    }

    /**
     * Get the device unique name.  Unique name is the alternative name of the device, and is more unique to prevent naming conflicts.
     * @return device unique name
     */
    public String getUniqueName() {
        return uniqueName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DirectShowDevice that = (DirectShowDevice) o;
        // Devices are equal only when name, unique name and every option match. The same unique
        // name with different options gives unequal devices.
        return Objects.equals(name, that.name) && Objects.equals(uniqueName, that.uniqueName) && Objects.equals(options, that.options);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. Changing any of them while the device sits in a
        // hash-based collection breaks its lookup.
        return Objects.hash(name, uniqueName, options);
    }

    @Override
    public String toString() {
        return "DirectShowDevice{" +
                "name='" + name + '\'' +
                ", uniqueName='" + uniqueName + '\'' +
                ", options=" + options +
                '}';
    }
}
