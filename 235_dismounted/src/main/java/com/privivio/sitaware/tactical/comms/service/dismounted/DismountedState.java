package com.privivio.sitaware.tactical.comms.service.dismounted;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Represents the current mounted state.
 *
 * @deprecated JapiAnnotations.SDKUsersImplement
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
public class DismountedState {

    private boolean isMounted;
    /**
     * Null when no id is set; nothing ties it to isMounted, so either field can change alone.
     */
    private Long mountedTrackId;

    /**
     * Not to be used.
     * @deprecated
     */
    @Deprecated
    public DismountedState() {
    }

    /**
     * @param mounted Mounted state.
     * @param mountedTrackId The ID of the track that this state applied to.
     * @deprecated
     */
    @Deprecated
    public DismountedState(boolean mounted, Long mountedTrackId) {
        this.isMounted = mounted;
        this.mountedTrackId = mountedTrackId;
    }

    /**
     * Returns the mounted state.
     * @deprecated
     *
     * @return true if mounted, false otherwise.
     */
    @Deprecated
    public boolean isMounted() {
        return isMounted;
    }

    /**
     * Sets the mounted state.
     * @deprecated
     *
     * @param mounted true if mounted.
     */
    @Deprecated
    public void setMounted(boolean mounted) {
        isMounted = mounted;
    }

    /**
     * Returns the track ID of the track used when the device entered mounted state.
     * @deprecated
     *
     * @return track id.
     */
    @Deprecated
    public Long getMountedTrackId() {
        return mountedTrackId;
    }

    /**
     * Sets the track id of the mounted vehicle.
     * @deprecated
     *
     * @param mountedTrackId track id of the mounted vehicle.
     */
    @Deprecated
    public void setMountedTrackId(Long mountedTrackId) {
        this.mountedTrackId = mountedTrackId;
    }

    /**
     * @deprecated
     */
    @Override
    @Deprecated
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance is never equal
        // to a plain DismountedState.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DismountedState that = (DismountedState) o;

        if (isMounted != that.isMounted) {
            return false;
        }
        // Null-safe comparison: two null track ids are equal, while null against any id is
        // unequal.
        if (mountedTrackId != null ? !mountedTrackId.equals(that.mountedTrackId) : that.mountedTrackId != null) {
            return false;
        }

        return true;
    }

    /**
     * @deprecated
     */
    @Override
    @Deprecated
    public int hashCode() {
        int result = (isMounted ? 1 : 0);
        // Uses the same two fields as equals, so equal states hash alike. Example: mounted with id
        // 7 gives 31 * 1 + 7 = 38; unmounted with no id gives 0.
        result = 31 * result + (mountedTrackId != null ? mountedTrackId.hashCode() : 0);
        return result;
    }
}
