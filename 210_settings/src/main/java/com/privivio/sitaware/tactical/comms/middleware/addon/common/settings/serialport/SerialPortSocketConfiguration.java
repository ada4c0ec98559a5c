/*
 * Holds the socket settings for a serial port link, with each field tied to a key through its
 * annotation. The five line-format choices are kept as enum constant names in String fields. The
 * enum-typed getters required by SerialPortConfig rebuild the enum from that name on every call
 * through SerialPortConfigUtil.getEnum, while the plain String getters and setters expose the raw
 * names. The timing, address and control-signal settings are plain values with matching getters
 * and setters. getMtuSize, also required by SerialPortTransmissionConfig, is not declared here and
 * so is inherited from SocketConfigurationBase.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketLong;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketString;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.ParityType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.StopBitsType;

/**
 * Extends SocketConfigurationBase for the shared socket values passed to its constructor and
 * implements SerialPortTransmissionConfig, so one instance serves code that needs either the
 * serial port settings or the transmission settings.
 */
public class SerialPortSocketConfiguration extends SocketConfigurationBase implements SerialPortTransmissionConfig {

    /**
     * Name of the serial port to use, e.g. COM1
     */
    @SocketString(key = "portName", shouldDisplay = true)
    private String portName;

    /**
     * Name of baudrate to use
     */
    @SocketString(key = "baudRate", shouldDisplay = true)
    private String baudRate;

    /**
     * Name of databits to use
     */
    @SocketString(key = "dataBits", shouldDisplay = false)
    private String dataBits;

    /**
     * Name of stopbits to use
     */
    @SocketString(key = "stopBits", shouldDisplay = false)
    private String stopBits;

    /**
     * Name of parity to use
     */
    @SocketString(key = "parity", shouldDisplay = false)
    private String parity;

    /**
     * Name of flow control mode to use
     */
    @SocketString(key = "flowControlMode", shouldDisplay = false)
    private String flowControlMode;

    /**
     * The maximum size of a serial address in bytes.
     */
    @SocketInteger(key = "addressLength", shouldDisplay = false)
    private int addressLength;

    /**
     * Delay between carrier detect lost and modem tear down, measured in milliseconds.
     */
    @SocketInteger(key = "cdDelayWait", shouldDisplay = false)
    private int cdDelayWait;

    /**
     * Delay in milliseconds after CD detect before starting the modem for sending data.
     */
    @SocketLong(key = "modemSetupJitter", shouldDisplay = false)
    private long modemSetupJitter;

    /**
     * Delay in milliseconds before tearing down the Modem after all forwarding is done.
     */
    @SocketLong(key = "modemTearDownJitter", shouldDisplay = false)
    private long modemTearDownJitter;


    /**
     * True if waiting for the CTS-signal before sending.
     */
    @SocketBoolean(key = "waitForCTS", shouldDisplay = false)
    private boolean waitForCTS;

    /**
     * Determines if the Request To Send (RTS) signal is enabled on the serial port in initialization.
     */
    @SocketBoolean(key = "initRTS", shouldDisplay = false)
    private boolean initRTS;

    /**
     * Determines if the Data Terminal Ready (DTR) signal is enabled on the serial port in initialization.
     */
    @SocketBoolean(key = "initDTR", shouldDisplay = false)
    private boolean initDTR;

    /**
     * True if listening for RxEvents also when RTS is set to true.
     */
    @SocketBoolean(key = "rxEventsWhileRTS", shouldDisplay = false, isRequired = false)
    private boolean rxEventsWhileRTS = true;

    /**
     * Leaves every field at its Java default (null strings, zero numbers, false flags) except
     * rxEventsWhileRTS, whose initializer makes it true. Until the names are set, each enum-typed
     * getter returns null, because getEnum passes a null name through.
     */
    public SerialPortSocketConfiguration() {
    }


    /**
     * Convenience form taking enum values. It stores only each constant's name, so a later
     * getBaudRateType or similar getter resolves the same constant again.
     */
    public SerialPortSocketConfiguration(String socketId, int mtuSize, int linkStateNodesExpiryTimeInSeconds, boolean active,
                                         String portName,
                                         BaudRateType baudRate,
                                         DataBitsType dataBits,
                                         StopBitsType stopBits,
                                         ParityType parity,
                                         FlowControlType flowControlMode,
                                         int addressLength, int cdDelayWait, long modemSetupJitter, long modemTearDownJitter,
                                         boolean waitForCTS, boolean initRTS, boolean initDTR,
                                         boolean rxEventsWhileRTS) {
        // name() is called on each enum argument, so null for any of the five throws
        // NullPointerException before the other constructor runs.
        this(socketId, mtuSize, linkStateNodesExpiryTimeInSeconds, active, portName, baudRate.name(), dataBits.name(),
                stopBits.name(), parity.name(), flowControlMode.name(),
                addressLength, cdDelayWait, modemSetupJitter, modemTearDownJitter,
                waitForCTS, initRTS, initDTR, rxEventsWhileRTS);
    }


    /**
     * Stores the names as given, without checking them. A name that matches no constant is only
     * noticed when the matching enum-typed getter is called and getEnum throws.
     */
    public SerialPortSocketConfiguration(String socketId, int mtuSize, int linkStateNodesExpiryTimeInSeconds, boolean active,
                                         String portName,
                                         String baudRate,
                                         String dataBits,
                                         String stopBits,
                                         String parity,
                                         String flowControlMode,
                                         int addressLength, int cdDelayWait, long modemSetupJitter, long modemTearDownJitter,
                                         boolean waitForCTS, boolean initRTS, boolean initDTR,
                                         boolean rxEventsWhileRTS) {
        // Passes the shared socket values up, with the second argument set to true for every
        // serial port configuration built through this constructor.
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
     * Takes the constant name, not a numeric rate. getBaudRateType later resolves it with
     * Enum.valueOf, so the value must match a BaudRateType constant name exactly or be null.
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

    /**
     * The value is in milliseconds, as the field states. No range check is made, so zero or
     * negative values are stored as given.
     */
    public void setCdDelayWait(int cdDelayWait) {
        this.cdDelayWait = cdDelayWait;
    }

    @Override
    public long getModemSetupJitter() {
        return modemSetupJitter;
    }

    /**
     * Stored as a long here, although SerialPortSubnetProperties keeps the same setting as an
     * Integer.
     */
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

    @Override
    public BaudRateType getBaudRateType() {
        // Converted on each call rather than cached, so setBaudRate takes effect at once. A null
        // name yields null, and an unknown name throws IllegalArgumentException.
        return (BaudRateType) SerialPortConfigUtil.getEnum(BaudRateType.class, this.baudRate);
    }

    @Override
    public DataBitsType getDataBitsType() {
        return (DataBitsType) SerialPortConfigUtil.getEnum(DataBitsType.class, this.dataBits);
    }

    @Override
    public StopBitsType getStopBitsType() {
        return (StopBitsType) SerialPortConfigUtil.getEnum(StopBitsType.class, this.stopBits);
    }

    @Override
    public ParityType getParityType() {
        return (ParityType) SerialPortConfigUtil.getEnum(ParityType.class, this.parity);
    }

    @Override
    public FlowControlType getFlowControlType() {
        // Reads the flowControlMode string; the field and its setter are named differently from
        // this FlowControlType getter.
        return (FlowControlType) SerialPortConfigUtil.getEnum(FlowControlType.class, this.flowControlMode);
    }
    
    /**
     * Unlike the other flags, this one is marked not required and starts true. A configuration
     * built with the no-argument constructor that never sets it therefore reports true.
     */
    @Override
    public boolean getRxEventsWhileRTS() {
        return rxEventsWhileRTS;
    }

    public void setRxEventsWhileRTS(boolean rxEventsWhileRTS) {
        this.rxEventsWhileRTS = rxEventsWhileRTS;
    }
}
