/*
 * Describes the editable properties of a serial port subnet, layered over the generic subnet
 * properties of StcSubnetProperties. Each field's property annotation names its label and
 * description resources, its editor type and its display order. Every field after the port name
 * and baud rate is flagged as advanced. Values are boxed, so null stands for a property that holds
 * no value. DEFAULT_PROPERTIES is one ready-filled instance built through the full constructor,
 * which hands the shared subnet values to the base class and keeps the serial-specific ones in the
 * fields here.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSubnetProperties;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.ParityType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.StopBitsType;

import java.util.UUID;

/**
 * Subnet properties for SerialPort
 */
public class SerialPortSubnetProperties<SubnetPropertiesType extends SerialPortSubnetProperties>
        extends StcSubnetProperties<SubnetPropertiesType> {


    /**
     * The only field without isAdvanced, and the one with the lowest displayOrder, so together
     * with baudRateType it forms the basic part of the form. It is free text with no check on the
     * value.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.defaultportname.label",
            descriptionResource = "stc.sockets.serial.defaultportname.description",
            propertyType = SitaWarePropertyType.Text,
            displayOrder = 10)
    private String defaultPortName;


    /**
     * Baud rate to use.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.baudrate.label",
            descriptionResource = "stc.sockets.serial.baudrate.description",
            propertyType = SitaWarePropertyType.Enum,
            displayOrder = 20)
    private BaudRateType baudRateType;

    /**
     * Delay in milliseconds after CD detect before starting the modem for sending data.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.modemsetupjitter.label",
            descriptionResource = "stc.sockets.serial.modemsetupjitter.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 1030,
            isAdvanced = true)
    private Integer modemSetupJitter;

    /**
     * Delay in milliseconds before tearing down the Modem after all forwarding is done.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.modemteardownjitter.label",
            descriptionResource = "stc.sockets.serial.modemteardownjitter.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 1040,
            isAdvanced = true)
    private Integer modemTeardownJitter;

    /**
     * Databits to use.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.databits.label",
            descriptionResource = "stc.sockets.serial.databits.description",
            propertyType = SitaWarePropertyType.Enum,
            displayOrder = 1070,
            isAdvanced = true)
    private DataBitsType dataBitsType;

    /**
     * Stopbits to use.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.stopbits.label",
            descriptionResource = "stc.sockets.serial.stopbits.description",
            propertyType = SitaWarePropertyType.Enum,
            displayOrder = 1080,
            isAdvanced = true)
    private StopBitsType stopBitsType;

    /**
     * Parity to use.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.parity.label",
            descriptionResource = "stc.sockets.serial.parity.description",
            propertyType = SitaWarePropertyType.Enum,
            displayOrder = 1090,
            isAdvanced = true)
    private ParityType parityType;

    /**
     * Flowcontrol mode to use.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.flowcontrolmode.label",
            descriptionResource = "stc.sockets.serial.flowcontrolmode.description",
            propertyType = SitaWarePropertyType.Enum,
            displayOrder = 1100,
            isAdvanced = true)
    private FlowControlType flowControlType;

    /**
     * The maximum size of a serial address in bytes.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.addresslength.label",
            descriptionResource = "stc.sockets.serial.addresslength.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 1110,
            isAdvanced = true)
    private Integer addressLength;

    /**
     * Minimum wait in milliseconds between sending and receiving.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.minimumwaitbetweensendreceiveinmillis.label",
            descriptionResource = "stc.sockets.serial.minimumwaitbetweensendreceiveinmillis.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 1120,
            isAdvanced = true)
    private Integer minimumWaitBetweenSendReceiveInMillis;

    /**
     * Whether the RTS signal is enabled on the serial port at initialization.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.initRTS.label",
            descriptionResource = "stc.sockets.serial.initRTS.description",
            propertyType = SitaWarePropertyType.Boolean,
            displayOrder = 1130,
            isAdvanced = true)
    private Boolean initRTS;

    /**
     * Whether the DTR signal is enabled on the serial port at initialization.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.initDTR.label",
            descriptionResource = "stc.sockets.serial.initDTR.description",
            propertyType = SitaWarePropertyType.Boolean,
            displayOrder = 1140,
            isAdvanced = true)
    private Boolean initDTR;

    /**
     * If the CTS input signal should be monitored before sending messages.
     */
    @SitaWareProperty(
            labelResource = "stc.sockets.serial.waitForCTS.label",
            descriptionResource = "stc.sockets.serial.waitForCTS.description",
            propertyType = SitaWarePropertyType.Boolean,
            displayOrder = 1150,
            isAdvanced = true)
    private Boolean waitForCTS;


    /**
     * Arguments map in order onto the full constructor: no id, network id or subnet name; port
     * "COM1"; modem setup and teardown jitter of 200 and 100 ms; 4800 baud; MTU size 256; gossip
     * sync every 20 s; flooding latency 5 s; maximum file size 250.0; 8 data bits, 1 stop bit, no
     * parity, no flow control; address length 4 bytes; 100 ms minimum wait; RTS off, DTR on, CTS
     * awaited. The instance is static and shared, so a setter called on it changes the defaults
     * for every user.
     */
    public static final SerialPortSubnetProperties DEFAULT_PROPERTIES = new SerialPortSubnetProperties<>(
            SerialPortSubnetProperties.class,
            null,
            null,
            null,
            "COM1",
            200,
            100,
            BaudRateType.BAUDRATE_4800,
            256,
            20,
            5,
            250.0,
            DataBitsType.DATABITS_8,
            StopBitsType.STOPBITS_1,
            ParityType.PARITY_NONE,
            FlowControlType.NONE,
            4,
            100,
            false,
            true,
            true
    );

    /**
     * Constructs a subnet
     */
    public SerialPortSubnetProperties(Class<SubnetPropertiesType> subnetType) {
        // Leaves every serial field null and passes only the concrete properties type to the base
        // class. Values are then filled in through the setters.
        super(subnetType);
    }

    /**
     * The first argument is the concrete class matching SubnetPropertiesType, so a subclass can
     * pass its own class and keep the base class typed to it. Every boxed argument may be null and
     * is stored unchanged.
     */
    public SerialPortSubnetProperties(Class<SubnetPropertiesType> subnetType,
                                      UUID id,
                                      UUID stcNetworkId,
                                      String subnetName,
                                      String defaultPortName,
                                      Integer modemSetupJitter,
                                      Integer modemTeardownJitter,
                                      BaudRateType baudRate,
                                      Integer mtuSize,
                                      Integer gossipSyncRateInSeconds,
                                      Integer floodingLatencyInSeconds,
                                      Double maxFileSize,
                                      DataBitsType dataBits,
                                      StopBitsType stopBits,
                                      ParityType parity,
                                      FlowControlType flowControlType,
                                      Integer addressLength,
                                      Integer minimumWaitBetweenSendReceiveInMillis,
                                      Boolean initRTS,
                                      Boolean initDTR,
                                      Boolean waitForCTS) {

        // The base constructor receives stcNetworkId before id, mtuSize after the flooding
        // latency, and null in the fifth position. Both UUIDs and several Integers share types, so
        // if either signature changes, this call must keep the same order or values would be
        // swapped without a compile error.
        super(subnetType,
              stcNetworkId,
              id,
              subnetName,
              null,
              gossipSyncRateInSeconds,
              floodingLatencyInSeconds,
              mtuSize,
              maxFileSize);

        // Only the serial-specific values are kept here. The baudRate, dataBits, stopBits and
        // parity parameters go into the fields named with a Type suffix.
        this.defaultPortName = defaultPortName;
        this.modemSetupJitter = modemSetupJitter;
        this.modemTeardownJitter = modemTeardownJitter;
        this.baudRateType = baudRate;
        this.dataBitsType = dataBits;
        this.stopBitsType = stopBits;
        this.parityType = parity;
        this.flowControlType = flowControlType;
        this.addressLength = addressLength;
        this.minimumWaitBetweenSendReceiveInMillis = minimumWaitBetweenSendReceiveInMillis;
        this.initRTS = initRTS;
        this.initDTR = initDTR;
        this.waitForCTS = waitForCTS;
    }

    public String getDefaultPortName() {
        return defaultPortName;
    }

    public void setDefaultPortName(String defaultPortName) {
        this.defaultPortName = defaultPortName;
    }

    /**
     * Returns the enum itself. SerialPortSocketConfiguration, by contrast, stores the constant
     * name as a String and converts it on read.
     */
    public BaudRateType getBaudRateType() {
        return baudRateType;
    }

    public void setBaudRateType(BaudRateType baudRateType) {
        this.baudRateType = baudRateType;
    }

    /**
     * Integer milliseconds here, while SerialPortSocketConfiguration holds the same setting as a
     * long. A null result means no value is held.
     */
    public Integer getModemSetupJitter() {
        return modemSetupJitter;
    }

    public void setModemSetupJitter(Integer modemSetupJitter) {
        this.modemSetupJitter = modemSetupJitter;
    }

    public Integer getModemTeardownJitter() {
        return modemTeardownJitter;
    }

    public void setModemTeardownJitter(Integer modemTeardownJitter) {
        this.modemTeardownJitter = modemTeardownJitter;
    }

    public DataBitsType getDataBitsType() {
        return dataBitsType;
    }

    public void setDataBitsType(DataBitsType dataBitsType) {
        this.dataBitsType = dataBitsType;
    }

    public StopBitsType getStopBitsType() {
        return stopBitsType;
    }

    public void setStopBitsType(StopBitsType stopBitsType) {
        this.stopBitsType = stopBitsType;
    }

    public ParityType getParityType() {
        return parityType;
    }

    public void setParityType(ParityType parityType) {
        this.parityType = parityType;
    }

    public FlowControlType getFlowControlType() {
        return flowControlType;
    }

    public void setFlowControlType(FlowControlType flowControlType) {
        this.flowControlType = flowControlType;
    }

    public Integer getAddressLength() {
        return addressLength;
    }

    public void setAddressLength(Integer addressLength) {
        this.addressLength = addressLength;
    }

    public Integer getMinimumWaitBetweenSendReceiveInMillis() {
        return minimumWaitBetweenSendReceiveInMillis;
    }

    public void setMinimumWaitBetweenSendReceiveInMillis(Integer minimumWaitBetweenSendReceiveInMillis) {
        this.minimumWaitBetweenSendReceiveInMillis = minimumWaitBetweenSendReceiveInMillis;
    }

    /**
     * Boxed Boolean: a caller that unboxes a null result, as left by the one-argument constructor,
     * gets a NullPointerException. The same holds for getInitDTR and getWaitForCTS.
     */
    public Boolean getInitRTS() {
        return initRTS;
    }

    public void setInitRTS(Boolean initRTS) {
        this.initRTS = initRTS;
    }

    public Boolean getInitDTR() {
        return initDTR;
    }

    public void setInitDTR(Boolean initDTR) {
        this.initDTR = initDTR;
    }

    public Boolean getWaitForCTS() {
        return waitForCTS;
    }

    public void setWaitForCTS(Boolean waitForCTS) {
        this.waitForCTS = waitForCTS;
    }

    /**
     * Always returns true, whatever the other fields hold, so every serial port subnet reports the
     * link state service as active by default.
     */
    public Boolean isLinkStateServiceDefaultActive() {
        return true;
    }

}
