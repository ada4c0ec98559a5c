/*
 * Wraps a jSSC SerialPort and adds a list of available port names, a receive-buffer purge that
 * logs instead of throwing, a read with a time limit, and setup from text settings. configurePort
 * turns the stop-bit, parity and flow-control names into jSSC constants, then sets flow control
 * before the line parameters. Timed reads run on the shared main scheduled executor.
 */
package com.privivio.sitaware.framework.utilityjse.io.serial;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerialComPort extends SerialPort {

    private static final Logger logger = LoggerFactory.getLogger(SerialComPort.class);

    public SerialComPort(String portName) {
        super(portName);
    }

    public static String[] getPortNames() {
        return SerialPortList.getPortNames();
    }

    /**
     * Failures are only logged, so callers cannot tell whether the purge worked, and the timeout
     * path of readBytes stays free of exceptions.
     */
    public void clearReceiveBuffer() {
        try {
            // Purge flags 10: clear and abort receive
            purgePort(10);
        } catch (SerialPortException ex) {
            logger.error("Failed to clear receive buffer.", ex);
        }
    }

    /**
     * Runs the blocking readBytes(byteCount) at once on the shared scheduler and waits at most
     * timoutMilliseconds. A timeout, an interruption, or a SerialPortException wrapped by the
     * future all land in the catch below, so the caller gets the read bytes or null and must check
     * for null.
     */
    public byte[] readBytes(final int byteCount, int timoutMilliseconds) throws SerialPortException {

        byte[] data = null;
        ScheduledExecutorService executorService = ExecutorServiceFactory.getMainScheduledExecutorService();

        Callable<byte[]> callable = new Callable<byte[]>() {

            @Override
            public byte[] call() throws Exception {
                return readBytes(byteCount);
            }
        };
        ScheduledFuture<byte[]> result = executorService.schedule(callable, 0, TimeUnit.MILLISECONDS);

        try {
            data = result.get(timoutMilliseconds, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            // The pending read is cancelled with interruption, and bytes already buffered for it
            // are purged so they are not handed to the next read.
            data = null;
            result.cancel(true);
            clearReceiveBuffer();

        }
        return data;
    }

    /**
     * Unknown or null names fall back to one stop bit, no parity and no flow control, and a
     * warning is logged, so only the two jSSC calls can throw. For example, "rtscts_in" maps to
     * FLOWCONTROL_RTSCTS_IN because the comparisons ignore case.
     */
    public void configurePort(int baudRate, int dataBits, String stopBitString,
            String parityString, String flowControlString) throws SerialPortException {

        int stopBits = convertStopBits(stopBitString);
        int parity = convertParity(parityString);
        int flowControl = convertFlowSetting(flowControlString);
        setFlowControlMode(flowControl);
        setParams(baudRate, dataBits, stopBits, parity);
    }

    private static int convertFlowSetting(String flowControlS) {

        if ("NONE".equalsIgnoreCase(flowControlS)) {
            return FLOWCONTROL_NONE;
        } else if ("RTSCTS_IN".equalsIgnoreCase(flowControlS)) {
            return FLOWCONTROL_RTSCTS_IN;
        } else if ("RTSCTS_OUT".equalsIgnoreCase(flowControlS)) {
            return FLOWCONTROL_RTSCTS_OUT;
        } else if ("XONXOFF_IN".equalsIgnoreCase(flowControlS)) {
            return FLOWCONTROL_XONXOFF_IN;
        } else if ("XONXOFF_OUT".equalsIgnoreCase(flowControlS)) {
            return FLOWCONTROL_XONXOFF_OUT;
        }
        logger.warn("Unknown flow control specified in configuration: "
                + flowControlS + ". Defaulting to none.");
        return FLOWCONTROL_NONE;
    }

    private static int convertStopBits(String stopBits) {

        if ("ONE".equalsIgnoreCase(stopBits)) {
            return STOPBITS_1;
        } else if ("ONE_HALF".equalsIgnoreCase(stopBits)) {
            return STOPBITS_1_5;
        } else if ("TWO".equalsIgnoreCase(stopBits)) {
            return STOPBITS_2;
        }
        logger.warn("Unknown stop bits specified in configuration: "
                + stopBits
                + ". Defaulting to ONE");
        return STOPBITS_1;
    }

    private static int convertParity(String parity) {

        if ("NONE".equalsIgnoreCase(parity)) {
            return PARITY_NONE;
        } else if ("ODD".equalsIgnoreCase(parity)) {
            return PARITY_ODD;
        } else if ("EVEN".equalsIgnoreCase(parity)) {
            return PARITY_EVEN;
        } else if ("MARK".equalsIgnoreCase(parity)) {
            return PARITY_MARK;
        } else if ("SPACE".equalsIgnoreCase(parity)) {
            return PARITY_SPACE;
        }
        logger.warn("Unknown parity specified in configuration: " + parity
                + " Defaulting to none");
        return PARITY_NONE;
    }
}
