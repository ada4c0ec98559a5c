/*
 * Holds the serial-port settings for one Harris Falcon2 position driver, on top of the common
 * fields from HarrisPositionConfig. It also supplies the parsers that HarrisSaSettings.COM_ARR
 * uses to read an array of these settings. The port name has no default, while the line parameters
 * start at 115200 baud, 8 data bits, 1 stop bit and no parity. The field constructor keeps those
 * defaults for any null argument, but the setters store whatever they are given, including null.
 */
package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.ParityType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.StopBitsType;

/**
 * Configuration settings for Harris Falcon2 using COM or USB Serial port
 */
public class HarrisComPositionConfig extends HarrisPositionConfig {

    public static final transient SettingParser<HarrisComPositionConfig> PARSER
            = new SettingParsers.GenericParserMultiString<>(HarrisComPositionConfig.class);
    /**
     * Array form that applies PARSER to each element; this is the parser passed to
     * HarrisSaSettings.COM_ARR.
     */
    public static final transient SettingParser<HarrisComPositionConfig[]> ARR_PARSER
            = new SettingParsers.ArrayParserMultiString<>(HarrisComPositionConfig.class, PARSER);

    /**
     * Serial port name. The COM_ARR validator rejects two entries whose names are equal by
     * String.equals, so a difference in letter case counts as a different port.
     */
    private String port;

    private BaudRateType baudRate = BaudRateType.BAUDRATE_115200;
    private DataBitsType dataBits = DataBitsType.DATABITS_8;
    private StopBitsType stopBits = StopBitsType.STOPBITS_1;
    private ParityType parity = ParityType.PARITY_NONE;

    /**
     * Constructor for setting.
     */
    public HarrisComPositionConfig() {
        
    }
    
    /**
     * Field initializers have already run before this body, so each null argument leaves its
     * default in place: port COM3 with four nulls gives COM3 at 115200 baud, 8 data bits, 1 stop
     * bit and no parity. The common fields are not set here and keep the base class defaults.
     */
    public HarrisComPositionConfig(String port, BaudRateType baudRate, DataBitsType dataBits,
                                   StopBitsType stopBits, ParityType parity) {
        this.port = port;
        this.baudRate = baudRate != null ? baudRate : this.baudRate;
        this.dataBits = dataBits != null ? dataBits : this.dataBits;
        this.stopBits = stopBits != null ? stopBits : this.stopBits;
        this.parity = parity != null ? parity : this.parity;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public BaudRateType getBaudRate() {
        return baudRate;
    }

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

    @Override
    public String toString() {
        return "HarrisComPositionConfig{"
                + "port='" + port + '\''
                + ", baudRate=" + baudRate
                + ", dataBits=" + dataBits
                + ", stopBits=" + stopBits
                + ", parity=" + parity
                + "} " + super.toString();
    }
}
