package com.privivio.sitaware.service.integration.support.lib.datacutoff;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.service.integration.support.lib.serialport.SerialPortAdapter;
import com.privivio.sitaware.service.integration.support.lib.serialport.SerialPortEventListener;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.SerialPortEventType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements {@link DataCutOffDetectionProvider} interface with usage of the {@link SerialPortAdapter}.
 * Events of given type will trigger starting and automatically timing out the start method of the super class.
 * Provider must be constructed with the serial port adapter, the data cut off timeout and 
 * with the types of events which should be listened to.
 */
public class SerialDataCutOffDetectionProvider extends SimpleDataCutOffDetectionProvider {
    
    private static final Logger logger = LoggerFactory.getLogger(SerialDataCutOffDetectionProvider.class);
    
    public SerialDataCutOffDetectionProvider(SerialPortAdapter serialPortAdapter, int dataCutOffTimeoutInSeconds, 
            SerialPortEventType... serialPortEventTypes) {
        // Timeouts are scheduled on the shared main executor, so listener callbacks there should
        // return quickly.
        super(dataCutOffTimeoutInSeconds, ExecutorServiceFactory.getMainScheduledExecutorService());
        
        // With no event types nothing is registered, and only direct start calls begin a run; a
        // repeated type registers two listeners.
        for (SerialPortEventType serialPortEventType : serialPortEventTypes) {
            serialPortAdapter.addEventListener(serialPortEventType, getSerialPortEventListener(serialPortEventType));
        }
    }

    private SerialPortEventListener getSerialPortEventListener(final SerialPortEventType serialPortEventType) {
        return new SerialPortEventListener() {
            @Override
            public void handleEvent(int eventValue) {
                logger.debug("Received event: {} - value: {}", serialPortEventType , eventValue);
                // Zero or negative values are only logged; the run then ends by timeout unless
                // stop is called.
                if (eventValue > 0) {
                    // Every positive value (re)starts the detection
                    SerialDataCutOffDetectionProvider.this.start();
                }
            }            
        };
    } 
}
