package com.privivio.sitaware.bm.dct.internal.model.drivescanner;

import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;

import java.util.Collections;
import java.util.List;

/**
 * Holds differences between a content provider and its remote data.
 *
 * @param <T> the type of ContentDifference this difference holds.
 */
public class Difference<T extends ContentDifference> {

	/**
	 * The shared type T ties the provider to its own difference type, so the differences can be
	 * passed straight back to copyFromSource.
	 */
	private final DataContentProvider<T> contentProvider;
	private final List<T> contentDifferences;

	/**
	 * Constructs a {@link Difference} object from the supplied data content provider
	 * and content differences.
	 *
	 * @param contentProvider    The data content provider.
	 * @param contentDifferences The differences of the data content provider.
	 */
	public Difference(DataContentProvider<T> contentProvider, List<T> contentDifferences) {
		this.contentProvider = contentProvider;
		// This wraps the caller's list rather than copying it. Later changes to that list are
		// still visible through this object.
		this.contentDifferences = Collections.unmodifiableList(contentDifferences);
	}

	/**
	 * Returns the data content provider this difference represents.
	 *
	 * @return The data content provider of this difference.
	 */
	public DataContentProvider<T> getContentProvider() {
		return contentProvider;
	}

	/**
	 * Returns the differences of the data content provider.
	 *
	 * @return An unmodifiable list of the content differences from the data content provider.
	 */
	public List<T> getContentDifferences() {
		return contentDifferences;
	}

}
