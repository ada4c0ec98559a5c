package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.ParityType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.StopBitsType;

/**
 * XML model object for COM port configuration.
 */
public class HarrisComPositionConfig extends HarrisPositionConfig {

    /**
     * ARR_PARSER is built from PARSER, so PARSER must stay declared first. Static fields
     * initialise in textual order, and reversing them would hand null to the array parser.
     */
    public static final transient SettingParser<HarrisComPositionConfig> PARSER = new SettingParsers
            .GenericParserMultiString<>(HarrisComPositionConfig.class);
    public static final transient SettingParser<HarrisComPositionConfig[]> ARR_PARSER = new SettingParsers
            .ArrayParserMultiString<>(HarrisComPositionConfig.class, PARSER);

    private String port;
    /**
     * These defaults apply to the no-argument constructor and to any null argument of the full
     * constructor.
     */
    private BaudRateType baudRate = BaudRateType.BAUDRATE_115200;
    private DataBitsType dataBits = DataBitsType.DATABITS_8;
    private StopBitsType stopBits = StopBitsType.STOPBITS_1;
    private ParityType parity = ParityType.PARITY_NONE;

    public HarrisComPositionConfig() {
    }

    /**
     * Constructor.
     *
     * @param port     name of the com port
     * @param baudRate baud rate
     * @param dataBits data bits
     * @param stopBits stop bits
     * @param parity   parity bit
     */
    public HarrisComPositionConfig(String port, BaudRateType baudRate, DataBitsType dataBits,
            StopBitsType stopBits, ParityType parity) {
        // The port has no default and may stay null. The COM validator in HarrisSaSettings treats
        // two null ports as the same port.
        this.port = port;
        // A null argument keeps the initialised default instead of storing null.
        this.baudRate = baudRate != null ? baudRate : this.baudRate;
        this.dataBits = dataBits != null ? dataBits : this.dataBits;
        this.stopBits = stopBits != null ? stopBits : this.stopBits;
        this.parity = parity != null ? parity : this.parity;
    }

    /**
     * Gets the port address of the COM port.
     *
     * @return Radio com port
     */
    public String getPort() {
        return port;
    }

    /**
     * Sets the port address of the COM port.
     *
     * @param port Radio com port.
     */
    public void setPort(String port) {
        this.port = port;
    }

    public BaudRateType getBaudRate() {
        return baudRate;
    }

    /**
     * Unlike the constructor, the setters store the value as given, including null.
     */
    public void setBaudRate(BaudRateType baudRate) {
        this.baudRate = baudRate;
    }

    public DataBitsType getDataBits() {
        return dataBits;
    }

    public void setDataBits(DataBitsType dataBits) {
        this.dataBits = dataBits;
    }

    public StopBitsType getStopBits() {
        return stopBits;
    }

    public void setStopBits(StopBitsType stopBits) {
        this.stopBits = stopBits;
    }

    public ParityType getParity() {
        return parity;
    }

    public void setParity(ParityType parity) {
        this.parity = parity;
    }
}
