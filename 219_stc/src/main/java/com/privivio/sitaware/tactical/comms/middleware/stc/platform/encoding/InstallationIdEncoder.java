package com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;

/**
 * Encodes and decodes short installation ids to and from bits.
 *
 * @param <T> the type of the short installation id
 */
public interface InstallationIdEncoder<T> {

	BitArray encode(T value);

	T decode(BitIterator bitIterator);
}
