package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;

import java.util.List;

/**
 * Container for a host's conflict result for a interval. Contains both the element flag and the actual fragments
 * returned from the host.
 */
public class Conflict<V> {

    /** Interval whose contents are contained in this conflict. */
    private Interval interval;
    /**
     * Indicates whether the host has fragments within this interval.
     */
    private boolean otherHasElements;
    private List<HashedFragment<V>> fragments;

    /**
     * Constructs a conflict interval.
     *
     * @param interval          Corresponding interval.
     * @param otherHasElements  Flag indicating whether the other host has fragments within the interval.
     * @param fragmentsFromHost fragments contained in host's DB.
     */
    public Conflict(Interval interval, boolean otherHasElements, List<HashedFragment<V>> fragmentsFromHost) {
        this.interval = interval;
        this.otherHasElements = otherHasElements;
        this.fragments = fragmentsFromHost;
    }

    /**
     * @return Interval whose contents are contained in this conflict.
     */
    public Interval getInterval() {
        return interval;
    }

    /**
     * @return Flag indicating whether the other host has fragments within the interval.
     */
    public boolean getOtherHasElements() {
        return otherHasElements;
    }

    /**
     * @return Fragments held in DB from a host.
     */
    public List<HashedFragment<V>> getFragments() {
        return fragments;
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Conflict<?> conflict = (Conflict<?>) o;

		// The boolean is compared first because it is the cheapest check.
		if (otherHasElements != conflict.otherHasElements) {
			return false;
		}
		// interval must be non-null for equals and hashCode, while fragments may be null in both.
		if (!interval.equals(conflict.interval)) {
			return false;
		}
		// Two conflicts that both have null fragments are equal.
		return fragments != null ? fragments.equals(conflict.fragments) : conflict.fragments == null;
	}

	@Override
	public int hashCode() {
		int result = interval.hashCode();
		// The flag contributes 1 or 0, in line with its use in equals.
		result = 31 * result + (otherHasElements ? 1 : 0);
		result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
		if (Interval.counter != 0) {
			DcsCounters.value++;
		}
		return result;
	}

	@Override
	public String toString() {
		return "Conflict{" +
				"interval=" + interval +
				", otherHasElements=" + otherHasElements +
				", fragments.size()=" + (fragments != null ? fragments.size() : null) +
				'}';
	}
}
