/*
 * Holds the settings of one serial port socket as fields annotated with keys for the socket
 * settings base class, and exposes them through the SerialPortTransmissionConfig getters. Framing
 * and flow-control choices are kept as enum constant names in String fields. The enum-typed
 * getters convert them back on each call through SerialPortConfigUtil.getEnum. A bad name stored
 * by a setter or by the String constructor is therefore accepted on storage and only throws when
 * the matching enum getter runs.
 */
package com.privivio.sitaware.service.integration.support.lib.settings.serialport;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketLong;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketString;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.ParityType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.StopBitsType;

/**
 * SitaWare admin socket configuration for serial port socket.
 */
public class SerialPortSocketConfiguration extends SocketConfigurationBase implements SerialPortTransmissionConfig {

    /**
     * Only portName and baudRate are annotated with shouldDisplay = true; every other setting here
     * has it false.
     */
    @SocketString(key = "portName", shouldDisplay = true)
    private String portName;
    @SocketString(key = "baudRate", shouldDisplay = true)
    private String baudRate;
    @SocketString(key = "dataBits", shouldDisplay = false)
    private String dataBits;
    @SocketString(key = "stopBits", shouldDisplay = false)
    private String stopBits;
    @SocketString(key = "parity", shouldDisplay = false)
    private String parity;
    @SocketString(key = "flowControlMode", shouldDisplay = false)
    private String flowControlMode;
    @SocketInteger(key = "addressLength", shouldDisplay = false)
    private int addressLength;
    @SocketInteger(key = "cdDelayWait", shouldDisplay = false)
    private int cdDelayWait;
    /**
     * The two jitter settings are longs annotated with SocketLong, while addressLength and
     * cdDelayWait are ints annotated with SocketInteger; each annotation type matches its field's
     * Java type.
     */
    @SocketLong(key = "modemSetupJitter", shouldDisplay = false)
    private long modemSetupJitter;
    @SocketLong(key = "modemTearDownJitter", shouldDisplay = false)
    private long modemTearDownJitter;
    @SocketBoolean(key = "waitForCTS", shouldDisplay = false)
    private boolean waitForCTS;
    @SocketBoolean(key = "initRTS", shouldDisplay = false)
    private boolean initRTS;
    @SocketBoolean(key = "initDTR", shouldDisplay = false)
    private boolean initDTR;
    /**
     * This is the only setting marked isRequired = false and the only one with a field
     * initializer. It stays true when no value is set, while the other fields keep Java defaults
     * (null, 0, false).
     */
    @SocketBoolean(key = "rxEventsWhileRTS", shouldDisplay = false, isRequired = false)
    private boolean rxEventsWhileRTS = true;

    /**
     * Leaves every field at its initial value, for code that fills the object through the setters.
     * Until then, each enum getter returns null because its String field is still null.
     */
    public SerialPortSocketConfiguration() {

    }

    /**
     * Stores each enum as its name(), so passing BaudRateType.BAUDRATE_4800 stores
     * "BAUDRATE_4800". A null enum argument throws NullPointerException here, before the delegated
     * constructor runs.
     */
    public SerialPortSocketConfiguration(String socketId, int mtuSize, int linkStateNodesExpiryTimeInSeconds, boolean active, String portName, BaudRateType baudRate, DataBitsType dataBits, StopBitsType stopBits, ParityType parity, FlowControlType flowControlMode, int addressLength,
                                         int cdDelayWait, long modemSetupJitter, long modemTearDownJitter, boolean waitForCTS, boolean initRTS, boolean initDTR, boolean rxEventsWhileRTS) {
        this(socketId, mtuSize, linkStateNodesExpiryTimeInSeconds, active, portName,
                baudRate.name(), dataBits.name(), stopBits.name(), parity.name(),
                flowControlMode.name(), addressLength, cdDelayWait, modemSetupJitter, modemTearDownJitter, waitForCTS, initRTS, initDTR, rxEventsWhileRTS);

    }

    /**
     * Takes the enum settings as raw names and stores them unchecked. A null or misspelt name is
     * accepted here and only surfaces in the enum getters.
     */
    public SerialPortSocketConfiguration(String socketId, int mtuSize, int linkStateNodesExpiryTimeInSeconds, boolean active, String portName, String baudRate, String dataBits, String stopBits, String parity, String flowControlMode, int addressLength,
                                         int cdDelayWait, long modemSetupJitter, long modemTearDownJitter, boolean waitForCTS, boolean initRTS, boolean initDTR, boolean rxEventsWhileRTS) {
        // Passes true as the base class's second argument. mtuSize, the expiry time and active go
        // to the base class, not to fields here.
        super(socketId, true, mtuSize, linkStateNodesExpiryTimeInSeconds, active);
        this.portName = portName;
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        this.flowControlMode = flowControlMode;
        this.addressLength = addressLength;
        this.cdDelayWait = cdDelayWait;
        this.modemSetupJitter = modemSetupJitter;
        this.modemTearDownJitter = modemTearDownJitter;
        this.waitForCTS = waitForCTS;
        this.initRTS = initRTS;
        this.initDTR = initDTR;
        this.rxEventsWhileRTS = rxEventsWhileRTS;
    }

    @Override
    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getBaudRate() {
        return baudRate;
    }

    /**
     * No check is made that the name matches a BaudRateType constant. If it does not,
     * getBaudRateType throws IllegalArgumentException later.
     */
    public void setBaudRate(String baudRate) {
        this.baudRate = baudRate;
    }

    public String getDataBits() {
        return dataBits;
    }

    public void setDataBits(String dataBits) {
        this.dataBits = dataBits;
    }

    public String getStopBits() {
        return stopBits;
    }

    public void setStopBits(String stopBits) {
        this.stopBits = stopBits;
    }

    public String getParity() {
        return parity;
    }

    public void setParity(String parity) {
        this.parity = parity;
    }

    public String getFlowControlMode() {
        return flowControlMode;
    }

    public void setFlowControlMode(String flowControlMode) {
        this.flowControlMode = flowControlMode;
    }

    @Override
    public int getAddressLength() {
        return addressLength;
    }

    public void setAddressLength(int addressLength) {
        this.addressLength = addressLength;
    }

    @Override
    public int getCdDelayWait() {
        return cdDelayWait;
    }

    public void setCdDelayWait(int cdDelayWait) {
        this.cdDelayWait = cdDelayWait;
    }

    @Override
    public long getModemSetupJitter() {
        return modemSetupJitter;
    }

    public void setModemSetupJitter(long modemSetupJitter) {
        this.modemSetupJitter = modemSetupJitter;
    }

    @Override
    public long getModemTearDownJitter() {
        return modemTearDownJitter;
    }

    public void setModemTearDownJitter(long modemTearDownJitter) {
        this.modemTearDownJitter = modemTearDownJitter;
    }

    @Override
    public boolean getWaitForCTS() {
        return waitForCTS;
    }

    public void setWaitForCTS(boolean waitForCTS) {
        this.waitForCTS = waitForCTS;
    }

    @Override
    public boolean getInitRTS() {
        return initRTS;
    }

    public void setInitRTS(boolean initRTS) {
        this.initRTS = initRTS;
    }

    @Override
    public boolean getInitDTR() {
        return initDTR;
    }

    public void setInitDTR(boolean initDTR) {
        this.initDTR = initDTR;
    }

    /**
     * Converts the stored name on every call rather than caching it, so the result reflects the
     * latest setBaudRate. A null name gives null, and an unknown name throws
     * IllegalArgumentException.
     */
    @Override
    public BaudRateType getBaudRateType() {
        return SerialPortConfigUtil.getEnum(BaudRateType.class, baudRate);
    }

    @Override
    public DataBitsType getDataBitsType() {
        return SerialPortConfigUtil.getEnum(DataBitsType.class, dataBits);
    }

    @Override
    public StopBitsType getStopBitsType() {
        return SerialPortConfigUtil.getEnum(StopBitsType.class, stopBits);
    }

    @Override
    public ParityType getParityType() {
        return SerialPortConfigUtil.getEnum(ParityType.class, parity);
    }

    @Override
    public FlowControlType getFlowControlType() {
        // The source field is flowControlMode, so setFlowControlMode is what changes this result.
        return SerialPortConfigUtil.getEnum(FlowControlType.class, flowControlMode);
    }

    @Override
    public boolean getRxEventsWhileRTS() {
        return rxEventsWhileRTS;
    }

    /**
     * Overwrites the value that otherwise defaults to true.
     */
    public void setRxEventsWhileRTS(boolean runRxEventsWhileRTS) {
        this.rxEventsWhileRTS = runRxEventsWhileRTS;
    }
}
