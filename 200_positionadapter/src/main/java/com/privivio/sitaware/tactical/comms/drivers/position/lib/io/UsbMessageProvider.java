/*
 * Reads raw bytes from one endpoint of a USB device and joins them into messages with the fragment
 * handler. start opens the device and submits a read loop to a daemon executor. The loop reads
 * with a timeout so that it can check whether the device is still open, and it ends once stop
 * closes the device. stop also resets the fragment handler.
 */
package com.privivio.sitaware.tactical.comms.drivers.position.lib.io;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.io.usb.UsbDataDevice;
import com.privivio.sitaware.framework.utility.io.usb.UsbDataDeviceFactory;
import com.privivio.sitaware.framework.utility.io.usb.UsbIncomingDataEndpoint;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the messages of a USB device endpoint: the bytes read are joined into messages by the
 * fragment handler.
 */
public class UsbMessageProvider extends MessageProvider {

    private static final Logger logger = LoggerFactory.getLogger(UsbMessageProvider.class);

    /**
     * The loop rechecks isOpen at least this often, so it ends within about one second of stop
     * closing the device.
     */
    private static final int READ_TIMEOUT_MILLIS = 1000;

    private final UsbDataDeviceFactory deviceFactory;
    private final int vendorId;
    private final int productId;
    private final int interfaceId;
    private final int endPointId;
    private final MessageFragmentHandler fragmentHandler;
    private UsbDataDevice device;
    private Future<?> readTask;

    public UsbMessageProvider(UsbDataDeviceFactory deviceFactory, int vendorId, int productId, int interfaceId, int endPointId,
            MessageFragmentHandler fragmentHandler) {
        this.deviceFactory = deviceFactory;
        this.vendorId = vendorId;
        this.productId = productId;
        this.interfaceId = interfaceId;
        this.endPointId = endPointId;
        this.fragmentHandler = fragmentHandler;
    }

    @Override
    public synchronized void start() throws IOException {
        device = deviceFactory.createDataDevice(vendorId, productId);
        device.open();
        final UsbIncomingDataEndpoint endpoint = device.createIncomingDataConnection(interfaceId, endPointId);
        // Every message gets the same source, built from the decimal ids, for example
        // "usb:1234:5678".
        final String source = "usb:" + vendorId + ":" + productId;
        // The loop keeps its own device reference because stop sets the field to null.
        final UsbDataDevice reading = device;
        readTask = ExecutorServiceFactory.getDaemonExecutorService().submit(() -> {
            try {
                byte[] buffer = new byte[endpoint.getMaxPacketSize()];
                while (reading.isOpen()) {
                    int count = endpoint.readData(buffer, READ_TIMEOUT_MILLIS);
                    // A count of 0 or less, such as after a timeout with no data, is skipped and
                    // the loop tries again.
                    if (count > 0) {
                        try {
                            // Only the bytes actually read are passed on, copied so that the next
                            // read cannot change them.
                            for (Message message : fragmentHandler.getMessages(Arrays.copyOf(buffer, count), source)) {
                                deliver(message);
                            }
                        } catch (RuntimeException e) {
                            logger.warn("Error handling position messages from {}", source, e);
                        }
                    }
                }
            } catch (IOException e) {
                if (reading.isOpen()) {
                    logger.warn("Error reading position messages from {}", source, e);
                }
            }
        });
    }

    @Override
    public synchronized void stop() {
        if (device != null) {
            device.close();
            device = null;
        }
        if (readTask != null) {
            readTask.cancel(true);
        }
        // Dropping the partly joined message keeps its bytes from being joined to data read after
        // a later start.
        fragmentHandler.reset();
    }
}
