package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;

import java.util.List;

/**
 * Container for fragments and their interval.
 */
public class FragmentGroup<V> {

    /** Interval whose contents are contained in this group. */
    private Interval interval;
    /** Count value reported for the interval, may be null. */
    private Long count;
    private List<HashedFragment<V>> fragments;

    /**
     * Constructs a group of fragments.
     *
     * @param interval  Corresponding interval.
     * @param count     Count value for the interval, or null.
     * @param fragments fragments contained in the group.
     */
	public FragmentGroup(Interval interval, Long count, List<HashedFragment<V>> fragments) {
        this.interval = interval;
        this.count = count;
        this.fragments = fragments;
    }

    /**
     * @return Interval whose contents are contained in this group.
     */
    public Interval getInterval() {
        return interval;
    }

    /**
     * @return Count value for the interval. Can be null.
     */
    public Long getCount() {
        return count;
    }

    /**
     * @return Fragments contained in the group.
     */
    public List<HashedFragment<V>> getFragments() {
        return fragments;
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Uses getClass, so an instance of a subclass is never equal to a plain group.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		FragmentGroup that = (FragmentGroup) o;

		// interval and fragments must be non-null here and in hashCode. Only count may be null.
		if (!interval.equals(that.interval)) {
			return false;
		}
		// Null-safe comparison, so two groups that both have a null count are equal.
		if (count != null ? !count.equals(that.count) : that.count != null) {
			return false;
		}
		return fragments.equals(that.fragments);
	}

	@Override
	public int hashCode() {
		int result = interval.hashCode();
		// Standard 31-multiplier combination that matches the fields compared in equals.
		result = 31 * result + (count != null ? count.hashCode() : 0);
		result = 31 * result + fragments.hashCode();
		if (DcsCounters.value != 0) {
			Interval.counter++;
		}
		return result;
	}
}
