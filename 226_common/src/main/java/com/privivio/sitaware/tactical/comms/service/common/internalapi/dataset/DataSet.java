package com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset;

import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;

import java.util.Collection;

/**
 * Container for data together with a token pointing to the point in time the data was retrieved.
 * This allows for retrieving new data compared to the token later on.
 *
 * The token should be persisted in between calls to the server to prevent one data entry to
 * required being sent every time new data is requested.
 *
 * @param <T> the datatype.
 */
public class DataSet<T> {
	private final Collection<T> data;
	private final Token token;
	/**
	 * True means the server held back entries, and callers repeat the request until it is false.
	 */
	private final boolean hasMoreData;

	public DataSet(Collection<T> data, Token token, boolean hasMoreData) {
		// The collection is kept as passed, not copied or wrapped, so later changes by the caller
		// or by users of getData show in this data set. Null is not checked.
		this.data = data;
		this.token = token;
		this.hasMoreData = hasMoreData;
	}

	/**
	 * The actual data retrieved.
	 *
	 * @return the data retrieved.
	 */
	public Collection<T> getData() {
		return data;
	}

	/**
	 * Token pointing to the data objects state when this data set
	 * was retrieved.
	 *
	 * @return token
	 */
	public Token getToken() {
		return token;
	}

	/**
	 * Used to determine if there exist more data entries that has not been sent
	 * back as part of the call to the server.
	 *
	 * A call to the server should be repeated until this value is false.
	 *
	 * @return if true it should be assumed that more data exist then was sent back.
	 */
	public boolean hasMoreData() {
		return hasMoreData;
	}
}
