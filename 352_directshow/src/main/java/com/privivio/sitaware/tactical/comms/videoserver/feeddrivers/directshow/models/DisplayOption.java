package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models;

import java.util.Objects;

/**
 * Class defining a video resolution and the corresponding framerate bounds
 */
public class DisplayOption {

    // Resolution of the device e.g. 1920x1080
    private final String resolution;
    // Minimum framerate supported by the resolution
    private final double minFramerate;
    // Maxmium framerate supported by the resolution
    private final double maxFramerate;

    /**
     * Values are stored as given, for example ("640x480", 29.97, 29.97) for a mode with a single
     * framerate.
     */
    public DisplayOption(String resolution, double minFramerate, double maxFramerate) {
        this.resolution = resolution;
        this.minFramerate = minFramerate;
        this.maxFramerate = maxFramerate;
    }

    /**
     * Retrieve the resolution of the DisplayOption
     * @return the resolution, i.e 1920x1080
     */
    public String getResolution() { return resolution; }

    /**
     * The minimum framerate supported by the resolution
     * @return minimum supported framerate
     */
    public double getMinFramerate() { return minFramerate; }

    /**
     * Maximum framerate supported by the resolution
     * @return maximum supported framerate
     */
    public double getMaxFramerate() { return maxFramerate; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DisplayOption that = (DisplayOption) o;
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different. This
        // matches the boxed Double hashing in hashCode.
        return Double.compare(that.minFramerate, minFramerate) == 0 && Double.compare(that.maxFramerate, maxFramerate) == 0 && Objects.equals(that.resolution, resolution);
    }

    @Override
    public int hashCode() {
        // Boxes the framerates to Double, whose hash agrees with the Double.compare test in
        // equals.
        return Objects.hash(resolution, minFramerate, maxFramerate);
    }

    @Override
    public String toString() {
        return "DisplayOption{" +
                "resolution='" + resolution + '\'' +
                ", minFramerate=" + minFramerate +
                ", maxFramerate=" + maxFramerate +
                '}';
    }
}
