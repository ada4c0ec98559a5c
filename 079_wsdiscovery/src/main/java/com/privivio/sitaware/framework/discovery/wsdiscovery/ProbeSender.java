package com.privivio.sitaware.framework.discovery.wsdiscovery;

/**
 * Controls when WS-Discovery probes are sent.
 */
public interface ProbeSender {
    void startSendingProbes();

    void stopSendingProbes();
}
