/*
 * Value object describing one forwarding output, made of a profile name, a scaling fraction and a
 * multicast group, and compared field by field.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext;

import java.util.Objects;

import org.apache.commons.lang3.math.Fraction;

public class ForwardingProfile {

    private final String name;
    private final Fraction scaling;
    private final String multicastGroup;

    public ForwardingProfile(String name, Fraction scaling, String multicastGroup) {
        this.name = name;
        this.scaling = scaling;
        this.multicastGroup = multicastGroup;
    }

    public String getName() {
        return name;
    }

    public Fraction getScaling() {
        return scaling;
    }

    public String getMulticastGroup() {
        return multicastGroup;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping hash and equality consistent.
        return Objects.hash(name, scaling, multicastGroup);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ForwardingProfile)) {
            return false;
        }

        ForwardingProfile other = ((ForwardingProfile) obj);

        // Fraction equality compares the stored numerator and denominator, so a scaling of 2/4
        // differs from 1/2 unless it was reduced first.
        return this.name.equals(other.name)
                && this.scaling.equals(other.scaling)
                && this.multicastGroup.equals(other.multicastGroup);
    }
}
