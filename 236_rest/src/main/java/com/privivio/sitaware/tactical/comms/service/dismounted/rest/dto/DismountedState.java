/*
 * JSON bean recording whether the device is mounted and on which track; Jackson builds it through
 * the no-arg constructor and setters, skipping unknown fields, and equals and hashCode both
 * compare the two fields together.
 */
package com.privivio.sitaware.tactical.comms.service.dismounted.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@Deprecated
@ApiModel(description = "Contains data representing the state of a platform in the context of mounting.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DismountedState {
    private boolean isMounted;
    /**
     * Boxed so it can be null, a case that equals and hashCode handle separately.
     */
    private Long mountedTrackId;

    /**
     * Jackson deserialization needs this constructor; it leaves isMounted false and mountedTrackId
     * null.
     */
    @Deprecated
    public DismountedState() {
    }

    @Deprecated
    public DismountedState(boolean mounted, Long mountedTrackId) {
        this.isMounted = mounted;
        this.mountedTrackId = mountedTrackId;
    }

    @Deprecated
    @ApiModelProperty("Whether the dismounted device is mounted or dismounted. True means mounted.")
    public boolean isMounted() {
        return isMounted;
    }

    @Deprecated
    public void setMounted(boolean mounted) {
        isMounted = mounted;
    }

    @Deprecated
    @ApiModelProperty("The id of the track in which the dismounted is currently mounted or was last dismounted from. Null means that the dismounted device has never been mounted.")
    public Long getMountedTrackId() {
        return mountedTrackId;
    }

    @Deprecated
    public void setMountedTrackId(Long mountedTrackId) {
        this.mountedTrackId = mountedTrackId;
    }

    @Deprecated
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DismountedState that = (DismountedState) o;

        if (isMounted != that.isMounted) return false;
        // Null-safe comparison: two null ids are equal, but a null and a non-null id are not.
        if (mountedTrackId != null ? !mountedTrackId.equals(that.mountedTrackId) : that.mountedTrackId != null)
            return false;

        return true;
    }

    @Deprecated
    @Override
    public int hashCode() {
        int result = (isMounted ? 1 : 0);
        // Example: mounted on track 5 gives 31*1 + 5 = 36, while unmounted with a null id gives 0.
        result = 31 * result + (mountedTrackId != null ? mountedTrackId.hashCode() : 0);
        return result;
    }
}
