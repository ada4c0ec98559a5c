/*
 * Describes a serial port subnet for the admin tool. Each field carries a SitaWareProperty
 * annotation with label and description resource keys, a value kind and a display order, and every
 * field ordered 1030 and above is flagged as advanced. The type parameter is bounded by this
 * class, and the matching Class object is handed to StcSubnetProperties. Settings use boxed types,
 * so any of them can be null, and DEFAULT_PROPERTIES supplies a complete set of starting values.
 */
package com.privivio.sitaware.service.integration.support.lib.settings.serialport;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSubnetProperties;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.ParityType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.StopBitsType;

import java.util.UUID;

/**
 * Base properties that the subnet appear with in the admin tool.
 *
 * @param <SubnetPropertiesType> the real subnet property type of the concrete implementation of the class
 */
public class SerialPortSubnetProperties<SubnetPropertiesType extends SerialPortSubnetProperties> extends StcSubnetProperties<SubnetPropertiesType> {
    /**
     * Only the port name and the baud rate sit in the 10 to 20 display range without isAdvanced;
     * all other fields start at 1030.
     */
    @SitaWareProperty(labelResource = "stc.sockets.serial.defaultportname.label",
                      descriptionResource = "stc.sockets.serial.defaultportname.description",
                      propertyType = SitaWarePropertyType.Text,
                      displayOrder = 10)
    private String defaultPortName;
    @SitaWareProperty(labelResource = "stc.sockets.serial.baudrate.label",
                      descriptionResource = "stc.sockets.serial.baudrate.description",
                      propertyType = SitaWarePropertyType.Enum,
                      displayOrder = 20)
    private BaudRateType baudRateType;
    /**
     * Kept as Integer here, while SerialPortSocketConfiguration keeps its jitter values as long;
     * nothing in this class converts between them.
     */
    @SitaWareProperty(labelResource = "stc.sockets.serial.modemsetupjitter.label",
                      descriptionResource = "stc.sockets.serial.modemsetupjitter.description",
                      propertyType = SitaWarePropertyType.Integer,
                      displayOrder = 1030,
                      isAdvanced = true)
    private Integer modemSetupJitter;
    @SitaWareProperty(labelResource = "stc.sockets.serial.modemteardownjitter.label",
                      descriptionResource = "stc.sockets.serial.modemteardownjitter.description",
                      propertyType = SitaWarePropertyType.Integer,
                      displayOrder = 1040,
                      isAdvanced = true)
    private Integer modemTeardownJitter;
    @SitaWareProperty(labelResource = "stc.sockets.serial.databits.label",
                      descriptionResource = "stc.sockets.serial.databits.description",
                      propertyType = SitaWarePropertyType.Enum,
                      displayOrder = 1070,
                      isAdvanced = true)
    private DataBitsType dataBitsType;
    @SitaWareProperty(labelResource = "stc.sockets.serial.stopbits.label",
                      descriptionResource = "stc.sockets.serial.stopbits.description",
                      propertyType = SitaWarePropertyType.Enum,
                      displayOrder = 1080,
                      isAdvanced = true)
    private StopBitsType stopBitsType;
    @SitaWareProperty(labelResource = "stc.sockets.serial.parity.label",
                      descriptionResource = "stc.sockets.serial.parity.description",
                      propertyType = SitaWarePropertyType.Enum,
                      displayOrder = 1090,
                      isAdvanced = true)
    private ParityType parityType;
    @SitaWareProperty(labelResource = "stc.sockets.serial.flowcontrolmode.label",
                      descriptionResource = "stc.sockets.serial.flowcontrolmode.description",
                      propertyType = SitaWarePropertyType.Enum,
                      displayOrder = 1100,
                      isAdvanced = true)
    private FlowControlType flowControlType;
    @SitaWareProperty(labelResource = "stc.sockets.serial.addresslength.label",
                      descriptionResource = "stc.sockets.serial.addresslength.description",
                      propertyType = SitaWarePropertyType.Integer,
                      displayOrder = 1110,
                      isAdvanced = true)
    private Integer addressLength;
    /**
     * Unlike most settings here, this one has no field of the same name in
     * SerialPortSocketConfiguration.
     */
    @SitaWareProperty(labelResource = "stc.sockets.serial.minimumwaitbetweensendreceiveinmillis.label",
                      descriptionResource = "stc.sockets.serial.minimumwaitbetweensendreceiveinmillis.description",
                      propertyType = SitaWarePropertyType.Integer,
                      displayOrder = 1120,
                      isAdvanced = true)
    private Integer minimumWaitBetweenSendReceiveInMillis;
    @SitaWareProperty(labelResource = "stc.sockets.serial.initRTS.label",
                      descriptionResource = "stc.sockets.serial.initRTS.description",
                      propertyType = SitaWarePropertyType.Boolean,
                      displayOrder = 1130,
                      isAdvanced = true)
    private Boolean initRTS;
    @SitaWareProperty(labelResource = "stc.sockets.serial.initDTR.label",
                      descriptionResource = "stc.sockets.serial.initDTR.description",
                      propertyType = SitaWarePropertyType.Boolean,
                      displayOrder = 1140,
                      isAdvanced = true)
    private Boolean initDTR;
    /**
     * Last in display order at 1150. DEFAULT_PROPERTIES sets this to true, as it does initDTR,
     * while initRTS is set to false.
     */
    @SitaWareProperty(labelResource = "stc.sockets.serial.waitForCTS.label",
                      descriptionResource = "stc.sockets.serial.waitForCTS.description",
                      propertyType = SitaWarePropertyType.Boolean,
                      displayOrder = 1150,
                      isAdvanced = true)
    private Boolean waitForCTS;

    /**
     * Read in constructor order, the arguments give: no id, network id or name; port "COM1"; setup
     * jitter 200 and teardown jitter 100; 4800 baud; MTU 256; gossip sync every 20 seconds;
     * flooding latency 5 seconds; maximum file size 250.0; 8 data bits, 1 stop bit, no parity and
     * no flow control; address length 4; a 100 ms minimum wait; initRTS false, initDTR true and
     * waitForCTS true.
     */
    public static final SerialPortSubnetProperties DEFAULT_PROPERTIES = new SerialPortSubnetProperties<>(SerialPortSubnetProperties.class, null,
                                                                                                         null, null, "COM1", 200, 100, BaudRateType.BAUDRATE_4800, 256,
                                                                                                         20, 5, 250.0, DataBitsType.DATABITS_8, StopBitsType.STOPBITS_1,
                                                                                                         ParityType.PARITY_NONE, FlowControlType.NONE, 4, 100, false, true, true);

    /**
     * Leaves every serial setting null; only the base class receives the subnet type.
     */
    public SerialPortSubnetProperties(Class<SubnetPropertiesType> subnetType) {
        super(subnetType);
    }

    /**
     * Argument order differs from field order. The base-class values mtuSize,
     * gossipSyncRateInSeconds, floodingLatencyInSeconds and maxFileSize sit between baudRate and
     * dataBits, so positional callers such as DEFAULT_PROPERTIES must follow this exact sequence.
     */
    public SerialPortSubnetProperties(Class<SubnetPropertiesType> subnetType, UUID id, UUID stcNetworkId, String subnetName, String defaultPortName, Integer modemSetupJitter, Integer modemTeardownJitter, BaudRateType baudRate,
                                      Integer mtuSize, Integer gossipSyncRateInSeconds, Integer floodingLatencyInSeconds,
                                      Double maxFileSize, DataBitsType dataBits, StopBitsType stopBits, ParityType parity, FlowControlType flowControlType,
                                      Integer addressLength, Integer minimumWaitBetweenSendReceiveInMillis, Boolean initRTS, Boolean initDTR, Boolean waitForCTS) {
        // Hands stcNetworkId to the base before id, the reverse of this constructor's parameter
        // order, and passes null in the fifth position. mtuSize moves after the two timing values.
        super(subnetType, stcNetworkId, id, subnetName, null, gossipSyncRateInSeconds, floodingLatencyInSeconds, mtuSize, maxFileSize);

        this.defaultPortName = defaultPortName;
        this.modemSetupJitter = modemSetupJitter;
        this.modemTeardownJitter = modemTeardownJitter;
        // The parameters named baudRate, dataBits, stopBits and parity fill the fields that carry
        // the Type suffix.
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
     * Returns null when the one-argument constructor was used and no setter has run. A switch on
     * that null value throws NullPointerException, so callers must check for it first.
     */
    public BaudRateType getBaudRateType() {
        return baudRateType;
    }

    /**
     * Accepts null and stores it, with no check against the other settings.
     */
    public void setBaudRateType(BaudRateType baudRateType) {
        this.baudRateType = baudRateType;
    }

    /**
     * Can be null like the other Integer getters; DEFAULT_PROPERTIES holds 200 here.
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

    /**
     * Holds FlowControlType.NONE in the defaults. Unlike SerialPortSocketConfiguration, the value
     * is held as the enum itself rather than its name, so no name lookup can fail here.
     */
    public FlowControlType getFlowControlType() {
        return flowControlType;
    }

    public void setFlowControlType(FlowControlType flowControlType) {
        this.flowControlType = flowControlType;
    }

    public Integer getAddressLength() {
        return addressLength;
    }

    /**
     * No range check is made: zero or negative lengths are stored as given.
     */
    public void setAddressLength(Integer addressLength) {
        this.addressLength = addressLength;
    }

    public Integer getMinimumWaitBetweenSendReceiveInMillis() {
        return minimumWaitBetweenSendReceiveInMillis;
    }

    /**
     * Stored without a range check; the field name gives milliseconds, and the default is 100.
     */
    public void setMinimumWaitBetweenSendReceiveInMillis(Integer minimumWaitBetweenSendReceiveInMillis) {
        this.minimumWaitBetweenSendReceiveInMillis = minimumWaitBetweenSendReceiveInMillis;
    }

    /**
     * This is a boxed Boolean, so unboxing a null value into a boolean throws
     * NullPointerException.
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
     * Always true, independent of every field and of DEFAULT_PROPERTIES.
     */
    public Boolean isLinkStateServiceDefaultActive() {
        return true;
    }
}
