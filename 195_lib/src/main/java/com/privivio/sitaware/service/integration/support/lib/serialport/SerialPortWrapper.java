package com.privivio.sitaware.service.integration.support.lib.serialport;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfig;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfigUtil;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SerialPortWrapper {

    private final static Logger logger = LoggerFactory.getLogger(SerialPortWrapper.class);

    /**
     * Slot 0 is set to the configured rate in a copy made on each scan, so the configured rate is
     * always tried first. The rest run from common to uncommon.
     */
    private static final BaudRateType[] BAUD_RATES = new BaudRateType[]{
        null,/* configured */
        BaudRateType.BAUDRATE_9600, // common
        BaudRateType.BAUDRATE_7200, // odd rates
        BaudRateType.BAUDRATE_14400,
        BaudRateType.BAUDRATE_4800,
        BaudRateType.BAUDRATE_19200,
        BaudRateType.BAUDRATE_2400, // uncommon
        BaudRateType.BAUDRATE_1800,
        BaudRateType.BAUDRATE_1200
    };

    /**
     * Adapter which provides access to connectivity on a serial port device e.g. a GSM modem.
     */
    private SerialPortAdapter serialPortAdapter;
    /**
     * The time data was last received from the serial device.
     */
    private long lastDataReceivedTime;
    private final Object lastDataReceivedTimeLock = new Object();
    private final Object startStopSync = new Object();
    private boolean stopped;
    private boolean portNotFoundLogged;

    protected final SerialPortConfig configuration;
    private final boolean scanPorts;

    private DataConsumer dataConsumer;
    private ScheduledFuture<?> scheduledFuture = null;
    private final int scanReconnectDelay;
    private BaudRateType scannedBaudRate;

    /**
     *
     * @param configuration The configuration to use for the serial port.
     * @param scanPorts If true it will scan through serial ports until a usable one is found
     * @param scanReconnectDelay The delay between scans. If no data has been received within this
     * time the port is disconnected and a new connection is attempted.
     */
    public SerialPortWrapper(SerialPortConfig configuration,
            boolean scanPorts,
            int scanReconnectDelay) {
        this.configuration = configuration;
        this.scanPorts = scanPorts;
        this.scanReconnectDelay = scanReconnectDelay;
        // Zero makes the first age check huge, but the adapter is still null then, so nothing is
        // disconnected.
        this.lastDataReceivedTime = 0;
    }

    public void setDataConsumer(DataConsumer dataConsumer) {
        this.dataConsumer = dataConsumer;

    }

    public void start() {
        synchronized (startStopSync) {
            // Start is a no-op while a task is scheduled. The first scan runs at once, then every
            // scanReconnectDelay ms after the previous run ends.
            if (scheduledFuture == null) {
                stopped = false;
                scheduledFuture = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        scanReconnect();
                    }
                }, 0L, scanReconnectDelay, TimeUnit.MILLISECONDS);
            }
        }
    }

    //Hook for subclasses, called when the serial port has been connected
    public void connected() {

    }

    //Hook for subclasses, called when the serial port has been disconnected
    public void disconnected() {

    }

    public void stop() {
        synchronized (startStopSync) {
            stopped = true;
            if (scheduledFuture != null) {
                // The task is cancelled with interrupt, and disconnecting happens outside the
                // lock.
                scheduledFuture.cancel(true);
            }
            scheduledFuture = null;
        }
        disconnect();
    }

    private void connect() {
        String portName = configuration.getPortName();
          BaudRateType baudRateType = configuration.getBaudRateType();

          // Scanning happens only when the configured port/baud is unusable and scanning is
          // enabled. A null result means no connection this round.
          if(!isUsablePort(portName, baudRateType)  && scanPorts){
            logger.info("Scanning serial ports devices...");
            portName= scanForUsablePort();
            baudRateType = scannedBaudRate;
          }

          if(portName!=null){
              logger.info("Found usable serial port on: "+portName);
              try {
                //try to connect to serial port
                SerialPortAdapter adapter = new SerialPortAdapter(SerialPortConfigUtil.createSerialPortConfig(portName,
                        baudRateType, configuration.getDataBitsType(), configuration.getStopBitsType(),
                        configuration.getParityType(), configuration.getFlowControlType(),
                        configuration.getInitRTS(), configuration.getInitDTR()), true);
                boolean stopRequested;
                synchronized (startStopSync) {
                    serialPortAdapter = adapter;
                    stopRequested = stopped;
                }
                if (stopRequested) {
                    disconnect();
                    return;
                }
                serialPortAdapter.setDataConsumer(new DataConsumer() {
                    @Override
                    public void consume(byte[] data) {
                        updateLastDataReceivedTime();
                        dataConsumer.consume(data);
                    }
                });
                connected();
                // Connecting resets the receive time, so a new connection gets a full
                // scanReconnectDelay before being judged silent.
                updateLastDataReceivedTime();
                portNotFoundLogged=false;

            } catch (SerialPortException e) {
                // The failure is logged once until a connection succeeds again, and not at all
                // after stop().
                if (!portNotFoundLogged && !stopped) {
                    logger.error("Unable to connect to serial port: " + portName + " : " + e.getMessage(), e);
                    disconnect();
                    portNotFoundLogged = true;
                }
            }
        }
    }

    private void disconnect() {
        if (serialPortAdapter != null && serialPortAdapter.isOpen()) {
            try {
                //Close the serial port adapter com port
                serialPortAdapter.close();
            } catch (IOException e) {
                //Do nothing
            }
        }
        serialPortAdapter = null;
        disconnected();
    }

    private void scanReconnect() {
        try {
            long timeSinceLastReceive = getTimeSinceLastDataReceived();

            // Silence longer than the delay forces a reconnect in the same run. For example, with
            // a delay of 30000 ms and last data 31000 ms ago, the port is dropped and reopened.
            if (timeSinceLastReceive > scanReconnectDelay && serialPortAdapter != null) {
                logger.debug("Too much time has passed (" + timeSinceLastReceive + ") since last data was received. Disconnecting!");
                disconnect();
            }

            if (serialPortAdapter == null) {
                connect();
            }
        } catch (Throwable e) { //Scan reconnect is run from the main executor service. Catch everything so the scheduled task is not cancelled!
            logger.error("Could not restore connection to device on serial port", e);
        }
    }

    /**
     * Scans through all port names with each of the baud rates, starting with the configured one.
     * The working baud rate is kept in scannedBaudRate.
     *
     * @return The name of a port which is usable, or null if none is found.
     */
    private String scanForUsablePort() {
        BaudRateType[] baudRates = BAUD_RATES.clone();
        baudRates[0] = getConfiguration().getBaudRateType();

        final String[] _portNames = SerialPortAdapter.getPortNames();
        // The baud rate is the outer loop, so every port is tried at one rate before moving to the
        // next rate.
        for (BaudRateType baud : baudRates) {
            for (String name : _portNames) {
                logger.info("Evaluating port: " + name + " with baud: " + baud);
                if (isUsablePort(name, baud)) {
                    scannedBaudRate = baud;
                    return name;
                }
            }
        }
        return null;
    }

    /**
     * Checks whether a usable device is found on the given port with the given baud rate.
     *
     * @param port the name of the port
     * @param baudRate the baud rate to use
     * @return true if the port is usable
     */
    protected abstract boolean isUsablePort(String port, BaudRateType baudRate);

    protected SerialPortConfig getConfiguration() {
        return configuration;
    }

    private long getTimeSinceLastDataReceived() {
        synchronized (lastDataReceivedTimeLock) {
            return System.currentTimeMillis() - lastDataReceivedTime;
        }
    }


    protected void updateLastDataReceivedTime(){
        synchronized (lastDataReceivedTimeLock) {
            lastDataReceivedTime = System.currentTimeMillis();
        }
    }

    public SerialPortAdapter getSerialPortAdapter() {
        return serialPortAdapter;
    }
}
