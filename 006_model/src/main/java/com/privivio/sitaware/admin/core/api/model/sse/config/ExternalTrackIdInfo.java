/*
 * Holds a deprecated pair of nullable Integers, a range start and a count of external tracks,
 * settable through the constructors or the setters.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

@Deprecated
public class ExternalTrackIdInfo {

    private Integer rangeStart;
    private Integer numberOfExternalTracks;

    public ExternalTrackIdInfo() {

    }

    /**
     * Neither value is checked, so null, zero or negative values are stored exactly as given.
     */
    public ExternalTrackIdInfo(Integer rangeStart, Integer numberOfExternalTracks) {
        this.rangeStart = rangeStart;
        this.numberOfExternalTracks = numberOfExternalTracks;
    }

    public Integer getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(Integer rangeStart) {
        this.rangeStart = rangeStart;
    }

    public Integer getNumberOfExternalTracks() {
        return numberOfExternalTracks;
    }

    public void setNumberOfExternalTracks(Integer numberOfExternalTracks) {
        this.numberOfExternalTracks = numberOfExternalTracks;
    }
}
