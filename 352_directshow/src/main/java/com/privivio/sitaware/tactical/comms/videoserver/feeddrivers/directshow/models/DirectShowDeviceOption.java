package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Class for storing details regarding a particular DirectShow device option.
 */
public class DirectShowDeviceOption {

    // Codec support
    private String vcodec;

    // List of all display options
    private final List<DisplayOption> displayOptions = new ArrayList<>();

    // Optional pixel format definitions
    private String pixelFormat;

    /**
     * Both strings default to "unknown", the same marker the options handler uses for whichever of
     * codec or pixel format a line does not give.
     */
    public DirectShowDeviceOption() {
        pixelFormat = "unknown";
        vcodec = "unknown";
    }

    public DirectShowDeviceOption(String vcodec, String pixelFormat, List<DisplayOption> displayOptions) {
        // Copies the elements into this option's own list, so later changes to the passed list do
        // not affect it. A null list throws.
        this.displayOptions.addAll(displayOptions);
        this.pixelFormat = pixelFormat;
        this.vcodec = vcodec;
    }

    /**
     * Leaves the display option list empty; entries are added one at a time through
     * addDisplayOption.
     */
    public DirectShowDeviceOption(String vcodec, String pixelFormat) {
        this.pixelFormat = pixelFormat;
        this.vcodec = vcodec;
    }

    /**
     * Set the vcodec of the device option
     * @param value vcodec of the device option i.e rawvideo
     */
    public void setVcodec(String value) {
        vcodec = value;
    }

    /**
     * Retrieve the vcodec of the device option
     * @return vcodec of the device option, i.e rawvideo
     */
    public String getVcodec() {
        return vcodec;
    }

    /**
     * Set the pixel format of the device option.
     * @param value pixel format of the device option i.e yuv
     */
    public void setPixelFormat(String value) {
        pixelFormat = value;
    }

    /**
     * Retrieve the pixel format of the device option.
     * @return the pixel format of the device option, i.e yuv
     */
    public String getPixelFormat() {
        return pixelFormat;
    }

    /**
     * Retrieve all of the display options contained in this device option
     * @return list of display options
     */
    public List<DisplayOption> getDisplayOptions() { return displayOptions; }

    /**
     * Appends without checking for duplicates; the options handler checks before calling this.
     */
    public void addDisplayOption(DisplayOption option) {
        displayOptions.add(option);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DirectShowDeviceOption that = (DirectShowDeviceOption) o;
        // The display option lists are compared in order, so the same entries in a different order
        // make the options unequal.
        return Objects.equals(vcodec, that.vcodec) && displayOptions.equals(that.displayOptions) && Objects.equals(pixelFormat,that.pixelFormat);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vcodec, displayOptions, pixelFormat);
    }

    @Override
    public String toString() {
        return "DirectShowDeviceOption{" +
                "vcodec='" + vcodec + '\'' +
                ", displayOptions=" + displayOptions +
                ", pixelFormat='" + pixelFormat + '\'' +
                '}';
    }
}
