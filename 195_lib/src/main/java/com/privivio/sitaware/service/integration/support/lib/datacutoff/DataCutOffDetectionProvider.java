package com.privivio.sitaware.service.integration.support.lib.datacutoff;

/**
 * The implementations of this interface must be substantiated with a class which operates 
 * the data transfer.
 * Usually it is a port to be listened, some statusByte which is read periodical or a custom GUI solution.
 * The class which operates the data must call start and stop methods and the detection provider
 * must provide information about this to the interested listeners. 
 * Use the {@link DataCutOffDetectionListener} interface for this purpose.
 */
public interface DataCutOffDetectionProvider {
    /**
     * Calling start again while running need not notify twice; SimpleDataCutOffDetectionProvider
     * treats it as a timeout restart.
     */
    void start();
    void stop();
    void addDetectionListener(DataCutOffDetectionListener dataCutOffDetectionListener);
}
