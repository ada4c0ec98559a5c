/*
 * Contract for receiving INU data messages, one call per message.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.InuDataMessage;

public interface InuDataDistributor {
    void onInuData(InuDataMessage message);
}
