/*
 * Groups one track payload with three collections of user payloads that together describe a single
 * track. The constructor stores the given collection references as they are, so changes a caller
 * makes to them show through this object. Equality compares the track and then each user
 * collection while ignoring element order, and hashCode uses only the track. Equal objects
 * therefore always share a hash code.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Container class for a group of naming v2 objects that represent a track.
 *
 */
public class NamingDcsObjectSet {

    private final TrackPayload track;
    private final Collection<CallSignUserPayload> callSignUsers;
    private final Collection<CallSignUserPayload> mountedUsers;
    private final Collection<OrganizationUserPayload> organizationUsers;

    /**
     *
     * @param track track object to set as the 'primary' payload
     * @param callSignUsers set of users identified by call sign
     * @param mountedUsers set of mounted users
     * @param organizationUsers set of organization users
     */
    public NamingDcsObjectSet(final TrackPayload track,
            final Collection<CallSignUserPayload> callSignUsers,
            final Collection<CallSignUserPayload> mountedUsers,
            final Collection<OrganizationUserPayload> organizationUsers) {
        this.track = track;
        this.callSignUsers = callSignUsers;
        this.mountedUsers = mountedUsers;
        this.organizationUsers = organizationUsers;
    }

    public TrackPayload getTrack() {
        return track;
    }

    public Collection<CallSignUserPayload> getCallSignUsers() {
        return callSignUsers;
    }

    public Collection<CallSignUserPayload> getMountedUsers() {
        return mountedUsers;
    }

    public Collection<OrganizationUserPayload> getOrganizationUsers() {
        return organizationUsers;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NamingDcsObjectSet)) {
            return false;
        }

        final NamingDcsObjectSet that = (NamingDcsObjectSet) o;

        // Null-safe comparison, so two null tracks count as equal.
        if (getTrack() != null ? !getTrack().equals(that.getTrack()) : that.getTrack() != null) {
            return false;
        }
        // Element order is ignored, so the same users supplied in a different order still compare
        // equal.
        if (!equalsIgnoringOrder(getCallSignUsers(), that.getCallSignUsers())) {
            return false;
        }
        if (!equalsIgnoringOrder(getMountedUsers(), that.getMountedUsers())) {
            return false;
        }
        return equalsIgnoringOrder(getOrganizationUsers(), that.getOrganizationUsers());

    }

    /**
     * Two null collections are equal and a single null is unequal, so an empty collection does not
     * equal null.
     */
    private static <T extends Comparable<? super T>> boolean equalsIgnoringOrder(Collection<T> collection1, Collection<T> collection2) {
        if (collection1 == null) {
            return collection2 == null;
        }
        if (collection2 == null) {
            return false;
        }
        // Sorting both copies and comparing them as lists also compares duplicate counts, so [a,
        // a, b] and [a, b, b] differ. Elements must be Comparable and non-null, because
        // natural-order sorting throws on null.
        final List<T> list1 = sortedCopy(collection1);
        final List<T> list2 = sortedCopy(collection2);
        return list1.equals(list2);
    }

    private static <T extends Comparable<? super T>> List<T> sortedCopy(Collection<T> collection) {
        // Sorts a copy so that the stored collections are never reordered by equals.
        List<T> list = new ArrayList<>(collection);
        Collections.sort(list);
        return list;
    }

    @Override
    public int hashCode() {
        // Only the track is hashed because order-insensitive collections cannot feed a list hash
        // directly, and equal sets always have equal tracks.
        return getTrack() != null ? getTrack().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FftNamingDcsObjectSet{"
                + "track=" + track
                + ", callSignUsers=" + callSignUsers
                + ", mountedUsers=" + mountedUsers
                + ", organizationUsers=" + organizationUsers
                + '}';
    }
}
