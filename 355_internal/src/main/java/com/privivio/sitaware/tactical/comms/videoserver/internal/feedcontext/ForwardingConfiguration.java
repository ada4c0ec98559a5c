/*
 * Value object grouping a key, a TTL, a port and the forwarding profiles, with equality over all
 * four fields.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext;

import java.util.Arrays;
import java.util.Objects;

public class ForwardingConfiguration {

    private final String key;
    private final int ttl;
    private final int port;
    private final ForwardingProfile[] profiles;

    public ForwardingConfiguration(String key, int ttl, int port, ForwardingProfile... profiles) {
        this.key = key;
        this.ttl = ttl;
        this.port = port;
        // The varargs array is stored by reference, so getProfiles hands out that same array.
        this.profiles = profiles;
    }

    public String getKey() {
        return key;
    }

    public int getTtl() {
        return ttl;
    }

    public int getPort() {
        return port;
    }

    public ForwardingProfile[] getProfiles() {
        return profiles;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the profile contents, matching the element-wise Arrays.equals
        // below so equal configurations hash alike.
        return Objects.hash(key, ttl, port, Arrays.hashCode(profiles));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ForwardingConfiguration)) {
            return false;
        }

        ForwardingConfiguration other = (ForwardingConfiguration) obj;

        // Profiles must match in order: the same two profiles listed in swapped order make the
        // configurations unequal.
        return this.key.equals(other.key)
                && this.ttl == other.ttl
                && this.port == other.port
                && Arrays.equals(this.profiles, other.profiles);
    }
}
