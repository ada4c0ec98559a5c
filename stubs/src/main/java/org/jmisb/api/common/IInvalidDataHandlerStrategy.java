package org.jmisb.api.common;

import org.slf4j.Logger;

/**
 * Stand-in for jMISB's strategy interface (jMISB is not served by any registry): what to do with
 * data that fails a check, such as a wrong checksum.
 */
public interface IInvalidDataHandlerStrategy {

    void process(Logger logger, String message);
}
