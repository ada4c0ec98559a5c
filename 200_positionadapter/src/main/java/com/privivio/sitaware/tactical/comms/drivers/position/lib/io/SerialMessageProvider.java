package com.privivio.sitaware.tactical.comms.drivers.position.lib.io;

import com.privivio.sitaware.service.integration.support.lib.serialport.SerialPortAdapter;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfig;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;

import java.io.IOException;
import java.util.List;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the messages of a serial port: the bytes read are joined into messages by the fragment
 * handler. The first port candidate that opens is used; the source of each message is its name.
 */
public class SerialMessageProvider extends MessageProvider {

    private static final Logger logger = LoggerFactory.getLogger(SerialMessageProvider.class);

    private final String port;
    private final ComPortResolver portResolver;
    private final Function<String, SerialPortConfig> portConfig;
    private final MessageFragmentHandler fragmentHandler;
    private SerialPortAdapter adapter;

    /**
     * @param port the configured port
     * @param portResolver tells which ports to try for it
     * @param portConfig the serial settings for a port name
     * @param fragmentHandler joins the bytes read into messages
     */
    public SerialMessageProvider(String port, ComPortResolver portResolver, Function<String, SerialPortConfig> portConfig,
            MessageFragmentHandler fragmentHandler) {
        this.port = port;
        this.portResolver = portResolver;
        this.portConfig = portConfig;
        this.fragmentHandler = fragmentHandler;
    }

    @Override
    public synchronized void start() throws IOException {
        List<String> candidates = portResolver.getPortCandidates(port);
        for (String candidate : candidates) {
            try {
                adapter = new SerialPortAdapter(portConfig.apply(candidate), true);
                adapter.setDataConsumer(data -> {
                    for (Message message : fragmentHandler.getMessages(data, candidate)) {
                        deliver(message);
                    }
                });
                logger.info("Reading position messages from serial port {}", candidate);
                return;
            } catch (Exception e) {
                logger.debug("Serial port {} could not be opened", candidate, e);
            }
        }
        throw new IOException("None of the serial ports " + candidates + " could be opened");
    }

    @Override
    public synchronized void stop() {
        if (adapter != null) {
            try {
                adapter.close();
            } catch (IOException e) {
                logger.warn("Error closing serial port {}", adapter.getPortName(), e);
            }
            adapter = null;
        }
        fragmentHandler.reset();
    }
}
